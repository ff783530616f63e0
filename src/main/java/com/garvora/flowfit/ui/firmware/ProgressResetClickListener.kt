/*
 * On tap, sets the progress ring's rotation flag to true, clears the upgrade prompt text, and
 * posts ProgressResetRunnable on the activity's handler to run two seconds later.
 */
package com.garvora.flowfit.ui.firmware

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.widget.ProgressRingView

internal class ProgressResetClickListener(val activiy: DeviceUpgradeZKLXActiviy) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activiy.findViewById<ProgressRingView>(R.id.progressRing).setRotation(true)
        activiy.findViewById<AppCompatTextView>(R.id.textFirmwareUpgrade).text = ""
        activiy.handler.postDelayed(ProgressResetRunnable(this), 2000)

    }
}
