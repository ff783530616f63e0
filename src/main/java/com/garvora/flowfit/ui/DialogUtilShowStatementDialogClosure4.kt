/*
 * Confirm listener that runs the callback and then dismisses the referenced bottom sheet, if one
 * is set.
 */
package com.garvora.flowfit.ui

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.concurrent.atomic.AtomicReference

/**
 * 用户协议窗口确认点击监听器
 */
internal class DialogUtilShowStatementDialogClosure4(
    private val callback: () -> Unit,
    private val dialogRef: AtomicReference<BottomSheetDialog?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The callback runs first, while the dialog is still showing.
        callback()
        dialogRef.get()?.dismiss()
    }
}
