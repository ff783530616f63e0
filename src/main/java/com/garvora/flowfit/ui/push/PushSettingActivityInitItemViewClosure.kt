/*
 * Handles clicks on the on-call switch. Without call permission, it shows a permission dialog and
 * stops. Otherwise, it stores the switch state and sends the reminder data to the device.
 */
package com.garvora.flowfit.ui.push

import android.view.View
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.AppPreferences

class PushSettingActivityInitItemViewClosure(val activity:PushSettingActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        if(!activity.hasPhoneCallPermissions()){
            // One dialog callback asks for the call permission and the other reloads the local
            // device data.
            DialogUtil.getInstance().showNotificationPermissionDialog2(
                activity, R.string.string_need_location_call_permissions,
                { activity.requestPhoneCallPermissions() },
                { activity.getLocalDeviceData() }
            )
            return
        }

        // Checked becomes 1 and unchecked becomes 0. A null deviceReminderData skips this, but the
        // preference update and setDeviceReminder still run.
        activity.deviceReminderData?.isPhone = if(activity.switchOnCall.isChecked) 1 else 0
        AppPreferences.phone = activity.switchOnCall.isChecked

        activity.setDeviceReminder(activity.deviceReminderData)
    }
}
