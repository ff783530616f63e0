/*
 * Notification handler for the newer OTA path. It logs each payload as hex and passes the raw
 * bytes to the FreqChipManager singleton for parsing.
 */
package com.garvora.flowfitsdk.ble

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.ConvertUtils
import com.garvora.flowfitsdk.ble.control.FreqChipManager
import com.garvora.flowfitsdk.ble.data.BleData
import com.garvora.flowfitsdk.callback.FlowUpNewOTANotityCallback
import com.orhanobut.logger.Logger

/**
 * 新的OTA 升级 读取回调
 */
internal class OTANewReadCallback : FlowUpNewOTANotityCallback() {
    override fun onNotifyData(device: BluetoothDevice, data: BleData) {
        val bytes = data.data.value
        val otaAllData = ConvertUtils.bytes2HexString(bytes)
        Logger.i("接收到  ota 返回 数据   $otaAllData ")
        // Parsing is skipped when no FreqChipManager instance exists, and a null payload throws
        // here.
        FreqChipManager.instance?.pareOTAData(bytes!!)

    }

}
