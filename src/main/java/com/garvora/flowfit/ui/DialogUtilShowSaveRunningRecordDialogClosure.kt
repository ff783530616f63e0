/*
 * A click listener that passes the fixed value 0 to the callback. It then dismisses the dialog
 * held by the shared reference, which is read at click time.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * 以 0 执行回调并关闭对话框
 */
internal class DialogUtilShowSaveRunningRecordDialogClosure(
    private val callback: (Int) -> Unit,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(0)
        appCompatDialog.get()?.dismiss()
    }
}
