/*
 * One shared dismiss listener whose handler does nothing, so closing the dialog triggers no extra
 * work here.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

/**
 * 对话框消失回调，不做处理
 */
internal object DialogUtilShowOTAUpdateDialogClosure2 : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
