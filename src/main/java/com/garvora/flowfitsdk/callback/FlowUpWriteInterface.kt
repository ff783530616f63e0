/*
 * Declares the single callback that receives each decoded command and its device.
 */
package com.garvora.flowfitsdk.callback

import android.bluetooth.BluetoothDevice

import com.garvora.flowfitsdk.ble.data.BleData

fun interface FlowUpWriteInterface {
    fun onWrite(device: BluetoothDevice, data: BleData)
}
