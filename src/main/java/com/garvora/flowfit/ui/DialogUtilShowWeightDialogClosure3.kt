/*
 * Click handler that reads the selected weight from the dialog's wheel, passes it to the callback,
 * and dismisses the dialog.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.garvora.flowfit.R
import com.zyyoona7.wheel.WheelView
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowWeightDialogClosure3(
    private val callback: (Int) -> Unit,
    private val view: AtomicReference<View?>,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val weightWheelView = view.get()!!.findViewById<WheelView<*>>(R.id.wheelWeight)
        // The selected position indexes the wheel's data list, and each item is cast to Int, so
        // the wheel must hold Int values.
        val weight = weightWheelView.data[weightWheelView.selectedItemPosition] as Int
        callback(weight)
        // A null dialog reference skips dismissal.
        appCompatDialog.get()?.dismiss()
    }
}
