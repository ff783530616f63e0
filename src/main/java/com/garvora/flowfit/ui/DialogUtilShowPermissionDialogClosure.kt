/*
 * A click listener that first dismisses the dialog held by the shared reference and then runs the
 * cancel callback. The callback still runs if the reference is empty.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * 点击后关闭对话框并执行取消回调
 */
internal class DialogUtilShowPermissionDialogClosure(
    private val appCompatDialog: AtomicReference<AppCompatDialog?>,
    private val cancelCallBack: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        appCompatDialog.get()?.dismiss()
        cancelCallBack.invoke()
    }
}
