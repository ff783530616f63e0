/*
 * A click listener that reads the day chosen on the dialog's day wheel, passes it to the callback,
 * and then dismisses the dialog held by the shared reference.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView
import java.util.concurrent.atomic.AtomicReference

/**
 * 读取所选天数并回调，然后关闭对话框
 */
internal class DialogUtilShowSelectDayDialogClosure2(
    private val callback: (Int) -> Unit,
    private val dialogView: View,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The data item at the selected position is cast to String and parsed to Int, so "15"
        // gives 15. The callback and dismiss run only if that cast and parse succeed.
        val day = (dialogView.findViewById<WheelView<*>>(R.id.wheelSelectDay)
            .data[dialogView.findViewById<WheelView<*>>(R.id.wheelSelectDay).selectedItemPosition] as String)
            .toInt()
        callback.invoke(day)
        appCompatDialog.get()?.dismiss()
    }
}
