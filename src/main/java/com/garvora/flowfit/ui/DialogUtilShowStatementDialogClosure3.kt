/*
 * Click listener for the exit button. It dismisses the dialog held in the shared reference, if
 * any, and then ends the whole process.
 */
package com.garvora.flowfit.ui

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.concurrent.atomic.AtomicReference

import kotlin.system.exitProcess

/**
 * 用户协议窗口退出点击监听器
 */
internal class DialogUtilShowStatementDialogClosure3(private val dialogRef: AtomicReference<BottomSheetDialog?>) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        dialogRef.get()?.dismiss()
        exitProcess(0)
    }
}
