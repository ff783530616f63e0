/*
 * A click listener that passes the fixed value 1 to the callback. It then dismisses the dialog
 * held by the shared reference, which is read at click time.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * 以 1 执行回调并关闭对话框
 */
internal class DialogUtilShowSaveRunningRecordDialogClosure2(
    private val callback: (Int) -> Unit,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(1)
        appCompatDialog.get()?.dismiss()
    }
}
