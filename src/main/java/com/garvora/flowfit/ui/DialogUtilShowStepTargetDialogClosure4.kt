/*
 * Singleton dismiss listener for the step target dialog that does nothing.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

/**
 * 目标设置弹窗，关闭监听器
 */
internal object DialogUtilShowStepTargetDialogClosure4 : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {}
}
