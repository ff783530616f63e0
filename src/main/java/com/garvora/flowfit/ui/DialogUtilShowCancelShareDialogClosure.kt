/*
 * Click handler that runs the supplied callback first, then dismisses the dialog held in the
 * shared AtomicReference if one is set.
 */
package com.garvora.flowfit.ui

import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowCancelShareDialogClosure(
    private val callback: () -> Unit,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>,
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        callback()
        appCompatDialog.get()?.dismiss()
    }
}
