package com.garvora.flowfitsdk.ble.control

import android.bluetooth.BluetoothGattCharacteristic
import com.garvora.flowfitsdk.ble.FlowFitManager
import com.garvora.flowfitsdk.ble.data.FRKOTAData
import com.garvora.flowfitsdk.ble.data.FRKOTADataType
import no.nordicsemi.android.ble.data.Data
import java.io.File

/**
 * 富芮坤芯片 OTA（固件 CM3 / DSP、表盘）：读取 bin 文件，按包写入，手表每收一包应答一次
 * 包格式：通道(frkType) + 包序号(2 字节，高位在前) + 数据
 */
class FreqChipManager(private val manager: FlowFitManager) {

    var frkType: FRKChannelType = FRKChannelType.DIAL
    private var binData: ByteArray? = null
    private var position = 0
    private var packetIndex = 0

    @JvmName("changeFrkType")
    fun setFrkType(type: FRKChannelType) {
        frkType = type
    }

    fun readBinFile(path: String) {
        binData = File(path).readBytes()
    }

    fun startOTA() {
        position = 0
        packetIndex = 0
        post(FRKOTADataType.Start, byteArrayOf())
        post(FRKOTADataType.FLash, byteArrayOf())
        sendNext()
    }

    /** 手表应答：第 4 个字节为 0 表示本包写入成功，否则升级失败 */
    fun pareOTAData(bytes: ByteArray) {
        val data = binData ?: return
        if (bytes.size < 4 || bytes[3].toInt() != 0) {
            binData = null
            post(FRKOTADataType.Fail, byteArrayOf())
            return
        }
        post(FRKOTADataType.Progress, byteArrayOf((position * 100 / data.size).toByte()))
        if (position < data.size) sendNext() else {
            post(FRKOTADataType.End, byteArrayOf())
            binData = null
        }
    }

    private fun sendNext() {
        val data = binData ?: return
        val end = minOf(position + PACKET_SIZE, data.size)
        val head = byteArrayOf(frkType.ordinal.toByte(), (packetIndex shr 8).toByte(), packetIndex.toByte())
        manager.sendNewOTAData(head + data.copyOfRange(position, end), BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
        position = end
        packetIndex++
    }

    private fun post(type: FRKOTADataType, bytes: ByteArray) {
        manager.oTAFRKNotityState.value = FRKOTAData(type.ordinal, Data(bytes))
    }

    companion object {
        private const val PACKET_SIZE = 236

        /** 连接到富芮坤芯片的手表时创建，其它手表为 null */
        @JvmField
        var instance: FreqChipManager? = null

        fun getInstance(): FreqChipManager? = instance
    }
}
