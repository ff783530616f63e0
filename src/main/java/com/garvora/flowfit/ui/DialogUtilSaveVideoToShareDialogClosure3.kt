/*
 * Dismiss listener with an empty body, so dismissing runs no code.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilSaveVideoToShareDialogClosure3 : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {}
}
