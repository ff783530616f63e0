/*
 * Dismiss listener for the interval dialog; dismissal runs no code.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilShowIntervalDialogClosure7 : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
    }
}
