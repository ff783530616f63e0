/*
 * Confirm listener for the step target wheel. The selected entry of wheelStepTarget is cast to Int
 * and passed to the callback, then the dialog is dismissed.
 */
package com.garvora.flowfit.ui

import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView

import java.util.concurrent.atomic.AtomicReference

/**
 * 目标设置弹窗，确定点击监听器
 */
internal class DialogUtilShowStepTargetDialogClosure3(
    private val callback: (Int) -> Unit,
    private val viewRef: AtomicReference<View?>,
    private val dialogRef: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both lookups require viewRef to be set and the wheel data to hold Ints.
        callback.invoke(viewRef.get()!!.findViewById<WheelView<*>>(R.id.wheelStepTarget).data[
            viewRef.get()!!.findViewById<WheelView<*>>(R.id.wheelStepTarget).selectedItemPosition
        ] as Int)
        dialogRef.get()?.dismiss()
    }
}
