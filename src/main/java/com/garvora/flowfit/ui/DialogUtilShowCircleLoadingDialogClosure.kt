/*
 * When a dialog is dismissed, this also dismisses DialogUtil.dialog if that value is non-null.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilShowCircleLoadingDialogClosure : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        DialogUtil.dialog?.dismiss()
    }
}
