/*
 * Handles the confirm click for a year, month and day picker. It reads each wheel's selected value
 * and writes it into the shared calendar. It then passes the calendar's epoch milliseconds to the
 * callback and dismisses the dialog held in the atomic reference.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowSelectYearMonthDayDialogClosure5(
    private val calendar: Calendar,
    private val contentView: View,
    private val callback: (Long) -> Unit,
    private var appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        calendar.set(
            Calendar.YEAR,
            contentView.findViewById<WheelView<Int>>(R.id.wheelSelectYear).data[contentView.findViewById<WheelView<Int>>(R.id.wheelSelectYear).selectedItemPosition]
        )
        // The wheel's months are one-based, so one is subtracted for Calendar's zero-based MONTH;
        // wheel value 3 becomes MONTH 2, which is March.
        calendar.set(
            Calendar.MONTH,
            contentView.findViewById<WheelView<Int>>(R.id.wheelSelectMonth).data[contentView.findViewById<WheelView<Int>>(R.id.wheelSelectMonth).selectedItemPosition] - 1
        )
        calendar.set(
            Calendar.DAY_OF_MONTH,
            contentView.findViewById<WheelView<Int>>(R.id.wheelSelectDay).data[contentView.findViewById<WheelView<Int>>(R.id.wheelSelectDay).selectedItemPosition]
        )
        callback(calendar.timeInMillis)
        // If the reference is still empty, the callback has already run but nothing is dismissed.
        appCompatDialog.get()?.dismiss()
    }

}
