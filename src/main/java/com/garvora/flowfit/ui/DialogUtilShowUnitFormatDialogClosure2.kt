/*
 * Click handler that reads the KM checkbox from the dialog's view, reports the chosen unit code to
 * the callback, then dismisses the dialog.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatCheckBox
import com.garvora.flowfit.R
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowUnitFormatDialogClosure2(
    private val callback: (Int) -> Unit,
    private val view: AtomicReference<View?>,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The view reference must be set before any click, otherwise the !! throws.
        val isKmSelected = view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxFormatKM).isChecked
        // Checked KM maps to 0 and anything else to 1, so an unchecked KM box gives 1.
        callback(if (!isKmSelected) 1 else 0)
        // When the dialog reference is still null, dismissal is skipped.
        appCompatDialog.get()?.dismiss()
    }
}
