/*
 * Opens the unit format dialog on a Unit event, seeded with the connection state and the current
 * unitFormat of deviceBaseInfoData1. The chosen position then updates the on-screen label, the
 * stored field, the watch and local storage, in that order.
 */
package com.garvora.flowfit.ui.setting

import androidx.appcompat.widget.AppCompatTextView

import com.garvora.flowfit.R
import com.garvora.flowfit.ui.DialogUtil

import io.reactivex.rxjava3.functions.Consumer

class SettingActivityInitViewClosure5(private val activity: SettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        DialogUtil.getInstance()
            .showUnitFormatDialog(
                activity,
                activity.flowFitViewModel.isConnected,
                activity.deviceBaseInfoData1?.unitFormat
            ) { position ->
                activity.findViewById<AppCompatTextView>(R.id.textUnitFormatValue).text =
                    if (position == 0) activity.getString(R.string.unit_km) else activity.getString(
                        R.string.unit_mile
                    )
                // Position 0 shows unit_km and any other position shows unit_mile. The field keeps
                // the raw position, and sync and save reuse the same object, which may be null.
                activity.deviceBaseInfoData1?.unitFormat = position
                activity.syncBaseInfo1ToWear(activity.deviceBaseInfoData1)
                activity.saveDeviceBaseInfo1Data(activity.deviceBaseInfoData1)
            }
    }
}
