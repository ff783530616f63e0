/*
 * Click handler that only dismisses the height dialog held in the AtomicReference and reports
 * nothing to any callback.
 */
package com.garvora.flowfit.ui

import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowHeightDialogClosure2(
    private val appCompatDialog: AtomicReference<AppCompatDialog?>,
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        appCompatDialog.get()?.dismiss()
    }
}
