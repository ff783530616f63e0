/*
 * Dismiss listener for the birthday dialog; dismissal runs no code.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilShowBirthdayDialogClosure7 : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
    }
}
