/*
 * Cancel listener that only dismisses the dialog in the shared reference, without reporting any
 * value; an unset reference does nothing.
 */
package com.garvora.flowfit.ui

import android.view.View

import androidx.appcompat.app.AppCompatDialog

import java.util.concurrent.atomic.AtomicReference

/**
 * 目标设置弹窗，取消点击监听器
 */
internal class DialogUtilShowStepTargetDialogClosure2(private val dialogRef: AtomicReference<AppCompatDialog?>) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        dialogRef.get()?.dismiss()
    }
}
