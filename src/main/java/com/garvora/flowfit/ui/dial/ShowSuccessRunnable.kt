/*
 * Puts the observer's dialog into its finished state: the progress label shows the success string
 * and the bar is set to 100.
 */
package com.garvora.flowfit.ui.dial

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.garvora.flowfit.R

internal class ShowSuccessRunnable(val observer: FirmwareDataObserver<*>) : Runnable {
    override fun run() {
        observer.fragment.requireView().findViewById<AppCompatTextView>(R.id.textProgress).text =
            observer.fragment.getString(R.string.label_set_success)
        observer.fragment.requireView().findViewById<ProgressBar>(R.id.seekBarProgress).progress = 100
    }
}
