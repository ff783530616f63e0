/*
 * Dismiss listener with an empty body, so dismissing triggers no further work.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface

internal object DialogUtilShowAppJurisdictionDialogClosure5 : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {}
}
