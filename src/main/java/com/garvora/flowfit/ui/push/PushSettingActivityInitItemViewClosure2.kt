/*
 * Handles clicks on the SMS switch. Without message permission, it shows a dialog and returns.
 * Otherwise, the SMS flag and the preference follow the switch, and the reminder data is sent to
 * the device.
 */
package com.garvora.flowfit.ui.push

import android.view.View
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.AppPreferences

class PushSettingActivityInitItemViewClosure2(val activity:PushSettingActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        if(!activity.hasPhoneMSGPermissions()){
            // One dialog callback asks for the message permission and the other reloads the local
            // device data.
            DialogUtil.getInstance().showNotificationPermissionDialog2(
                activity,R.string.string_need_location_msg_permissions,
                { activity.requestPhoneMSGPermissions() },
                { activity.getLocalDeviceData() }
            )
            return
        }

        activity.deviceReminderData?.isSMS = if(activity.switchSMS.isChecked) 1 else 0
        AppPreferences.SMS = activity.switchSMS.isChecked

        activity.setDeviceReminder(activity.deviceReminderData)
    }

}
