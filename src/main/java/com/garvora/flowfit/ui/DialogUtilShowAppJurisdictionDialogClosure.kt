/*
 * Click handler that dismisses the dialog held in the shared reference, if one is set, and then
 * finishes the given activity.
 */
package com.garvora.flowfit.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowAppJurisdictionDialogClosure(
    private val appCompatDialog: AtomicReference<AppCompatDialog?>,
    private val context: Activity
) : View.OnClickListener {

    override fun onClick(v: View) {
        appCompatDialog.get()?.dismiss()
        context.finish()
    }
}
