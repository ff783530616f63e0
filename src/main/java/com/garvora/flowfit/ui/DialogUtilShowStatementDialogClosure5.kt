/*
 * Dismiss listener that forwards the event to the BottomSheetDialog held in the shared reference;
 * an empty reference makes it a no-op.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.concurrent.atomic.AtomicReference

/**
 * 用户协议窗口关闭监听器
 */
internal class DialogUtilShowStatementDialogClosure5(private val dialogRef: AtomicReference<BottomSheetDialog?>) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        dialogRef.get()?.dismiss()
    }
}
