/*
 * Listener that refills the shared day list from the calendar, hands it to the day wheel and
 * reselects the day held by the age calendar.
 */
package com.garvora.flowfit.ui

import android.view.View
import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView
import java.util.ArrayList
import java.util.Calendar

// Year changed: rebuild the day list for the chosen month and reselect the stored day
internal class DialogUtilShowBirthdayDialogClosure3<T>(
    private val dayList: ArrayList<Int>,
    private val calendar: Calendar,
    private val rootView: View,
    private val ageCalendar: Calendar
) : WheelView.OnItemSelectedListener<T> {

    override fun onItemSelected(wheelView: WheelView<T>, data: T, position: Int) {
        dayList.clear()
        // The callback position is used as an index into the year wheel's data, so this listener
        // belongs on that wheel.
        calendar.set(Calendar.YEAR, rootView.findViewById<WheelView<Int>>(R.id.wheelYear).data[position])
        // Month wheel values are 1-based and Calendar.MONTH is 0-based, hence the minus one.
        calendar.set(
            Calendar.MONTH, rootView.findViewById<WheelView<Int>>(R.id.wheelMonth).data[
                rootView.findViewById<WheelView<Int>>(R.id.wheelMonth).selectedItemPosition
            ] - 1
        )
        // For example, year 2024 and month 2 give 29 days, and 2023 gives 28.
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (i in 1..maxDay) {
            dayList.add(i)
        }
        rootView.findViewById<WheelView<Int>>(R.id.wheelDay).setData(dayList)
        // The day is reselected, with animation, only when the stored day differs from the current
        // selection.
        if (ageCalendar.get(Calendar.DAY_OF_MONTH) != dayList[rootView.findViewById<WheelView<Int>>(R.id.wheelDay).selectedItemPosition]) {
            rootView.findViewById<WheelView<Int>>(R.id.wheelDay).setSelectedItemPosition(
                dayList.indexOfFirst { it == ageCalendar.get(Calendar.DAY_OF_MONTH) }, true
            )
        }
    }
}
