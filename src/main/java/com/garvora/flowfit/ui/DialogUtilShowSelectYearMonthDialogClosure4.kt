/*
 * Wheel selection listener that updates the shared calendar while the user scrolls. It copies the
 * year wheel's current value and the month at the reported position, and leaves the day field
 * unchanged.
 */
package com.garvora.flowfit.ui

import android.view.View
import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView
import java.util.Calendar

internal class DialogUtilShowSelectYearMonthDialogClosure4<T>(
    private val calendar: Calendar,
    private val contentView: View
) : WheelView.OnItemSelectedListener<T> {
    override fun onItemSelected(view: WheelView<T>, data: T, position: Int) {
        calendar.set(
            Calendar.YEAR,
            contentView.findViewById<WheelView<Int>>(R.id.wheelSelectYear).data[contentView.findViewById<WheelView<Int>>(R.id.wheelSelectYear).selectedItemPosition]
        )
        // The position indexes the month wheel's data, so a wheel value of 1 becomes Calendar
        // MONTH 0.
        calendar.set(
            Calendar.MONTH,
            contentView.findViewById<WheelView<Int>>(R.id.wheelSelectMonth).data[position] - 1
        )
    }

}
