/*
 * Confirm handler for the birthday picker. It reads the year, month and day wheels into the shared
 * Calendar and passes that Calendar's epoch milliseconds to the callback. It then saves the same
 * date as a yyyy-MM-dd preference string and dismisses the dialog held in the AtomicReference.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.TimeUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.AppPreferences
import com.zyyoona7.wheel.WheelView
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowBirthdayDialogClosure6(
    private val calendar: Calendar,
    private val view: View,
    private val callback: (timestamp: Long) -> Unit,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>,
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        calendar.set(Calendar.YEAR, view.findViewById<WheelView<*>>(R.id.wheelYear).data[view.findViewById<WheelView<*>>(R.id.wheelYear).selectedItemPosition] as Int)
        // Month wheel values are 1-based but Calendar.MONTH is 0-based, so a wheel value of 3
        // becomes 2, which is March.
        calendar.set(Calendar.MONTH, (view.findViewById<WheelView<*>>(R.id.wheelMonth).data[view.findViewById<WheelView<*>>(R.id.wheelMonth).selectedItemPosition] as Int) - 1)
        calendar.set(Calendar.DAY_OF_MONTH, view.findViewById<WheelView<*>>(R.id.wheelDay).data[view.findViewById<WheelView<*>>(R.id.wheelDay).selectedItemPosition] as Int)
        callback(calendar.timeInMillis)
        AppPreferences.userBirthday = TimeUtils.date2String(calendar.time, "yyyy-MM-dd")
        appCompatDialog.get()?.dismiss()
    }
}
