/*
 * Publishes every write on the newer OTA path to FlowFitManager.OTANewWriteState, so observers of
 * that state see each written packet.
 */
package com.garvora.flowfitsdk.ble

import android.bluetooth.BluetoothDevice
import com.garvora.flowfitsdk.ble.data.BleData
import com.garvora.flowfitsdk.callback.FlowUpNewOTAWriteCallback

/**
 * 新OTA 升级的  写入回调
 */
internal class OTANewWriteCallback : FlowUpNewOTAWriteCallback() {
    override fun onWrite(device: BluetoothDevice, data: BleData) {
        FlowFitManager.OTANewWriteState.value = data
    }

}
