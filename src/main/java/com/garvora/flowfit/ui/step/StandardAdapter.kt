/*
 * Binds each StepHistory to a grid cell that draws its step total as a percentage of the user's
 * step target on a ring and, when a date is set, labels the cell with month and day.
 */
package com.garvora.flowfit.ui.step

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.step.StepHistory
import com.garvora.flowfit.ui.widget.RingProgressBarView
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil

class StandardAdapter(data: MutableList<StepHistory>?) :
    BaseQuickAdapter<StepHistory, BaseViewHolder>(R.layout.item_standard, data) {
    override fun convert(helper: BaseViewHolder, item: StepHistory) {
        val progressRing = helper.getView<RingProgressBarView>(com.garvora.lifefit.R.id.progressRing)
        // This is the number of steps per percent of the target: a target of 8000 gives 80, so
        // 6000 steps draw 75.
        val ratio = AppPreferences.targetStepCount / 100f
        item.run {
            progressRing.setProgress((stepTotal / ratio), "")
            if (date > 0L) {
                helper.setText(com.garvora.lifefit.R.id.textDate,TimeUtil.getInstance().formatDate(date,"MM/dd"))
            }
        }
    }
}
