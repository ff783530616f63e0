package com.garvora.flowfitsdk.callback

import android.bluetooth.BluetoothDevice
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import no.nordicsemi.android.ble.callback.DataSentCallback
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.data.Data

/**
 * 新OTA 升级 写入结果回调
 */
abstract class FlowUpNewOTAWriteCallback : DataSentCallback, FlowUpWriteInterface, FailCallback {

    override fun onDataSent(device: BluetoothDevice, data: Data) {
        onWrite(device, BleData(BleCommandType.OTA_NEW_DATA_WRITE, data, 0))
    }

    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        onWrite(device, BleData(BleCommandType.OTA_NEW_DATA_WRITE, Data(), status))
    }
}
