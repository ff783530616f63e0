/*
 * Publishes each OTA write result to FlowFitManager.OTAWriteState. Unlike the other OTA callbacks
 * it is public, so code outside the module can use it.
 */
package com.garvora.flowfitsdk.ble

import android.bluetooth.BluetoothDevice
import com.garvora.flowfitsdk.ble.data.BleData
import com.garvora.flowfitsdk.callback.FlowUpOTAUptataCallback

/**
 *  OTA 升级的  写入回调
 */
class OTAWriteCallback : FlowUpOTAUptataCallback() {
    /**
     * 返回 ota 写入的 数据
     */
    override fun onWrite(device: BluetoothDevice, data: BleData) {
        FlowFitManager.OTAWriteState.value = data
    }


}
