/*
 * Click handler that checks the female box and clears the male one, keeping the two boxes
 * exclusive by hand.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.garvora.flowfit.R
import java.util.concurrent.atomic.AtomicReference

internal class DialogUtilShowSexDialogClosure4(private var viewRef: AtomicReference<View?>) :
    View.OnClickListener {
    /**
     * The `!!` throws if the view reference is still empty when the click arrives.
     */
    override fun onClick(v: View?) {
        viewRef.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxSexFemale).isChecked = true
        viewRef.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxSexMale).isChecked = false
    }

}
