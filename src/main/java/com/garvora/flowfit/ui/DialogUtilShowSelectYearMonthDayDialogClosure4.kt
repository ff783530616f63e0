/*
 * Handles a change on the month wheel in the same way as the year-wheel handler: the year comes
 * from the year wheel's selected item, the month from the picked position, and the days list and
 * day wheel are rebuilt to match.
 */
package com.garvora.flowfit.ui

import android.view.View
import com.garvora.flowfit.R
import com.garvora.flowfitsdk.util.DateUtil
import com.zyyoona7.wheel.WheelView
import java.util.Calendar

internal class DialogUtilShowSelectYearMonthDayDialogClosure4<T>(
    private val calendar: Calendar,
    private val contentView: View,
    private val days: ArrayList<Int>
) : WheelView.OnItemSelectedListener<T> {
    override fun onItemSelected(view: WheelView<T>, data: T, position: Int) {
        calendar.set(
            Calendar.YEAR,
            contentView.findViewById<WheelView<Int>>(R.id.wheelSelectYear).data[contentView.findViewById<WheelView<Int>>(R.id.wheelSelectYear).selectedItemPosition]
        )
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        // Pinning day 1 first stops a saved day such as 31 from rolling a 30-day month into the
        // next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(
            Calendar.MONTH,
            contentView.findViewById<WheelView<Int>>(R.id.wheelSelectMonth).data[position] - 1
        )
        days.clear()
        for (j in 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            days.add(j)
        }
        calendar.set(Calendar.DAY_OF_MONTH, minOf(dayOfMonth, days.size))
        contentView.findViewById<WheelView<Int>>(R.id.wheelSelectDay).data = days
        val day = days.getOrNull(contentView.findViewById<WheelView<Int>>(R.id.wheelSelectDay).selectedItemPosition)
        // Move the day wheel to today's day unless it is already there
        if (day != DateUtil.getDay(System.currentTimeMillis())) {
            contentView.findViewById<WheelView<Int>>(R.id.wheelSelectDay).setSelectedItemPosition(
                days.indexOfFirst { it == DateUtil.getDay(System.currentTimeMillis()) },
                true
            )
        }
    }

}
