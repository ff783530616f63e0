/*
 * Confirm handler for the interval dialog. It inspects the four interval checkboxes, reports the
 * matching minutes through the callback, then dismisses the dialog.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatCheckBox
import com.garvora.flowfit.R
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowIntervalDialogClosure6(
    private val view: AtomicReference<View?>,
    private val callback: (Int) -> Unit,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>,
) : android.view.View.OnClickListener {

    // Reports the checked interval in minutes.
    override fun onClick(v: android.view.View) {
        // Checks run in the order half, 1, 2, 3, and each checked box calls the callback. If none
        // is checked, the callback is never called but the dialog still closes.
        if (view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxIntervalHalf).isChecked) {
            callback(30)
        }
        if (view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxInterval1).isChecked) {
            callback(60)
        }
        if (view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxInterval2).isChecked) {
            callback(120)
        }
        if (view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxInterval3).isChecked) {
            callback(180)
        }
        appCompatDialog.get()?.dismiss()
    }
}
