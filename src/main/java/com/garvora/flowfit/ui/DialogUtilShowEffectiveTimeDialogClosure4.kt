/*
 * Dismiss listener for the effective-time dialog; it performs no action.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilShowEffectiveTimeDialogClosure4 : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
    }
}
