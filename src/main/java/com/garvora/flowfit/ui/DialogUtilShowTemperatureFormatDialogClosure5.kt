/*
 * Singleton dismiss listener for the temperature dialog that does nothing.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

/**
 * 温度单位设置弹窗，关闭监听器
 */
internal object DialogUtilShowTemperatureFormatDialogClosure5 : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {}
}
