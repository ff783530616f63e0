/*
 * Binds each blood-oxygen record to a list row, showing its average reading plus its date and
 * time.
 */
package com.garvora.flowfit.ui.blood_oxygen

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygen
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil

class BloodOxygenRecordAdapter(data: MutableList<BloodOxygen>)
    : BaseQuickAdapter<BloodOxygen, BaseViewHolder>(R.layout.item_blood_oxygen_record, data) {

    override fun convert(helper: BaseViewHolder, item: BloodOxygen) {

        // A timeUnit of 0 selects a 24-hour clock; any other value selects a 12-hour clock with an
        // AM/PM marker.
        val pattern = if (AppPreferences.timeUnit == 0) "HH:mm"
        else "a hh:mm"

        helper.setText(R.id.textBloodOxygen, item.avg.toString())
        // Month-day goes on the first line, time on the second.
        helper.setText(com.garvora.lifefit.R.id.textDate, TimeUtil.getInstance().formatDate(item.date, "MM-dd") + "\n" + TimeUtil.getInstance().formatDate(item.date, pattern))

    }
}
