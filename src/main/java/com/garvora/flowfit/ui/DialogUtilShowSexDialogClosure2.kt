/*
 * Confirm-click handler that reports the chosen sex from the male checkbox alone, then dismisses
 * the dialog.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatCheckBox
import com.garvora.flowfit.R
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowSexDialogClosure2(
    private val callback: (Int) -> Unit,
    private var viewRef: AtomicReference<View?>,
    private var appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    /**
     * Any state other than male checked, including both boxes unchecked, reports 2. The view
     * reference must be set before any click, or the `!!` throws.
     */
    override fun onClick(v: View?) {
        // 1 = male, 2 = female
        callback(if (viewRef.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxSexMale).isChecked) 1 else 2)
        appCompatDialog.get()?.dismiss()
    }

}
