/*
 * The single callback through which parsed device packets are handed on, sorted by BleCommandType.
 */
package com.garvora.flowfitsdk.callback

import android.bluetooth.BluetoothDevice
import com.garvora.flowfitsdk.ble.data.BleData

interface FlowUpNotifyInterface{
    //调用结果回调，透传参数，通过BleCommandType分类
    fun onNotifyData(device: BluetoothDevice, data: BleData)
}
