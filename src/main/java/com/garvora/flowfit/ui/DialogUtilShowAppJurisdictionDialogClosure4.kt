/*
 * Click handler that opens SoftwareLicenseActivity from the given activity through Anko's
 * startActivity helper and dismisses nothing.
 */
package com.garvora.flowfit.ui

import android.app.Activity
import android.view.View
import com.garvora.flowfit.ui.about.SoftwareLicenseActivity
import org.jetbrains.anko.startActivity

internal class DialogUtilShowAppJurisdictionDialogClosure4(
    private val context: Activity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        context.startActivity<SoftwareLicenseActivity>()
    }
}
