/*
 * Binds each BodyTemperature record to a row showing its reading in the user's unit, the unit's
 * name, and the record's date and time. The clock style is read from AppPreferences on every bind,
 * so rows bound after a timeUnit change use the new style.
 */
package com.garvora.flowfit.ui.body_temperature

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.temperature.BodyTemperature
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil

class BodyTemperatureRecordAdapter(data: MutableList<BodyTemperature>?) :
    BaseQuickAdapter<BodyTemperature, BaseViewHolder>(R.layout.item_body_temperature_record, data) {
    override fun convert(helper: BaseViewHolder, item: BodyTemperature) {

        // timeUnit 0 gives 24-hour time such as 14:05; any other value gives 12-hour time with the
        // AM/PM marker first, as in PM 02:05.
        val hourFormat = if (AppPreferences.timeUnit == 0) {
            "HH:mm"
        } else {
            "a hh:mm"
        }

        helper.setText(
            com.garvora.lifefit.R.id.textMenstrualReminder,
            UnitUtil.getInstance().getTemperatureValue(item.bodyTemperature)
        )
        helper.setText(
            com.garvora.lifefit.R.id.textBodyTemperatureUnit,
            UnitUtil.getInstance().getTemperatureName()
        )
        // Month-day and time go on two lines, such as 03-14 over 14:05, with no year shown.
        helper.setText(
            com.garvora.lifefit.R.id.textDate,
            TimeUtil.getInstance().formatDate(item.date, "MM-dd") + "\n" + TimeUtil.getInstance().formatDate(
                item.date,
                hourFormat
            )
        )
    }
}
