package com.garvora.flowfitsdk.ble.control.btota

import com.garvora.flowfitsdk.ble.FlowFitManager
import com.garvora.flowfitsdk.ble.data.BTOTAData
import com.garvora.flowfitsdk.ble.data.BTOTADataType
import no.nordicsemi.android.ble.data.Data

/**
 * 中科蓝讯芯片固件 OTA：按包写入固件，手表每收一包应答一次，进度交给 oTABTNotityState
 */
class BTBleOtaManager {

    private var manager: FlowFitManager? = null
    private var otaData: ByteArray? = null
    private var position = 0

    /** 连接就绪时调用：手表有中科蓝讯 OTA 通道则打开通知，返回是否为中科蓝讯芯片 */
    fun init(flowFitManager: FlowFitManager): Boolean {
        manager = flowFitManager
        if (flowFitManager.btOtaCharacteristic == null) return false
        flowFitManager.enableBtOtaNotifications()
        return true
    }

    fun setOtaFileData(bytes: ByteArray) {
        otaData = bytes
        position = 0
        post(BTOTADataType.Start, byteArrayOf())
        sendNext()
    }

    /** 开始 OTA：setOtaFileData 已开始发送时不再重复 */
    fun startOTA() {
        if (position == 0) sendNext()
    }

    /** 离开升级页面：停止发送 */
    fun release() {
        otaData = null
    }

    internal fun onNotify(flowFitManager: FlowFitManager, data: Data) {
        val bytes = otaData ?: return
        if (data.getByte(0)?.toInt() != 0) {
            post(BTOTADataType.Error, data.value ?: byteArrayOf())
            otaData = null
            return
        }
        post(BTOTADataType.Progress, byteArrayOf((position * 100 / bytes.size).toByte()))
        if (position < bytes.size) sendNext() else {
            post(BTOTADataType.End, byteArrayOf())
            otaData = null
        }
    }

    private fun sendNext() {
        val bytes = otaData ?: return
        val end = minOf(position + PACKET_SIZE, bytes.size)
        manager?.sendBtOtaData(bytes.copyOfRange(position, end))
        position = end
    }

    private fun post(type: BTOTADataType, bytes: ByteArray) {
        manager?.oTABTNotityState?.value = BTOTAData(type.ordinal, Data(bytes))
    }

    companion object {
        private const val PACKET_SIZE = 240
    }
}
