/*
 * Starts a dial download when the attached view is tapped. It reveals the progress bar and label,
 * hides the tapped view, disables the download button, and calls downloadAndProgress with the
 * dial's URL on either supported dialog type. It then locks the dialog so that neither back nor an
 * outside touch can close it, and resets the display to 0%.
 */
package com.garvora.flowfit.ui.dial

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.StringUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.base.model.bean.DialInfo

internal class InitDataClickListener(
    private val info: DialInfo,
    private val fragment: DialogFragment
) : View.OnClickListener{
    override fun onClick(v: View?) {

        fragment.requireView().findViewById<ProgressBar>(R.id.seekBarProgress).visibility = View.VISIBLE
        fragment.requireView().findViewById<AppCompatTextView>(R.id.textProgress).visibility = View.VISIBLE
        v!!.visibility = View.GONE
        fragment.requireView().findViewById<AppCompatTextView>(R.id.btnDownloadDial).isEnabled = false

        // Any other DialogFragment subclass gets the UI changes but starts no download.
        when (fragment) {
            is DialDownloadFKRDialogFragment -> fragment.downloadAndProgress(info.url)
            is DialDownloadDialogFragment -> fragment.downloadAndProgress(info.url)
        }
        fragment.requireView().findViewById<TextView>(R.id.textView_settips).visibility = View.VISIBLE
        fragment.isCancelable = false
        fragment.dialog!!.setCanceledOnTouchOutside(false)
        fragment.dialog!!.setCancelable(false)

        fragment.requireView().findViewById<AppCompatTextView>(R.id.textProgress).text =
            StringUtils.getString(
                R.string.label_firmware_download_progress,
                "0%"
            )
        fragment.requireView().findViewById<ProgressBar>(R.id.seekBarProgress).progress = 0
    }

}
