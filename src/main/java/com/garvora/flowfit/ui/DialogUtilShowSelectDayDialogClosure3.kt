/*
 * Dismiss listener that ignores the closed dialog and does nothing.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilShowSelectDayDialogClosure3 : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
