/*
 * Starts a firmware update on tap: it parses the stored device base info and, only if the battery
 * is above 20, swaps the upgrade button for the progress layout and downloads the file at dspPath
 * into the external cache directory. OtaFileCallback then carries the chain on through
 * OtaFileReadRunnable and OtaStartRunnable.
 */
package com.garvora.flowfit.ui.firmware

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData0
import com.lzy.okgo.OkGo
import java.io.File

internal class DownloadClickListener(val activiy: DeviceUpgradeZKLXActiviy) : View.OnClickListener {
    override fun onClick(v: View?) {

        // Without stored base info there is no battery level to check, so the tap does nothing.
        if (AppPreferences.baseInfo0.isNullOrEmpty()){
            return
        }
        val deviceBaseInfoData0 =
            Gson().fromJson<DeviceBaseInfoData0>(
                AppPreferences.baseInfo0,
                DeviceBaseInfoData0::class.java
            )

        // fromJson yields null when the stored text is the JSON literal null, and the tap is then
        // ignored.
        if (deviceBaseInfoData0 == null) {
            return
        }


            // The check is strictly greater: a level of 20 shows the low-battery toast, while 21
            // starts the download.
            if (deviceBaseInfoData0.batteryPower > 20) {
                activiy.isDownLoad = true

                activiy.otaFinsh = 1

                activiy.findViewById<AppCompatTextView>(R.id.btnUpgrade_dsp).visibility = View.GONE

                activiy.findViewById<LinearLayout>(R.id.layout_upgrade_info).visibility =
                    View.VISIBLE
                activiy.findViewById<TextView>(
                    R.id.txt_progress_tips
                ).text = activiy.getString(R.string.label_device_upgrade_start)
                activiy.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                activiy.findViewById<ProgressBar>(R.id.progressBar).progress = 0
                // The request is tagged with the activity, and the saved file keeps the name taken
                // from dspPath.
                OkGo.get<File>(activiy.dspPath)
                    .tag(activiy)
                    .execute(
                        OtaFileCallback(
                            activiy.externalCacheDir!!.absolutePath,
                            FileUtils.getFileName(activiy.dspPath),
                            this
                        )
                    )

            } else {
                ToastUtils.showLong(activiy.getString(R.string.ota_upgrade_battery_low))
            }

    }
}
