package com.garvora.flowfitsdk.ble

import android.bluetooth.BluetoothDevice
import com.clj.fastble.data.BleDevice

/**
 * 扫描到的手表
 * @param connected 是否为支持的设备型号
 */
class DiscoveredBluetoothDevice(bleDevice: BleDevice, val rssi: Int, val connected: Boolean) {
    val device: BluetoothDevice = bleDevice.device
    val name: String? = bleDevice.name
    val address: String = bleDevice.mac

    /** 设备图片地址 */
    var url: String? = null
}
