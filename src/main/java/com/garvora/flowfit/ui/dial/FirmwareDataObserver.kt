/*
 * Turns firmware-transfer status updates into changes on the dial download dialog owned by the
 * given fragment. Each FRKOTAData status picks one branch: a flash step resets the fragment's
 * position, progress moves the bar and its label, and end or failure makes the dialog dismissable
 * and shows its close button. Only the end branch, and only when dialAIndex is set, sends the dial
 * index to the device and broadcasts a clear event.
 */
package com.garvora.flowfit.ui.dial

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.data.FRKOTAData
import com.garvora.flowfitsdk.ble.data.FRKOTADataType
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus

internal class FirmwareDataObserver<T>(val fragment: DialDownloadFKRDialogFragment) : Observer<FRKOTAData> {
    override fun onChanged(data: FRKOTAData) {
        // status is a plain Int compared against enum ordinals, so reordering FRKOTADataType
        // changes which branch runs.
        when (data.status) {
            FRKOTADataType.Start.ordinal -> {
            }
            FRKOTADataType.FLash.ordinal -> {
                fragment.position = 0
            }
            FRKOTADataType.Progress.ordinal -> {
                // The first byte is taken as a percentage; for example a byte of 45 gives progress
                // 45, and ProgressBar clamps values outside its range.
                fragment.requireView().findViewById<ProgressBar>(R.id.seekBarProgress).progress = data.data.value!![0].toInt()
                // The label reads back the bar's clamped progress, so text and bar always agree.
                fragment.requireView().findViewById<AppCompatTextView>(R.id.textProgress).text =
                    StringUtils.getString(
                        R.string.label_firmware_download_progress,
                        "${fragment.requireView().findViewById<ProgressBar>(R.id.seekBarProgress).progress}%"
                    )
            }
            FRKOTADataType.End.ordinal -> {
                if (fragment.dialAIndex){
                    Logger.i(" setNetWorkDialIndex   ${fragment.dialInfo!!.code} ")
                    // code is parsed as a decimal Int, so a non-numeric code throws here before
                    // any dialog change below.
                    CmdHelper.setNetWorkDialIndex(fragment.dialInfo!!.code.toInt(), fragment.flowFitViewModel!!)

                    EventBus.getDefault().post(MessageEvent("clearLocaDial",""))

                    // Making the dialog dismissable again only after the index is sent keeps the
                    // user from closing it mid-transfer.
                    fragment.dialog!!.setCanceledOnTouchOutside(true)
                    fragment.dialog!!.setCancelable(true)
                    fragment.requireView().findViewById<TextView>(R.id.textView_settips).visibility = View.GONE
                    fragment.handler.post(ShowSuccessRunnable(this))
                    fragment.requireView().findViewById<AppCompatImageView>(R.id.imageLocalDialClose).visibility = View.VISIBLE

                    Logger.i("设置更多表盘的 序号 ：${fragment.dialInfo!!.code.toInt()}   ----原始值: ${fragment.dialInfo!!.code}")
                }

            }
            FRKOTADataType.Fail.ordinal -> {
                ToastUtils.showShort(R.string.watch_face_picture_trans_error_msg)
                // Failure unlocks the dialog so the user can leave it.
                fragment.isCancelable = true
                fragment.requireView().findViewById<AppCompatImageView>(R.id.imageLocalDialClose).visibility = View.VISIBLE
            }
            else -> {}
        }
    }
}
