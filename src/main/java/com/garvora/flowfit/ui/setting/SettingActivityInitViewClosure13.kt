/*
 * Shows the reset dialog on a Unit event, telling it whether the device is connected; its confirm
 * block resets the device, the stored settings and subscribers' data.
 */
package com.garvora.flowfit.ui.setting

import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfitsdk.ble.control.CmdHelper

import io.reactivex.rxjava3.functions.Consumer

import org.greenrobot.eventbus.EventBus

class SettingActivityInitViewClosure13(private val activity: SettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        DialogUtil.getInstance()
            .showResetDialog(activity, activity.flowFitViewModel.isConnected) {
                // The factory reset command goes out through the view model first, and the
                // settings reset and the event_reset_data broadcast follow it.
                CmdHelper.resetFactorySetting(activity.flowFitViewModel)
                activity.mViewModel.resetSetting()
                EventBus.getDefault().post(MessageEvent("event_reset_data", null))
            }
    }
}
