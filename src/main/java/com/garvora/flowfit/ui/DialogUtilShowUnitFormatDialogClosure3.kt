/*
 * Click handler that checks the KM box and clears the Mile box, so only one of the two stays
 * selected.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.garvora.flowfit.R
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowUnitFormatDialogClosure3(private val view: AtomicReference<View?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both lookups need the view reference set, or !! throws.
        view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxFormatKM).isChecked = true
        view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxFormatMile).isChecked = false
    }
}
