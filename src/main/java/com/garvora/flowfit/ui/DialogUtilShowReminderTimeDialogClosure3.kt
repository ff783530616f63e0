/*
 * A click listener that reads the hour and minute picked on two wheels in the dialog view, passes
 * them to the callback, and then dismisses the dialog held by the shared reference.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView
import java.util.concurrent.atomic.AtomicReference

/**
 * 读取所选小时与分钟并回调，然后关闭对话框
 */
internal class DialogUtilShowReminderTimeDialogClosure3(
    private val callback: (Int, Int) -> Unit,
    private val dialogView: View,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each wheel's data item at the selected position is cast to String and parsed. For
        // example, a selected "07" gives 7. If the item is not a numeric String, the cast or toInt
        // throws before the callback or dismiss runs.
        val hour = (dialogView.findViewById<WheelView<*>>(R.id.wheelTimeHour)
            .data[dialogView.findViewById<WheelView<*>>(R.id.wheelTimeHour).selectedItemPosition] as String)
            .toInt()
        val minute = (dialogView.findViewById<WheelView<*>>(R.id.wheelTimeMinute)
            .data[dialogView.findViewById<WheelView<*>>(R.id.wheelTimeMinute).selectedItemPosition] as String)
            .toInt()
        callback.invoke(hour, minute)
        appCompatDialog.get()?.dismiss()
    }
}
