/*
 * Confirm handler for an hour-and-minute picker; it passes both selected wheel values to the
 * callback, then dismisses the dialog.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowEffectiveTimeDialogClosure3(
    private val callback: (hour: Int, minute: Int) -> Unit,
    private val view: AtomicReference<View?>,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>,
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        // Wheel data are String labels, so each label is cast and parsed with toInt, and a label
        // of "08" yields 8. The view reference must be set before any click, or !! throws.
        callback(
            (view.get()!!.findViewById<WheelView<*>>(R.id.wheelTimeHour).data[view.get()!!.findViewById<WheelView<*>>(R.id.wheelTimeHour).selectedItemPosition] as String).toInt(),
            (view.get()!!.findViewById<WheelView<*>>(R.id.wheelTimeMinute).data[view.get()!!.findViewById<WheelView<*>>(R.id.wheelTimeMinute).selectedItemPosition] as String).toInt()
        )
        appCompatDialog.get()?.dismiss()
    }
}
