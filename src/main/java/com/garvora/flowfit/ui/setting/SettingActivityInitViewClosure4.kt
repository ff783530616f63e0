/*
 * Opens the time format dialog on a Unit event, seeded with the connection state and the current
 * timeFormat of deviceBaseInfoData1. The chosen position then updates the on-screen label, the
 * stored field, the watch and local storage, in that order.
 */
package com.garvora.flowfit.ui.setting

import androidx.appcompat.widget.AppCompatTextView

import com.garvora.flowfit.R
import com.garvora.flowfit.ui.DialogUtil

import io.reactivex.rxjava3.functions.Consumer

class SettingActivityInitViewClosure4(private val activity: SettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        DialogUtil.getInstance()
            .showTimeFormatDialog(
                activity,
                activity.flowFitViewModel.isConnected,
                activity.deviceBaseInfoData1?.timeFormat
            ) { position ->
                activity.findViewById<AppCompatTextView>(R.id.textTimeFormatValue).text =
                    if (position == 0) activity.getString(R.string.label_24) else activity.getString(
                        R.string.label_12
                    )
                // Position 0 shows label_24 and any other position shows label_12. The field keeps
                // the raw position, and sync and save reuse the same object, which may be null.
                activity.deviceBaseInfoData1?.timeFormat = position
                activity.syncBaseInfo1ToWear(activity.deviceBaseInfoData1)
                activity.saveDeviceBaseInfo1Data(activity.deviceBaseInfoData1)
            }
    }
}
