/*
 * A single shared dismiss listener that takes no action.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilShowUnbindDialogClosure3 : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
    }

}
