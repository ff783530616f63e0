/*
 * Binds one day cell of the temperature calendar: a ring progress view and the day-of-month number
 * formatted as "dd". A negative average hides both views. Otherwise the ring shows the average
 * divided by 0.42f, so an average of 21 sets the progress to 50.
 */
package com.garvora.flowfit.ui.body_temperature

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.ui.widget.RingProgressBarView
import com.garvora.flowfit.utilities.TimeUtil

class BodyTemperatureCalendarTargetAdapter(data: MutableList<BodyTemperatureHistory>?) :BaseQuickAdapter<BodyTemperatureHistory,BaseViewHolder>(R.layout.item_body_temperature_calendar,data) {
    override fun convert(helper: BaseViewHolder, item: BodyTemperatureHistory) {
        helper.setGone(com.garvora.lifefit.R.id.progressRing,item.bodyTemperatureAvg<0)
        helper.setGone(R.id.textDay,item.bodyTemperatureAvg<0)
        // The text is still set when hidden, so the cell is ready if the item changes.
        helper.setText(R.id.textDay,TimeUtil.getInstance().formatDate(item.date,"dd"))
        helper.getView<RingProgressBarView>(com.garvora.lifefit.R.id.progressRing).setProgress(item.bodyTemperatureAvg/0.42f,"")
    }
}
