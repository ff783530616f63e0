/*
 * Binds each Running record to an item_running_record row: UnitUtil supplies the distance unit
 * label and the converted value, and the start time is shown as a month-day line above a clock
 * time.
 */
package com.garvora.flowfit.ui.running

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.running.Running
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil

import java.text.DecimalFormat

class RunningRecordAdapter(data: MutableList<Running>) : BaseQuickAdapter<Running, BaseViewHolder>(R.layout.item_running_record,data) {

    var calorieFormat: DecimalFormat = DecimalFormat("0.00")

    override fun convert(helper: BaseViewHolder, item: Running) {
        helper.setText(com.garvora.lifefit.R.id.textDistanceUnit, UnitUtil.getInstance().getDistanceName(context))
        // A NaN distance leaves the distance text as it is instead of formatting it.
        if (!item.distance.isNaN())
            helper.setText(com.garvora.lifefit.R.id.textDistance, UnitUtil.getInstance().getDistanceValue(item.distance.toInt()))

        // A timeUnit of 0 gives 24-hour text such as 14:05; any other value gives 12-hour hours
        // with the AM/PM marker in front.
        val format = if(AppPreferences.timeUnit == 0) "HH:mm" else "ahh:mm"
        helper.setText(com.garvora.lifefit.R.id.textDate, TimeUtil.getInstance().formatDate(item.startTime,"MM-dd") +"\n"+ TimeUtil.getInstance().formatDate(item.startTime, format))
    }

}
