/*
 * Binds each Sleep record to one grid cell, showing the day of month from wakeUpDate and a ring
 * whose progress scales with the summed sleep totals.
 */
package com.garvora.flowfit.ui.sleep

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.ui.widget.RingProgressBarView
import com.garvora.flowfit.utilities.TimeUtil

class SleepCalendarTargetAdapter(data: MutableList<Sleep>?) :
    BaseQuickAdapter<Sleep, BaseViewHolder>(R.layout.item_sleep_calendar, data) {
    override fun convert(helper: BaseViewHolder, item: Sleep) {
        // The deep, light and sober totals are added together, and that sum drives both visibility
        // and progress.
        var totalSleep = item.deepTotal + item.lightTotal + item.soberTotal
        // Only a negative sum hides the ring and day label, so a zero sum still shows them.
        helper.setGone(com.garvora.lifefit.R.id.progressRing, totalSleep < 0)
        helper.setGone(R.id.textDay, totalSleep < 0)
        helper.setText(
            R.id.textDay,
            TimeUtil.getInstance().formatDate(item.wakeUpDate, "dd")
        )
        val progressRing = helper.getView<RingProgressBarView>(com.garvora.lifefit.R.id.progressRing)
        // Progress is the sum divided by 4.8, so a sum of 240 gives 50.
        progressRing.setProgress(totalSleep / (8f * 0.6f), "")
    }
}
