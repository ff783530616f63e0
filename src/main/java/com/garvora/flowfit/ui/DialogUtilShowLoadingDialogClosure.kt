/*
 * On dismissal, hides the loading indicator inside the dialog's view, which must already be stored
 * in the AtomicReference or !! throws.
 */
package com.garvora.flowfit.ui

import android.content.DialogInterface
import android.view.View
import com.garvora.flowfit.R
import com.wang.avi.AVLoadingIndicatorView
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowLoadingDialogClosure(
    private val view: AtomicReference<View?>,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        view.get()!!.findViewById<AVLoadingIndicatorView>(R.id.aviView).hide()
    }
}
