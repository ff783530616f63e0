/*
 * Updates the upgrade screen from each BTOTAData value. The type code picks the branch, and the
 * payload carries either progress or an error message. Start and Progress set otaFinsh to 1 and
 * drive the bar, while End and Error set it to 3. End also closes the activity two seconds later
 * through FirmwareFinishRunnable.
 */
package com.garvora.flowfit.ui.firmware

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.garvora.flowfit.R
import com.garvora.flowfitsdk.ble.data.BTOTAData
import com.garvora.flowfitsdk.ble.data.BTOTADataType
import com.garvora.flowfitsdk.util.StringUtil

internal class FirmwareProgressObserver(val activiy: DeviceUpgradeZKLXActiviy) :
    Observer<BTOTAData> {
    override fun onChanged(value: BTOTAData) {
        // The type arrives as an Int, so each branch compares it with an enum ordinal rather than
        // with the enum itself.
        val (dataType, data) = value
        when (dataType) {
            //成功回到固件版本
            BTOTADataType.FirmwareVer.ordinal -> {
                //do nothing
            }
            //准备
            BTOTADataType.Ready.ordinal -> {
                Log.i("中科蓝汛", "中科蓝汛 准备")
            }
            //开始
            BTOTADataType.Start.ordinal -> {
                activiy.otaFinsh = 1
                Log.i("中科蓝汛", "中科蓝汛 开始")
                activiy.findViewById<ProgressBar>(R.id.progressBar).progress = 0
                activiy.findViewById<TextView>(R.id.txt_progress_tips)
                    .setText(R.string.label_device_upgrade_exit_msg)
            }
            //传输
            BTOTADataType.Progress.ordinal -> {
                activiy.otaFinsh = 1
                // The payload bytes are turned into the percentage. The tips text below reads the
                // value back from the bar, so it shows what the bar holds after ProgressBar clamps
                // it to its range.
                activiy.findViewById<ProgressBar>(R.id.progressBar).progress =
                    StringUtil.instance.byteArrayToInt(data.value!!)
                activiy.findViewById<TextView>(
                    R.id.txt_progress_tips
                ).text = StringUtils.getString(
                    R.string.label_firmware_download_progress,
                    activiy.findViewById<ProgressBar>(R.id.progressBar).progress.toString() + "%"
                )
                activiy.findViewById<AppCompatTextView>(R.id.textFirmwareUpgrade).visibility =
                    View.VISIBLE
                activiy.findViewById<AppCompatTextView>(R.id.textFirmwareUpgrade).text =
                    activiy.getString(R.string.ota_upgrade_prompt)
            }
            //成功
            BTOTADataType.End.ordinal -> {

                activiy.otaFinsh = 3

                activiy.findViewById<TextView>(R.id.txt_progress_tips)
                    .setText(R.string.label_device_upgrade_success)

                activiy.findViewById<ProgressBar>(R.id.progressBar).progress = 100
                activiy.handler.postDelayed(FirmwareFinishRunnable(this), 2000)

            }
            //失败
            BTOTADataType.Error.ordinal -> {
                activiy.otaFinsh = 3
                activiy.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // Here the payload is message text, decoded from its bytes as UTF-8 and shown in
                // place of the hidden bar.
                activiy.findViewById<TextView>(R.id.txt_progress_tips).text =String(data.value!!)
            }
            else -> {
                // Type codes that match no listed ordinal are only logged.
                Log.i("中科蓝汛", "错误" + dataType.toString())
            }
        }
    }

}
