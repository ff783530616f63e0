/*
 * A click listener that runs the callback and then dismisses the dialog read from the shared
 * reference at click time. An empty reference skips only the dismiss.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * 点击后执行回调并关闭对话框
 */
internal class DialogUtilShowResetDialogClosure2(
    private val callback: () -> Unit,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke()
        appCompatDialog.get()?.dismiss()
    }
}
