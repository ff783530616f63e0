package com.garvora.flowfitsdk.util

import com.blankj.utilcode.util.ConvertUtils
import com.garvora.flowfitsdk.ble.data.BleDataHelper

class StringUtil {

    companion object {
        @JvmField
        val instance = StringUtil()

        fun getInstance(): StringUtil = instance
    }

    /** 高位在前 */
    fun byteArrayToInt(array: ByteArray): Int = BleDataHelper.byteArrayToInt(array)

    /** 两个字节转 int，高位在前 */
    fun byteArray2Int(high: Byte, low: Byte): Int = (high.toInt() and 0xFF shl 8) or (low.toInt() and 0xFF)

    fun bytesToHexString(bytes: ByteArray, length: Int): String = ConvertUtils.bytes2HexString(bytes.copyOf(length))

    /** 中科蓝讯 2 字节，低位在前 */
    fun zklxTo2BytesNew(value: Int): ByteArray = byteArrayOf((value and 0xFF).toByte(), (value shr 8 and 0xFF).toByte())
}
