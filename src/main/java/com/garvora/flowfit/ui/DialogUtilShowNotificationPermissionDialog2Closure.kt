/*
 * A click listener that runs the callback first and then dismisses the dialog read from the shared
 * reference at click time. Nothing is dismissed if the reference is empty.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * 点击后执行回调并关闭对话框
 */
internal class DialogUtilShowNotificationPermissionDialog2Closure(
    private val callback2: () -> Unit,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback2.invoke()
        appCompatDialog.get()?.dismiss()
    }
}
