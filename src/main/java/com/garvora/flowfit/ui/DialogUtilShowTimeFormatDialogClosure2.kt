/*
 * Confirm listener for the time format dialog. It reports 1 to the callback when the 12-hour box
 * is checked and 0 otherwise, then dismisses the dialog.
 */
package com.garvora.flowfit.ui

import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatCheckBox

import com.garvora.flowfit.R

import java.util.concurrent.atomic.AtomicReference

/**
 * 时间格式设置弹窗，确定点击监听器
 */
internal class DialogUtilShowTimeFormatDialogClosure2(
    private val callback: (Int) -> Unit,
    private val viewRef: AtomicReference<View?>,
    private val dialogRef: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The 24-hour box is not read; only checkboxFormat12 decides the value.
        callback.invoke(
            if (viewRef.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxFormat12).isChecked) 1 else 0
        )
        dialogRef.get()?.dismiss()
    }
}
