/*
 * Confirm handler for the height picker: it passes the selected height wheel item, which the cast
 * requires to be an Int, to the callback and then closes the dialog.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowHeightDialogClosure3(
    private val callback: (height: Int) -> Unit,
    private val view: AtomicReference<View?>,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>,
) :
    android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        // This throws if the view reference is still null at click time.
        callback(view.get()!!.findViewById<WheelView<*>>(R.id.wheelHeight).data[view.get()!!.findViewById<WheelView<*>>(R.id.wheelHeight).selectedItemPosition] as Int)
        appCompatDialog.get()?.dismiss()
    }
}
