/*
 * Click listener for one interval checkbox; it reads the dialog layout through the shared view
 * reference, which must be set before any click.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.garvora.flowfit.R
import java.util.concurrent.atomic.AtomicReference

// Second interval option picked: clears the other interval options.
internal class DialogUtilShowIntervalDialogClosure3(
    private val view: AtomicReference<View?>,
) : android.view.View.OnClickListener {

    /**
     * Each lookup goes through !!, so a null reference throws NullPointerException, and
     * checkboxInterval2 itself is left untouched.
     */
    override fun onClick(v: android.view.View) {
        view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxInterval1).isChecked =
            false
        view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxIntervalHalf).isChecked =
            false
        view.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxInterval3).isChecked =
            false
    }
}
