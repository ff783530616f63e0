/*
 * Singleton dismiss listener that ignores the dismiss event entirely.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilShowSexDialogClosure5 : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {}
}
