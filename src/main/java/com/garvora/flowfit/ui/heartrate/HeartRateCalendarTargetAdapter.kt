/*
 * Binds one day cell of the heart-rate calendar: a day-of-month label and a ring whose progress
 * follows the day's average heart rate.
 */
package com.garvora.flowfit.ui.heartrate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory
import com.garvora.flowfit.ui.widget.RingProgressBarView
import com.garvora.flowfit.utilities.TimeUtil

class HeartRateCalendarTargetAdapter(data: MutableList<HeartRateHistory>?) :
    BaseQuickAdapter<HeartRateHistory,BaseViewHolder>(R.layout.item_heart_rate_calendar, data) {


    override fun convert(helper: BaseViewHolder, item: HeartRateHistory) {
        // A negative average hides both the ring and the day number, leaving the cell blank.
        helper.setGone(com.garvora.lifefit.R.id.progressRing,item.heartRateAvg<0)
        helper.setGone(R.id.textDay,item.heartRateAvg<0)
        helper.setText(
            R.id.textDay,
            TimeUtil.getInstance().formatDate(item.date, "dd")
        )
        // An average of 179 passes 100.0 to setProgress, and 90 passes about 50.3.
        helper.getView<RingProgressBarView>(com.garvora.lifefit.R.id.progressRing)
            .setProgress(item.heartRateAvg.div(1.79f), "")

    }
}
