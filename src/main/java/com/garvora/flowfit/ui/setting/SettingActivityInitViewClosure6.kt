/*
 * Opens the temperature format dialog on a Unit event, seeded with the connection state and the
 * current temperatureFormat. The choice then updates the label, the stored field, the watch and
 * local storage, in that order.
 */
package com.garvora.flowfit.ui.setting

import androidx.appcompat.widget.AppCompatTextView

import com.garvora.flowfit.R
import com.garvora.flowfit.ui.DialogUtil

import io.reactivex.rxjava3.functions.Consumer

class SettingActivityInitViewClosure6(private val activity: SettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        DialogUtil.getInstance()
            .showTemperatureFormatDialog(
                activity,
                activity.flowFitViewModel.isConnected,
                activity.deviceBaseInfoData1?.temperatureFormat
            ) { position ->
                activity.findViewById<AppCompatTextView>(R.id.textTemperatureFormatValue).text =
                    if (position == 0) "℃" else "℉"
                // Position 0 shows ℃ and any other position shows ℉. The raw position is stored,
                // and sync and save reuse the same object, which may be null.
                activity.deviceBaseInfoData1?.temperatureFormat = position
                activity.syncBaseInfo1ToWear(activity.deviceBaseInfoData1)
                activity.saveDeviceBaseInfo1Data(activity.deviceBaseInfoData1)
            }
    }
}
