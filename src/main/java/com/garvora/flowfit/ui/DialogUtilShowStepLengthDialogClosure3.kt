/*
 * Confirm listener for the step length wheel. It reads the selected entry of wheelStepLength from
 * the dialog view, passes it to the callback as an Int, then dismisses the dialog.
 */
package com.garvora.flowfit.ui

import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView

import java.util.concurrent.atomic.AtomicReference

/**
 * 步长设置弹窗，确定点击监听器
 */
internal class DialogUtilShowStepLengthDialogClosure3(
    private val callback: (Int) -> Unit,
    private val viewRef: AtomicReference<View?>,
    private val dialogRef: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The wheel data must hold Ints, or the cast throws.
        callback.invoke(viewRef.get()!!.findViewById<WheelView<*>>(R.id.wheelStepLength).data[
            viewRef.get()!!.findViewById<WheelView<*>>(R.id.wheelStepLength)
                .selectedItemPosition
        ] as Int)
        dialogRef.get()?.dismiss()
    }
}
