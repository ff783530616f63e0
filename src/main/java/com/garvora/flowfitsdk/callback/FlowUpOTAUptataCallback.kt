/*
 * Turns Nordic BLE events on the OTA channel into onWrite calls. Incoming data becomes
 * OTA_DATA_READ, and each completed or failed write becomes OTA_DATA_WRITE. Success paths pass
 * status 0, so receivers use the status field to tell a failed write from a sent one.
 */
package com.garvora.flowfitsdk.callback

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import no.nordicsemi.android.ble.callback.DataSentCallback
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data

abstract class FlowUpOTAUptataCallback :
    ProfileDataCallback,
    DataSentCallback,
    FlowUpWriteInterface, FailCallback {

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        Log.i("OTA 升级数据", "接受的 -->$data")
        onWrite(
            device,
            BleData(BleCommandType.OTA_DATA_READ, data, 0)
        )
    }

    override fun onDataSent(device: BluetoothDevice, data: Data) {
        parse(device,data)
    }

    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        // A failed request has no payload, so an empty Data carries the request status instead.
        val data = Data()
        Log.i("OTA 升级数据", "状态-->$status")
        onWrite(
            device,
            BleData(BleCommandType.OTA_DATA_WRITE, data, status)
        )
    }

    /**
     * Reports the exact bytes that were sent, with status 0.
     */
    private fun parse(device: BluetoothDevice, data: Data) {
        onWrite(
            device,
            BleData(BleCommandType.OTA_DATA_WRITE, data, 0)
        )
    }

}
