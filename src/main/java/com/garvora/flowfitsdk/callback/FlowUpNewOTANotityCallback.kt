/*
 * Forwards every event from the new OTA notification channel to onNotifyData as
 * OTA_NEW_DATA_NOTITY. Received packets carry status 0, so the status field alone marks a failure.
 */
package com.garvora.flowfitsdk.callback

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data

abstract class FlowUpNewOTANotityCallback :
    ProfileDataCallback,
    FlowUpNotifyInterface, FailCallback
{

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        onNotifyData(
            device,
            BleData(BleCommandType.OTA_NEW_DATA_NOTITY, data, 0)
        )
    }

    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        // A failed request brings no bytes, so an empty Data is paired with the request status.
        val data = Data()
        Log.i("new ota", "升级数据 状态-->$status")
        onNotifyData(
            device,
            BleData(BleCommandType.OTA_NEW_DATA_NOTITY, data, status)
        )
    }

}
