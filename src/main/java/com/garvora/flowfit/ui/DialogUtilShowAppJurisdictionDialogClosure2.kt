/*
 * Click handler that runs the callback first and only then dismisses the dialog held in the shared
 * reference, if one is set.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowAppJurisdictionDialogClosure2(
    private val callback: () -> Unit,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback()
        appCompatDialog.get()?.dismiss()
    }
}
