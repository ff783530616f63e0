/*
 * Binds a single day cell of a calendar month, showing the day of the month and a ring with the
 * day's steps as a percentage of the target.
 */
package com.garvora.flowfit.ui.step

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.step.StepHistory
import com.garvora.flowfit.ui.widget.RingProgressBarView
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil

class StepCalendarTargetAdapter(data: MutableList<StepHistory>?) :
    BaseQuickAdapter<StepHistory, BaseViewHolder>(R.layout.item_step_calendar, data) {
    override fun convert(helper: BaseViewHolder, item: StepHistory) {
        // A negative stepTotal hides both the ring and the day number, so the cell stays empty but
        // keeps its slot in the grid.
        helper.setGone(com.garvora.lifefit.R.id.progressRing, item.stepTotal < 0)
        helper.setGone(R.id.textDay, item.stepTotal < 0)
        helper.setText(R.id.textDay, TimeUtil.getInstance().formatDate(item.date, "dd"))
        val progressRing = helper.getView<RingProgressBarView>(com.garvora.lifefit.R.id.progressRing)
        // This uses the same scaling as the week grid: a target of 10000 gives a ratio of 100, so
        // 2500 steps fill 25 percent.
        val ratio = AppPreferences.targetStepCount / 100f
        progressRing.setProgress((item.stepTotal / ratio), "")
    }
}
