/*
 * Singleton dismiss listener for the step length dialog that does nothing.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

/**
 * 步长设置弹窗，关闭监听器
 */
internal object DialogUtilShowStepLengthDialogClosure4 : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {}
}
