/*
 * A click listener that only dismisses the dialog held by the shared reference. The reference is
 * read at click time, so it can be filled after the listener is made.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * 点击后关闭对话框
 */
internal class DialogUtilShowNotificationPermissionDialogClosure(
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        appCompatDialog.get()?.dismiss()
    }
}
