/*
 * Singleton dismiss listener for the time format dialog that does nothing.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

/**
 * 时间格式设置弹窗，关闭监听器
 */
internal object DialogUtilShowTimeFormatDialogClosure5 : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {}
}
