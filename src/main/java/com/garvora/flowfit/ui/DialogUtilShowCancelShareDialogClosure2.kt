/*
 * Empty dismiss listener: dismissing the cancel-share dialog runs no code.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilShowCancelShareDialogClosure2 : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
    }
}
