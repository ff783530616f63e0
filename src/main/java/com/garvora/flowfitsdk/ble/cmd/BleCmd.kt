/*
 * Builds the raw byte commands the app writes to a BLE wearable, handed out through a lazily
 * created, process-wide singleton that keeps no per-instance state. Most fixed-layout commands
 * start with 0x05, then a group byte and a sub-command byte, then parameters cut to one byte each.
 * Notification, call and legacy contact text is encoded by getMessage or getPhoneNumber, split
 * into numbered frames, and closed with an endByte frame. The BleContants.IC_FR and IC_BT flags
 * are read at call time and choose between UTF-16 hex and length-prefixed UTF-8, and between 15-
 * and 175-byte chunks. Dial and wallpaper data is cut into 504- or 4096-byte packets, each given
 * an 8-byte header with checksum, count and index, then sliced into 20-byte or MTU-sized pieces
 * that the caller sends in list order.
 */
package com.garvora.flowfitsdk.ble.cmd

import android.graphics.Bitmap
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.garvora.flowfitsdk.entity.WallpaperPackage
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.StringUtil
import com.garvora.flowfitsdk.util.WallpaperUtil
import com.orhanobut.logger.Logger
import java.io.File
import java.nio.charset.Charset
import java.util.LinkedList
import kotlin.experimental.inv
import kotlin.math.abs

/**
 * Every builder returns a freshly allocated array or list, so callers may modify the result
 * without affecting later calls.
 */
class BleCmd {


    companion object {

        private const val MAX_LENGTH = 20
        // 先声明一个 volatile 变量
        @Volatile
        private var sInstance: BleCmd? = null
        // 单例方法，双重校验锁
        fun getInstance(): BleCmd {
            // The outer check skips locking once the instance exists. The inner check inside
            // synchronized stops two threads that both saw null from each creating an instance.
            // The @Volatile field makes the finished object visible to other threads.
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = BleCmd()
                    }
                }
            }
            return sInstance as BleCmd
        }

        /**
         * JvmName renames the generated getter to instance() for Java callers; its default name,
         * getInstance(), would clash with the companion function of the same signature.
         */
        val instance: BleCmd
            @JvmName("instance") get() = getInstance()
    }

    /**
     * Counts UTF-16 chars, not bytes. A 250-char string keeps its first 200 chars, and anything of
     * 200 chars or fewer is returned unchanged.
     */
    private fun cutShortString(string: String): String {
        return if (string.length > 200) {
            string.substring(0, 200)
        } else {
            string
        }
    }

    /** 长度只占 1 个字节：UTF-8 超过 255 字节时按整字符截短 */
    private fun cutToLengthByte(string: String): ByteArray {
        // Kotlin's toByteArray() encodes as UTF-8, so the loop drops one whole code point from the
        // end until the encoding fits the single length byte. For example, 200 three-byte CJK
        // chars make 600 bytes; after 115 removals, 85 chars remain, which is exactly 255 bytes.
        var s = cutShortString(string)
        while (s.toByteArray().size > 255) s = s.substring(0, s.offsetByCodePoints(s.length, -1))
        return s.toByteArray()
    }

    /**
     * Turns each UTF-16 code unit into four lowercase hex digits, giving big-endian UTF-16 as
     * text. "A1" becomes "00410031", and a char outside the BMP yields two 4-digit groups, one per
     * surrogate.
     */
    private fun getUnicode(s: String): String {
        val str = StringBuffer()
        for (i in 0 until s.length) {
            val s2 = Integer.toHexString(s[i].code)
            str.append(checkSize(s2))
        }
        return str.toString()
    }

    /**
     * 左侧补 0 至 4 位
     */
    fun checkSize(toHexString: String): String {
        // Pads recursively, one zero per call: "41" becomes "041" and then "0041". Input of 4 or
        // more digits is returned as is.
        if (toHexString.length < 4) {
            return checkSize("0$toHexString")
        }
        return toHexString
    }

    //十六进制字符串转为字节数组
    fun toBytes(str: String?): ByteArray {
        // Null or blank input yields an empty array. Otherwise, pairs of hex digits are parsed
        // left to right, and with an odd length the last digit is ignored because of length / 2.
        // "4e2d" gives 0x4E 0x2D. A non-hex pair makes toInt(16) throw NumberFormatException.
        if (str != null) {
            if (str.trim { it <= ' ' }.isNotEmpty()) {
                val bytes = ByteArray(str.length / 2)
                for (i in 0 until str.length / 2) {
                    val temp = str.substring(i * 2, i * 2 + 2)
                    if (temp.isEmpty()) {
                    } else {
                        // toInt(16) yields 0..255, and toByte keeps the low 8 bits, so "ff" is
                        // stored as -1, the same bit pattern 0xFF.
                        bytes[i] = temp.toInt(16).toByte()
                    }
                }
                return bytes
            }
        }
        return byteArrayOf()
    }


    /**
     * Builds the payload shared by the notification and call senders. With both flags false, the
     * output is UTF-16BE title bytes, FF FF, then UTF-16BE content bytes; "Hi","Yo" gives 00 48 00
     * 69 FF FF 00 59 00 6F. Otherwise, each part is a length byte followed by UTF-8, so the same
     * input gives 02 48 69 02 59 6F.
     */
    private fun getMessage(title: String, content: String): ByteArray {
        Logger.i("ACTION_SEND_SMS_TO_BLE  " +
                    "sender:$title$content" +
                    "  BleContants.newDevice:" + BleContants.IC_FR + "  " + BleContants.IC_BT)
        if (!BleContants.IC_FR && !BleContants.IC_BT) {
            val sender = getUnicode(cutShortString(title))
            val message = getUnicode(cutShortString(content))
            //区分主题标题
            val bytes3: MutableList<Byte> = ArrayList()
            // cutShortString runs again on the hex text, so only its first 200 hex digits survive.
            // That is 100 bytes, or 50 UTF-16 units, of each part, even though up to 200 chars
            // were kept earlier.
            for (aByte in toBytes(cutShortString(sender))) {
                bytes3.add(aByte)
            }
            // The two 0xFF bytes separate title from content in this format, because neither part
            // carries a length.
            bytes3.add(0xFF.toByte())
            bytes3.add(0xFF.toByte())
            for (aByte in toBytes(cutShortString(message))) {
                bytes3.add(aByte)
            }
            return bytes3.toByteArray()
        }else{
            val title1 = cutToLengthByte(title)
            val content2 = cutToLengthByte(content)
            val array3: MutableList<Byte> = ArrayList()
            // cutToLengthByte caps each part at 255 bytes, so the size fits one byte. Sizes
            // 128–255 are stored as negative bytes with the correct unsigned bit pattern.
            array3.add(title1.size.toByte())
            for (aByte in title1) {
                array3.add(aByte)
            }
            array3.add(content2.size.toByte())
            for (aByte in content2) {
                array3.add(aByte)
            }
            return array3.toByteArray()
        }

    }

    /**
     * Each frame is the 3-byte header, a sequence byte, a chunk-length byte, then the chunk. A
     * 40-byte payload with 15-byte chunks gives frames of 15, 15 and 10 data bytes with sequence
     * 0, 1, 2, followed by the end frame 05 04 02 FF 00.
     */
    fun noticeMSMMessage(title: String, content: String): MutableList<ByteArray> {
        val list: MutableList<ByteArray> = ArrayList()

        val byteArray3 = getMessage(title, content)

        val msnType1 = byteArrayOf(0x05, 0x04, 0x02)
        val msnType2 = byteArrayOf(0x05, 0x04, 0x02)
        // Both candidate arrays hold the same bytes, so the flags do not change this header; they
        // only affect the payload format and the chunk size.
        val msnType = if (BleContants.IC_FR) {
            msnType2
        } else if (BleContants.IC_BT) {
            msnType2
        } else {
            msnType1
        }
        //每包最多字节数
        val maxNubSingle = if (BleContants.IC_BT) {
            175
        } else {
            15
        }
        //每包前加 包序号 + 本包长度
        for ((index, value) in (0 until byteArray3.size step maxNubSingle).withIndex()) {
            if (value + maxNubSingle <= byteArray3.size) {
                val temp: ByteArray = byteArray3.copyOfRange(value, value + maxNubSingle)
                val byteArray: ByteArray = msnType + byteArrayOf(index.toByte(), maxNubSingle.toByte()) + temp
                list.add(byteArray)
            } else {
                // The end index works out to byteArray3.size, so the last chunk takes whatever
                // remains after the offset.
                val temp: ByteArray = byteArray3.copyOfRange(value, value + byteArray3.size - value)
                val byteArray: ByteArray = msnType + byteArrayOf(index.toByte(), (byteArray3.size - value).toByte()) + temp
                list.add(byteArray)
            }
        }

        // The end frame reuses the 0x02 sub-command with 0xFF where a sequence number would be;
        // see endByte.
        list.add(endByte(0x02, 0x00))
        return list
    }


    /**
     * Works like noticeMSMMessage, but the header has a fourth byte, type, which is repeated in
     * the end frame. Full frames therefore carry 4 + 2 + chunk bytes, for example 21 bytes with
     * 15-byte chunks.
     */
    fun noticeAppMessage(title: String, content: String, type: Byte): LinkedList<ByteArray> {
        val list: LinkedList<ByteArray> = LinkedList()

        val byteArray3 = getMessage(title, content)

        val msnType1 = byteArrayOf(0x05, 0x04, 0x03, type)
        val msnType2 = byteArrayOf(0x05, 0x04, 0x03, type)
        val msnType = if (BleContants.IC_FR) {
          msnType2
        } else if (BleContants.IC_BT) {
          msnType2
        } else {
            msnType1
        }

        //每包最多字节数
        val maxNubSingle = if (BleContants.IC_BT) {
            175
        } else {
            15
        }
        //每包前加 包序号 + 本包长度
        for ((index, value) in (byteArray3.indices step maxNubSingle).withIndex()) {
            if (value + maxNubSingle <= byteArray3.size) {
                val temp: ByteArray = byteArray3.copyOfRange(value, value + maxNubSingle)
                val byteArray: ByteArray = msnType + byteArrayOf(index.toByte(), maxNubSingle.toByte()) + temp
                list.add(byteArray)
            } else {
                // This branch is reached only for a final partial chunk, so the modulo equals the
                // bytes left. For a 40-byte payload in 15-byte chunks, 40 % 15 = 10 at offset 30.
                // For a 10-byte payload, the whole size, 10, is used, because the modulo would not
                // apply.
                val realFinalSize = if (byteArray3.size > maxNubSingle) byteArray3.size % maxNubSingle else byteArray3.size
                val temp: ByteArray = byteArray3.copyOfRange(value, value + realFinalSize)
                val byteArray: ByteArray = msnType + byteArrayOf(index.toByte(), realFinalSize.toByte()) + temp
                list.add(byteArray)
            }
        }
        list.add(endByte(0x03, type.toInt()))
        return list
    }

    fun noticeIncomingCall(title: String, content: String?): MutableList<ByteArray> {
        val list: LinkedList<ByteArray> = LinkedList()
        // A null content is sent as an empty string. In the length-prefixed format, title "Tom"
        // then yields 03 54 6F 6D 00, an empty second part with length zero.
        val byteArray3 = getMessage(title, content?:"")
        val msnType1 = byteArrayOf(0x05, 0x04, 0x01)
        val msnType2 = byteArrayOf(0x05, 0x04, 0x01)
        val msnType = if (BleContants.IC_FR) {
            msnType2
        } else if (BleContants.IC_BT) {
            msnType2
        } else {
            msnType1
        }

        //每包最多字节数
        val maxNubSingle = if (BleContants.IC_BT)  175 else 15

        //每包前加 包序号 + 本包长度
        for ((index, value) in (0 until byteArray3.size step maxNubSingle).withIndex()) {
            if (value + maxNubSingle <= byteArray3.size) {
                val temp: ByteArray = byteArray3.copyOfRange(value, value + maxNubSingle)
                val byteArray: ByteArray = msnType + byteArrayOf(index.toByte(), maxNubSingle.toByte()) + temp
                list.add(byteArray)
            } else {
                // The remaining length is written to the sequence/length pair and used for the
                // copy, so the frame's length byte matches the bytes that follow.
                val realFinalSize = byteArray3.size -value
                val temp: ByteArray = byteArray3.copyOfRange(value, value + realFinalSize)
                // 注意获取到的真实长度
                val byteArray: ByteArray = msnType + byteArrayOf(index.toByte(), realFinalSize.toByte()) + temp
                list.add(byteArray)
            }
        }
        // The end frame carries the 0x01 sub-command shared with setCallReminderMessage.
        list.add(endByte(0x01, 0x00))
        return list
    }

    /**
     * 恢复出厂设置
     */
    fun setFactorySetting(): ByteArray {
        return byteArrayOf(0x05, 0x02, 0x0F)
    }

    /**
     * 设备发送断开指令
     */
    fun setDeviceDisConnect(): ByteArray {
        return byteArrayOf()
    }

    fun getDeviceMac(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取设备信息0
     */
    fun getDeviceInfo0(): ByteArray {
        return byteArrayOf(0x05, 0x01, 0x02)
    }

    /**
     * 获取设备信息1
     */
    @Deprecated("")
    fun getDeviceInfo1():ByteArray{
        return byteArrayOf()
    }
    /**
     * 获取闹钟提醒设置
     */
    fun getAlarmClockReminder(): ByteArray {
        return byteArrayOf(0x05, 0x01, 0x04)
    }

    /**
     * 获取日程提醒
     */
    @Deprecated("")
    fun getScheduleReminder(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取喝水提醒
     */
    @Deprecated("")
    fun getDrinkWaterReminder(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取久坐提醒
     */
    @Deprecated("")
    fun getSedentaryReminder(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 读取手环的时间
     */
    @Deprecated("")
    fun getCurrentTime(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取手环其他设置
     */
    fun getOtherSetting(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 给手环发送夜间免打扰模式
     */
    @Deprecated("")
    fun doNotDisturbModeAtNight(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取血压校准参数
     */
    @Deprecated("")
    fun getBPCalibration(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取天气设置信息
     */
    @Deprecated("")
    fun getWeatherSetting(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取实时运动上传数据
     */
    fun getRealTimeSportsUpload(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取已经添加到手环APP列表
     */
    @Deprecated("")
    fun getPushSupportApp(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取体温补偿参数
     */
    fun getTCompensation(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取表盘序号
     */
    fun getDialIndex(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 获取夜间模式设置
     */
    @Deprecated("")
    fun getNightMode(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 发送天气信息
     */
    fun setWeather(weatherType: Int, temperatureFormat: Int, temperature: Int, highestTemperature: Int, lowestTemperature: Int, airQuality: Int, ultraviolet: Int,
                   humidity: Int, date: Int, timestamp: Long): ByteArray {
        // The frame has a fixed length of 20 bytes: a 3-byte header, type and unit bytes, three
        // temperatures each preceded by a 0x00 byte, 16-bit air quality, then ultraviolet,
        // humidity and date bytes, and finally a 32-bit timestamp.
        val data = ByteArray(20)
        data[0] = 0x05
        data[1] = 0x02
        data[2] = 0x0E.toByte()
        data[3] = weatherType.toByte()
        data[4] = temperatureFormat.toByte()

        data[5] = (0x00).toByte()
        // A positive value keeps its low byte. A zero or negative value goes through abs, bitwise
        // inversion and +1, which is two's complement. For -5: 5 becomes 0xFA after inversion,
        // then 0xFB, the same as (-5).toByte(). Zero stays 0x00.
        data[6] = if (temperature > 0) {
            temperature and 0x00FF
        } else {
            (abs(temperature).toByte().inv() + 1).toByte()
        }.toByte()
        data[7] = (0x00).toByte()
        data[8] = if (highestTemperature > 0) {
            highestTemperature and 0x00FF
        } else {
            (abs(highestTemperature).toByte().inv() + 1).toByte()
        }.toByte()
        data[9] = (0x00).toByte()
        data[10] = if (lowestTemperature > 0) {
            lowestTemperature and 0x00FF
        } else {
            (abs(lowestTemperature).toByte().inv() + 1).toByte()
        }.toByte()
        // Air quality is sent big-endian in two bytes, so 300 (0x012C) becomes 01 2C. Bits above
        // 16 are dropped.
        data[11] = ((airQuality and 0xFF00) shr 8).toByte()
        data[12] = (airQuality and 0xFF).toByte()
        data[13] = ultraviolet.toByte()
        data[14] = humidity.toByte()
        data[15] = date.toByte()
        // Only the low 32 bits of timestamp are sent, high byte first. 0x5F5E1000 becomes 5F 5E 10
        // 00.
        data[16] = ((timestamp and 0xFF000000L) shr 24).toByte()
        data[17] = ((timestamp and 0x00FF0000L) shr 16).toByte()
        data[18] = ((timestamp and 0x0000FF00L) shr 8).toByte()
        data[19] = (timestamp and 0x000000FFL).toByte()
        return data
    }

    /**
     * 获取女性健康备忘录
     */
    fun getWomenHealthReminder(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 通知App 来电提醒
     */
    fun noticeIncomingCall(data: ByteArray): ByteArray {
        // Adding to an empty array allocates a new array with data's bytes, so the caller's array
        // is not shared with the result.
        return byteArrayOf() + data
    }

    /**
     * 通知App Facebook 、Line、Twitter 等消息
     */
    fun noticeMSN(data: ByteArray): ByteArray {
        return byteArrayOf() + data
    }

    /**
     * 通知App Skype、电邮、伊妹儿等消息
     */
    fun noticeAppMessage(data: ByteArray): ByteArray {
        return byteArrayOf() + data
    }

    /**
     * 通知App 最新日程
     */
    fun noticeSchedule(index: Int, length: Int, packageIndex: Int, data: String): ByteArray {
        // index, length and packageIndex are each cut to one byte, and data follows as UTF-8. A
        // 300-byte string is not split here, so the caller must size it.
        return byteArrayOf(0x05, 0x04, 0x04, index.toByte(), length.toByte(), packageIndex.toByte()) + data.toByteArray()
    }

    /**
     * 寻找手环开始测量
     */
    fun findBraceletSwitch(): ByteArray {
        return byteArrayOf(0x05, 0x05, 0x03)
    }

    /**
     * 打开相机拍照
     */
    fun takePicture(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 查找手机
     */
    fun findPhone(): ByteArray {
        return byteArrayOf()
    }

    fun getRealTimeSportBigData(): ByteArray {
        return byteArrayOf(0x05, 0x07, 0x01)
    }

    /**
     * 获取计步 距离 卡里路数据
     */
    fun getPedometerDistanceCaloriesBigData(): ByteArray {
        return byteArrayOf(0x05, 0x07, 0x03)
    }

    /**
     * 获取睡眠数据
     */
    fun getSleepBigData(): ByteArray {
        return byteArrayOf(0x05, 0x07, 0x04)
    }

    /**
     * 获取心率数据
     */
    fun getHeartRateBigData(): ByteArray {
        return byteArrayOf(0x05, 0x07, 0x07)
    }

    /**
     * 体温数据
     */
    fun getBodyTemperatureBigData(): ByteArray {
        return byteArrayOf(0x05, 0x07, 0x0C)
    }

    /**
     * 皮肤温度
     */
    fun getBodySurfaceTemperatureBigData(): ByteArray {
        return byteArrayOf()
    }

    fun getSportBigData(): ByteArray {
        return byteArrayOf(0x05, 0x07, 0x0B)
    }

    fun getECGHistoryData(): ByteArray {
        return byteArrayOf()
    }

    fun getDownloadDialIndexData(): ByteArray {
        return byteArrayOf()
    }

    /**
     * With IC_BT set, the bytes come entirely from StringUtil.zklxTo2BytesNew. Otherwise, index
     * follows the 05 02 2A header as one byte.
     */
    fun setDownloadDialIndexData(index: Int): ByteArray {
        if (BleContants.IC_BT) {
           return byteArrayOf() + StringUtil.getInstance().zklxTo2BytesNew(index)
        }else {
            return byteArrayOf(0x05, 0x02, 0x2A, index.toByte())
        }
    }



    /**
     * The bitmap is converted to bytes by WallpaperUtil.bmp2RGB565bytes and then packed like the
     * 504-byte file variants. The only difference is that every packet here is sliced into 20-byte
     * pieces rather than MTU pieces.
     */
    fun createWallPagerPackage(bitmap: Bitmap): MutableList<WallpaperPackage> {
        // The thread-name check only logs an empty error line. The conversion and packing still
        // run on whichever thread called.
        val isMain = Thread.currentThread().name.lowercase() == "main"
        if (isMain) {
            Logger.e("")
        }
        val byteArray = WallpaperUtil.bmp2RGB565bytes(bitmap)  // 根据原文件大小分包
        // This is ceiling division, so a partial last chunk counts as a packet. 1200 bytes gives
        // (1200+503)/504 = 3, with chunks of 504, 504 and 192.
        val maxPkgCount = ((byteArray.size + 503) / 504).toLong()
        val pkgList = mutableListOf<WallpaperPackage>()

        // 自定义表盘分包
        for ((index, value) in (byteArray.indices step 504).withIndex()) { // 复制出 分包的 byte[]
            // The strict < sends a chunk that ends exactly at the array end into the else branch.
            // That branch sizes the array as remainder + 8, which is still 512 for a full 504-byte
            // tail, so the output is the same.
            if (value + 504 < byteArray.size) {  //byte[]开始位置加上504是否超过包的长度

                // The first 8 bytes are left for the header written by
                // updateWallpaperPackagesHead, and the data starts at offset 8.
                val finalByteArray = ByteArray(512) // 504+预留8个字节

                //  1 数据位置 长度不能超过504
                byteArray.copyInto(finalByteArray, 8, value, value + 504)
                // 2 填充包头
                updateWallpaperPackagesHead(
                    if (pkgList.isEmpty()) 0 else pkgList.size.toLong(),
                    maxPkgCount, finalByteArray
                )
                // 3 按20字节分包
                pkgList.add(WallpaperPackage(getBytes(finalByteArray).toMutableList()))
            } else {  // 最后一个切片
                // For the 1200-byte example, the tail at offset 1008 holds 192 bytes, so the array
                // is 200 bytes long and splits into ten 20-byte slices. A full 512-byte packet
                // splits into 25 slices of 20 bytes plus one of 12.
                val finalByteArray = ByteArray(byteArray.size + 8 - value)
                byteArray.copyInto(finalByteArray, 8, value, byteArray.size)
                updateWallpaperPackagesHead(pkgList.size.toLong(), maxPkgCount, finalByteArray)
                pkgList.add(WallpaperPackage(getBytes(finalByteArray).toMutableList()))
            }
        }

        return pkgList
    }

    fun createWallPagerPackage(destPath: String): List<WallpaperPackage> {
        val isMain = Thread.currentThread().name.lowercase() == "main"
        if (isMain) {
            Logger.e("")
        }
        // The whole file is read into memory. Unlike the MTU variants, this overload leaves the
        // file in place.
        val byteArray = File(destPath).readBytes()  // 根据原文件大小分包
        val maxPkgCount = ((byteArray.size + 503) / 504).toLong()
        val pkgList = mutableListOf<WallpaperPackage>()

        // 自定义表盘分包
        for ((index, value) in (byteArray.indices step 504).withIndex()) { // 复制出 分包的 byte[]
            if (value + 504 < byteArray.size) {  //byte[]开始位置加上504是否超过包的长度
                val finalByteArray = ByteArray(512) // 504+预留8个字节
                //  1 数据位置 长度不能超过504
                byteArray.copyInto(finalByteArray, 8, value, value + 504  )
                // 2 填充包头
                updateWallpaperPackagesHead(if (pkgList.isEmpty()) 0 else pkgList.size.toLong(), maxPkgCount, finalByteArray)
                // 3 按20字节分包
                pkgList.add(WallpaperPackage(getBytes(finalByteArray).toMutableList()))
            } else {  // 有且只有最后一个切片如此   但是上面 byteArray的前8个字节也预留出来了 所以长度 = 自身切片长度+8
                val finalByteArray = ByteArray(byteArray.size + 8 - value)
                byteArray.copyInto(finalByteArray, 8, value, value + finalByteArray.size - 8)
                updateWallpaperPackagesHead(if (pkgList.isEmpty()) 0 else pkgList.size.toLong(), maxPkgCount, finalByteArray)
                pkgList.add(WallpaperPackage(getBytes(finalByteArray).toMutableList()))
            }
        }
        Logger.e("" + pkgList.size)
        return pkgList
    }

    /**
     * Cuts into 20-byte slices, with a shorter final slice: 45 bytes give 20, 20, 5. An empty
     * input yields an empty list.
     */
    private fun getBytes(paramArrayOfByte: ByteArray): List<ByteArray> {
        val byteList: MutableList<ByteArray> = ArrayList()
        var i1 = 0
        var i2: Int
        while (i1 < paramArrayOfByte.size) {
            i2 = i1 + 20
            if (i2 < paramArrayOfByte.size) {
                byteList.add(paramArrayOfByte.copyOfRange(i1, i2))
            } else {
                byteList.add(paramArrayOfByte.copyOfRange(i1, paramArrayOfByte.size))
            }
            i1 = i2
        }
        return byteList
    }


    /**
     * 读取文件并按 4096 字节分包，读取后删除文件
     */
    fun createZKLXWallpaperPackage(fileSrc: String, mtu: Int): List<WallpaperPackage> {
        // The file is deleted right after reading, so a second call with the same path fails in
        // readBytes. Call openZKLXWallPageData(fileSrc) first if the packet count is needed from
        // the file. mtu must be positive, because getBytes2 only advances by mtu.
        val byteArray = File(fileSrc).readBytes() // 根据原文件大小分包
        File(fileSrc).delete()//删除文件

        // This is ceiling division by 4096: 10000 bytes give 2 + 1 = 3 packets of 4096, 4096 and
        // 1808 bytes. The same formula in openZKLXWallPageData keeps the announced count equal to
        // the headers' count.
        val totalPacketCount = (byteArray.size / 4096).let {
            if (byteArray.size % 4096 != 0) {
                it + 1
            } else {
                it
            }
        }
        val pkgList = mutableListOf<WallpaperPackage>()
        // 自定义表盘分包
        for ((index, value) in (byteArray.indices step 4096).withIndex()) { // 复制出 分包的 byte[]
            if (value + 4096 < byteArray.size) {  //byte[]开始位置加上4096是否超过包的长度
                val finalByteArray = ByteArray(4096 + 8) // 4096+预留8个字节
                val sendPackageLength = 4096
                //  1 数据位置 长度不能超过4096
                byteArray.copyInto(finalByteArray, 8, value, value + sendPackageLength)
                // 2 填充包头
                updateZKLXWallpaperPackagesHead(totalPacketCount,
                    if (pkgList.isEmpty()) 0 else pkgList.size, sendPackageLength, finalByteArray)
                // 3 进行mtu分包
                pkgList.add(WallpaperPackage(getBytes2(finalByteArray, mtu)))
            } else {  // 有且只有最后一个切片如此   但是上面 byteArray的前8个字节也预留出来了 所以长度 = 自身切片长度+8
                val finalByteArray = ByteArray(byteArray.size + 8 - value)
                val sendPackageLength = finalByteArray.size - 8
                // sendPackageLength counts payload only, excluding the 8 header bytes. It is
                // passed to the header so the receiver learns the true size of the shorter last
                // packet.
                byteArray.copyInto(finalByteArray, 8, value, value + sendPackageLength)
                updateZKLXWallpaperPackagesHead(totalPacketCount, if (pkgList.isEmpty()) 0 else pkgList.size, sendPackageLength, finalByteArray)
                pkgList.add(WallpaperPackage(getBytes2(finalByteArray, mtu)))
            }
        }
        return pkgList
    }

    /**
     * Same packing as the file overload but from memory, with no file read or delete. An empty
     * array yields zero packets and an empty list.
     */
    fun createZKLXWallpaperPackage(bytes: ByteArray, mtu: Int): List<WallpaperPackage> {

        val totalPacketCount =  (bytes.size / 4096).let {
            if (bytes.size % 4096 != 0) {
                it + 1
            } else {
                it
            }
        }
        val pkgList = mutableListOf<WallpaperPackage>()
        // 自定义表盘分包
        for ((index, value) in (bytes.indices step 4096).withIndex()) { // 复制出 分包的 byte[]
            if (value + 4096 < bytes.size) {  //byte[]开始位置加上4096是否超过包的长度
                val finalByteArray = ByteArray(4096 + 8) // 4096+预留8个字节
                val sendPackageLength = 4096
                //  1 数据位置 长度不能超过4096
                bytes.copyInto(finalByteArray, 8, value, value + sendPackageLength)
                // 2 填充包头
                updateZKLXWallpaperPackagesHead(totalPacketCount,
                    if (pkgList.isEmpty()) 0 else pkgList.size, sendPackageLength, finalByteArray)
                // 3 进行mtu分包
                pkgList.add(WallpaperPackage(getBytes2(finalByteArray, mtu)))
            } else {  // 有且只有最后一个切片如此   但是上面 byteArray的前8个字节也预留出来了 所以长度 = 自身切片长度+8
                val finalByteArray = ByteArray(bytes.size + 8 - value)
                val sendPackageLength = finalByteArray.size - 8
                bytes.copyInto(finalByteArray, 8, value, value + sendPackageLength)
                updateZKLXWallpaperPackagesHead(totalPacketCount, if (pkgList.isEmpty()) 0 else pkgList.size, sendPackageLength, finalByteArray)
                pkgList.add(WallpaperPackage(getBytes2(finalByteArray, mtu)))
            }
        }
        return pkgList
    }

    /**
     * 本地
     */
    fun createWallpaperPackage(fileSrc: String?, mtu: Int): List<WallpaperPackage> {
        // Reads and then deletes the file, splits it into 504-byte packets with the bit-packed
        // header from updateWallpaperPackagesHead, and slices each packet by mtu. A missing file
        // makes readBytes throw before anything is deleted.
        val isMain = Thread.currentThread().name.equals("main", true)
        val byteArray = File(fileSrc).readBytes() // 根据原文件大小分包
        File(fileSrc).delete()//删除文件
        // This is the same ceiling count as (size + 503) / 504 in createWallPagerPackage. 1008
        // bytes give exactly 2, and 1009 give 3.
        val maxPkgCount =  (byteArray.size / 504).let {
            if (byteArray.size % 504 != 0) {
                it + 1
            } else {
                it
            }
        }
        val pkgList = mutableListOf<WallpaperPackage>()
        // 自定义表盘分包
        for ((index, value) in (byteArray.indices step 504).withIndex()) { // 复制出 分包的 byte[]
            if (value + 504 < byteArray.size) {  //byte[]开始位置加上504是否超过包的长度
                val finalByteArray = ByteArray(512) // 504+预留8个字节
                //  1 数据位置 长度不能超过504
                byteArray.copyInto(finalByteArray, 8, value, value + 504)
                // 2 填充包头
                updateWallpaperPackagesHead(if (pkgList.isEmpty()) 0 else pkgList.size.toLong(), maxPkgCount.toLong(), finalByteArray)
                // 3 进行mtu分包
                pkgList.add(WallpaperPackage(getBytes2(finalByteArray, mtu)))
            } else {  // 有且只有最后一个切片如此   但是上面 byteArray的前8个字节也预留出来了 所以长度 = 自身切片长度+8
                val finalByteArray = ByteArray(byteArray.size + 8 - value)
                byteArray.copyInto(finalByteArray, 8, value, value + finalByteArray.size - 8)
                updateWallpaperPackagesHead(if (pkgList.isEmpty()) 0 else pkgList.size.toLong(), maxPkgCount.toLong(), finalByteArray)
                pkgList.add(WallpaperPackage(getBytes2(finalByteArray, mtu)))
            }
        }
        return pkgList
    }

    /**
     * 参数为待分包的数据和mtu
     */
    fun createWallpaperPackage(bytes: ByteArray, mtu: Int): List<WallpaperPackage> {
        // In-memory form of the 504-byte MTU packer. Its packets match the file overload's exactly
        // for the same bytes and mtu.
        val maxPkgCount =  (bytes.size / 504).let {
            if (bytes.size % 504 != 0) {
                it + 1
            } else {
                it
            }
        }
        val pkgList = mutableListOf<WallpaperPackage>()
        // 自定义表盘分包
        for ((index, value) in (bytes.indices step 504).withIndex()) { // 复制出 分包的 byte[]
            if (value + 504 < bytes.size) {  //byte[]开始位置加上504是否超过包的长度
                val finalByteArray = ByteArray(512) // 504+预留8个字节
                //  1 数据位置 长度不能超过504
                bytes.copyInto(finalByteArray, 8, value, value + 504)
                // 2 填充包头
                updateWallpaperPackagesHead(if (pkgList.isEmpty()) 0 else pkgList.size.toLong(), maxPkgCount.toLong(), finalByteArray)
                // 3 进行mtu分包
                pkgList.add(WallpaperPackage(getBytes2(finalByteArray, mtu)))
            } else {  // 有且只有最后一个切片如此   但是上面 byteArray的前8个字节也预留出来了 所以长度 = 自身切片长度+8
                val finalByteArray = ByteArray(bytes.size + 8 - value)
                bytes.copyInto(finalByteArray, 8, value, value + finalByteArray.size - 8)
                updateWallpaperPackagesHead(if (pkgList.isEmpty()) 0 else pkgList.size.toLong(), maxPkgCount.toLong(), finalByteArray)
                pkgList.add(WallpaperPackage(getBytes2(finalByteArray, mtu)))
            }
        }
        return pkgList
    }

    /**
     * 填充表盘包包头 8个字节
     *
     * @param packageIndex 从0分第几包
     * @param packageCount 总包数
     */
    private fun updateWallpaperPackagesHead(packageIndex: Long, packageCount: Long, bytes: ByteArray) {
        // The checksum adds payload bytes as signed values and keeps the low 8 bits. For payload
        // FF 02 the sum is -1 + 2 = 1, giving 0x01; a sum of -3 gives 0xFD.
        var checkSum = 0
        for (i in 8 until bytes.size) {
            checkSum += bytes[i]
        }
        var temp = 0L
        var flag = 0L
        // Bytes 2–5 hold the count shifted left 14 bits, ORed with the index, written big-endian.
        // With count 3 and index 2, the value is 0xC002, so the bytes are 00 00 C0 02. The index
        // must stay below 16384 or it overlaps the count bits.
        temp = temp or packageCount.toInt().shl(14).toLong()
        temp = temp or packageIndex
        var flagTemp = 0x0L
        //分包的数据长度（收包的Buff长度），最大值为504。 公式=分包长度-8
        val size = (bytes.size - 8).toLong()
        var sizeTemp = 0L
        // The flag values are zero, so the shifts reduce to size << 6. Bytes 6–7 take its low 16
        // bits big-endian: a 504-byte payload gives 0x7E00, written as 7E 00, and a 192-byte tail
        // gives 0x3000.
        sizeTemp = sizeTemp or (size shl 1)
        sizeTemp = sizeTemp or (flagTemp shl 1)
        sizeTemp = sizeTemp shl 1
        sizeTemp = sizeTemp or flag
        sizeTemp = sizeTemp shl 4
        sizeTemp = sizeTemp or 0x0L
        bytes[0] = 0x5
        bytes[1] = (checkSum and 0xff).toByte()
        bytes[2] = (temp and 0xff000000).shr(24).toByte()
        bytes[3] = (temp and 0x00ff0000).shr(16).toByte()
        bytes[4] = (temp and 0x0000ff00).shr(8).toByte()
        bytes[5] = (temp and 0x000000ff).toByte()
        bytes[6] = (sizeTemp and 0x0000ff00).shr(8).toByte()
        bytes[7] = (sizeTemp and 0x000000ff).toByte()
    }

    /**
     *
     * @param packageCount 总包数
     * @param packageIndex 从0分第几包
     * @param sendPackageLength 每包实际的长度
     */
    private fun updateZKLXWallpaperPackagesHead(packageCount: Int, packageIndex: Int, sendPackageLength: Int, bytes: ByteArray) {
        // 计算校验和
        var checkSum = 0
        //计算除0-8长度的校验和
        for (i in 8 until bytes.size) {
            // Same signed-sum checksum as updateWallpaperPackagesHead, but the remaining fields
            // are plain 16-bit little-endian values with no bit packing.
            checkSum += bytes[i]
        }
        bytes[0] = 0x5// 开始标志
        bytes[1] = (checkSum and 0xff).toByte()//校验和
        //总包数
        bytes[2] = (packageCount and 0xff).toByte()
        // With count 3, index 2 and length 1808 (0x0710), bytes 2–7 become 03 00 02 00 10 07.
        // Values above 65535 lose their high bits.
        bytes[3] = (packageCount.ushr(8) and 0xff).toByte()
        //当前包的位
        bytes[4] = (packageIndex and 0xff).toByte()
        bytes[5] = (packageIndex.ushr(8) and 0xff).toByte()
        //分包的数据长度（收包的Buff长度），最大值为4096 公式=当前包实际长度-8长度
        bytes[6] = (sendPackageLength and 0xff).toByte()
        bytes[7] = (sendPackageLength.ushr(8) and 0xff).toByte()
    }

    //按 mtu 切分
    private fun getBytes2(pck: ByteArray, mtu: Int): List<ByteArray> {
        // Slices pck into pieces of mtu bytes, with a shorter final piece. The loop advances i1 by
        // mtu, so mtu must be positive for the loop to end.
        val byteList: MutableList<ByteArray> = ArrayList()
        var i1 = 0
        var i2: Int
        while (i1 < pck.size) {
            i2 = i1 + mtu
            if (i2 < pck.size) {
                byteList.add(pck.copyOfRange(i1, i2))
            } else {
                byteList.add(pck.copyOfRange(i1, pck.size))
            }
            i1 = i2
        }
        return byteList
    }

    /**
     * 获取MTU
     */
    fun getMtuData(): ByteArray {
        return byteArrayOf()
    }

    fun openZKLXWallPageData(fileSrc: String):ByteArray{
        // Reads but does not delete the file, so it can run before
        // createZKLXWallpaperPackage(fileSrc, mtu), which deletes it. The result is the packet
        // count as two little-endian bytes; 10000 bytes give 03 00.
        var byteArray = File(fileSrc).readBytes()

        val totalPacketCount = (byteArray.size / 4096).let {
            if (byteArray.size % 4096 != 0) {
                it + 1
            } else {
                it
            }
        }
        //包总数
        val packageCount =  byteArrayOf((totalPacketCount and 0xff).toByte(),
            (totalPacketCount.ushr(8) and 0xff).toByte())
        //自定义表盘类型
        val customDialMode = byteArrayOf()
        // customDialMode is empty, so the result is just the two count bytes.
        return byteArrayOf() + customDialMode + packageCount
    }

    fun openWallPageData(): ByteArray {
        return byteArrayOf(0x05, 0x02, 0x25)
    }

    /**
     * Same count as the file overload. It pairs with createZKLXWallpaperPackage(bytes, mtu) for
     * the same array.
     */
    fun openZKLXWallPageData(bytes: ByteArray):ByteArray{

        val totalPacketCount = (bytes.size / 4096).let {
            if (bytes.size % 4096 != 0) {
                it + 1
            } else {
                it
            }
        }
        val packageCount =  byteArrayOf((totalPacketCount and 0xff).toByte(),
            (totalPacketCount.ushr(8) and 0xff).toByte())
        val customDialMode = byteArrayOf()
        return byteArrayOf() + customDialMode + packageCount
    }

    fun openCustomWallPageData(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 设置电话拨出电话界面的电话号码
     * @param title 姓名
     * @param phoneNumber 电话号码
     */
    fun setCallReminderMessage(title: String, phoneNumber: String): MutableList<ByteArray> {
        // The name and number are encoded by getPhoneNumber and split into fixed 20-byte frames.
        // Each frame is 05 04 01, a sequence byte, a used-length byte, then 15 data bytes padded
        // with zeros. An end frame, 05 04 01 FF 00, closes the list. Name "A" and number "12" give
        // one frame with length 8.
        val phoneNumberByteArray = getPhoneNumber(title,phoneNumber)
        val list: LinkedList<ByteArray> = LinkedList()
        val size = 15
        //每包最多 15 个 byte，不足的填 0，最后再发一个结束包
        var messageByteArray: ByteArray = ByteArray(size)
        var index = 0
        var count = 0
        //整体的消息
        val commandTotalByteArrayTemp:ByteArray = phoneNumberByteArray

        // getPhoneNumber returns at least the two FF separator bytes, so even an empty name and
        // number produce one data frame.
        for (i in commandTotalByteArrayTemp.indices) {
            messageByteArray[index] = commandTotalByteArrayTemp[i]
            index++
            if (index == size || i == commandTotalByteArrayTemp.size - 1) {
                val byteArray = ByteArray(20)
                byteArray[0] = 0x05
                byteArray[1] = 0x04
                byteArray[2] = 0x01
                byteArray[3] = count.toByte()
                byteArray[4] = index.toByte()
                // Copying and clearing in one pass zeroes the buffer, so a short final chunk is
                // padded with zeros instead of leftover bytes from the previous chunk.
                for (j in 0 until size) {
                    byteArray[j + 5] = messageByteArray[j]
                    messageByteArray[j] = 0x00
                }
                list.add(byteArray)
                count++
                index = 0
            }
        }
        val multibleCmd = endByte(0x01, 0x00)
        list.add(multibleCmd)
        return list
    }

    /**
     * @param name 姓名
     * @param phoneNumber 电话号码
     */
    private fun getPhoneNumber(name: String, phoneNumber: String): ByteArray {
        //先得到姓名的
        val unicodeName = getUnicode(name)
        // Produces UTF-16BE name bytes, FF FF, then UTF-16BE number bytes, sized as 2 + hex digits
        // / 2. Name "A" and number "12" give 00 41 FF FF 00 31 00 32. Unlike getMessage, the text
        // is not truncated.
        val unicodePhone = getUnicode(phoneNumber)
        val nubName = unicodeName.length
        val nubMobile = unicodePhone.length
        var index = 0
        val byteArray = ByteArray(1 + 1+((nubName + nubMobile) / 2))
        for (i in 0 until nubName step 2) {
            val temp = unicodeName.substring(i, i + 2)
            byteArray[index++] = temp.toInt(16).toByte()
        }
        byteArray[index++] = 0xFF.toByte()
        byteArray[index++] = 0xFF.toByte()
        for (i in 0 until nubMobile step 2) {
            val temp = unicodePhone.substring(i, i + 2)
            byteArray[index++] = temp.toInt(16).toByte()
        }
        return byteArray
    }

    /**
     * @param name 姓名
     * @param phoneNumber 电话号码
     */
    private fun getPhoneNumber2(name: String, phoneNumber: String): ByteArray {
        //先得到姓名的
        val unicodeName = getUnicode(name)
        val unicodePhone = getUnicode(phoneNumber)
        val nubName = unicodeName.length
        val nubMobile = unicodePhone.length

        val byteList: MutableList<Byte> = ArrayList()
        byteList.add(nubName.toByte())

        for (i in 0 until nubName step 2) {
            val temp = unicodeName.substring(i, i + 2)
            byteList.add(temp.toInt(16).toByte())
        }

        byteList.add(nubMobile.toByte())
        return byteList.toByteArray()
    }

    /**
     * 设置联系人列表
     * @param title 姓名
     * @param phoneNumber 电话号码
     */
    fun setContactMessage(title: String?, phoneNumber: String?): MutableList<ByteArray> {
        // A null title or phoneNumber throws NullPointerException at !! on either path. The
        // IC_FR/IC_BT path builds one unchunked command. The other path chunks the getPhoneNumber
        // bytes 16 at a time and ends with endByte(0x07, 0x00).
        val list: LinkedList<ByteArray> = LinkedList()
        if (BleContants.IC_FR || BleContants.IC_BT) {
            var commandInfo: List<Byte> = listOf()

            val nameByte = title!!.toByteArray(Charset.forName("UTF-8"))
            val phoneByte = phoneNumber!!.toByteArray(Charset.forName("UTF-8"))
            // Each += on a read-only List builds a new list, which gives: name length, UTF-8 name,
            // number length, UTF-8 number. "Al" and "12" give 02 41 6C 02 31 32.
            commandInfo += nameByte.size.toByte()
            nameByte.forEach { commandInfo += it }

            commandInfo += phoneByte.size.toByte()
            phoneByte.forEach { commandInfo += it }

            Logger.i(ConvertUtils.bytes2HexString(commandInfo.toByteArray()))
            var cmd : List<Byte> = listOf()
            cmd += (0x05).toByte()
            cmd += (0x04).toByte()
            cmd += (0x0F).toByte()

            Logger.i((commandInfo.toByteArray().size).toByte().toString())
            // The total length byte counts both length bytes plus both texts, so the example
            // command is 05 04 0F 06 02 41 6C 02 31 32. Totals over 255 keep only the low 8 bits.
            cmd +=(commandInfo.toByteArray().size).toByte() //总长度
            commandInfo.forEach {
                Log.i("setContactMessage", "setContactMessage: ${it.toInt()}")
                cmd += it
            }
            Logger.i(ConvertUtils.bytes2HexString(cmd.toByteArray()))
            // The list holds the command followed by an empty array as its second entry.
            list.add(cmd.toByteArray())
            list.add(byteArrayOf())
        }else{
            val commandInfo = getPhoneNumber(title!!, phoneNumber!!)
            val size = 16
            //每包最多 16 个 byte，不足的填 0
            var messageByteArray: ByteArray = ByteArray(16)
            var index = 0
            var count = 0
            //整体的消息
            val commandTotalByteArrayTemp:ByteArray = commandInfo

            for (i in commandTotalByteArrayTemp.indices) {
                messageByteArray[index] = commandTotalByteArrayTemp[i]
                index++
                if (index == size || i == commandTotalByteArrayTemp.size - 1) {
                    // These frames have no used-length byte: 05 04 07 and a sequence byte are
                    // followed by 16 data bytes zero-padded, so the receiver sees padding only as
                    // zeros.
                    val byteArray = ByteArray(20)
                    byteArray[0] = 0x05
                    byteArray[1] = 0x04
                    byteArray[2] = 0x07
                    byteArray[3] = count.toByte()
                    //这里发送16个字节
                    for (j in 0 until size) {
                        byteArray[j + 4] = messageByteArray[j]
                        messageByteArray[j] = 0x00
                    }
                    list.add(byteArray)
                    count++
                    index = 0
                }
            }
            val multibleCmd = endByte(0x07, 0x00)
            list.add(multibleCmd)
        }

        return list
    }

    private fun getConstantsPhoneNumber(name: String, phoneNumber: String): ByteArray {
        val unicodeName = stringToByte(name)!!
        val unicodePhone = phoneNumber.toByteArray(Charsets.UTF_8)
        val nubName = unicodeName.size // 名字占用字节数
        val nubMobile = unicodePhone.size // 号码 占用字节数
        Logger.i( "$nubName  $nubMobile")
        Logger.i(ConvertUtils.bytes2HexString(unicodeName))
        Logger.i(ConvertUtils.bytes2HexString(unicodePhone))
        val byteList: MutableList<Byte> = ArrayList()
        byteList.add(nubName.toByte())
        for (i in 0 until nubName) {
            byteList.add(unicodeName[i])
        }
        byteList.add(nubMobile.toByte())
        for (i in 0 until nubMobile) {
            byteList.add(unicodePhone[i])
        }
        Logger.i(ConvertUtils.bytes2HexString(byteList.toByteArray()))
       return byteList.toByteArray()
    }

    /**
     * The frame has a fixed length of 20 bytes. _timePos 0, 1 or 2 selects one of three fixed
     * 8-byte sets for bytes 4–11, each laid out as four high/low pairs with a zero high byte; any
     * other value leaves those bytes zero. The colour goes through WallpaperUtil.rgb888ToRGB565,
     * high byte first in bytes 12–13, and byte 14 carries defalutValue.
     */
    fun setWallpaperTimeInfo(elementType: Int, _timePos: Int, colorRgb888: Int, defalutValue: Int = 0): ByteArray {
        val data = ByteArray(20)
        data[0] = 0x05
        data[1] = 0x02
        data[2] = 0x29.toByte()
        data[3] = elementType.toByte()
        if (_timePos == 0) {
            data[4] = 0
            data[5] = 0x46.toByte()
            data[6] = 0
            data[7] = 0x14.toByte()

            data[8] = 0
            data[9] = 0x4A.toByte()
            data[10] = 0
            data[11] = 0x34.toByte()
        } else if (_timePos == 1) {
            data[4] = 0
            data[5] = 0x46.toByte()
            data[6] = 0
            data[7] = 0x60.toByte()

            data[8] = 0
            data[9] = 0x4A.toByte()
            data[10] = 0
            data[11] = 0x80.toByte()
        } else if (_timePos == 2) {
            data[4] = 0
            data[5] = 0x46.toByte()
            data[6] = 0
            data[7] = 0xAA.toByte()

            data[8] = 0
            data[9] = 0x4A.toByte()
            data[10] = 0
            data[11] = 0xCA.toByte()
        }
        val rgb565 = WallpaperUtil.rgb888ToRGB565(colorRgb888)
        data[12] = ((0xFF00 and rgb565) shr 8).toByte()
        data[13] = (rgb565 and 0xFF).toByte()
        data[14] = defalutValue.toByte()
        return data
    }

    /**
     * The layout matches setWallpaperTimeInfo byte for byte, and only the fixed values chosen for
     * each _timePos differ.
     */
    fun setWallpaperTimeInfoRoun(elementType: Int,
                                 _timePos: Int, colorRgb888: Int, defalutValue: Int = 0): ByteArray {
        val data = ByteArray(20)
        data[0] = 0x05.toByte()
        data[1] = 0x02.toByte()
        data[2] = 0x29.toByte()
        data[3] = elementType.toByte()
        if (_timePos == 0) {
            data[4] = 0
            data[5] = 0x1A.toByte()
            data[6] = 0
            data[7] = 0x14.toByte()

            data[8] = 0
            data[9] = 0x2F.toByte()
            data[10] = 0
            data[11] = 0x50.toByte()
        } else if (_timePos == 1) {
            data[4] = 0
            data[5] = 0x1A.toByte()
            data[6] = 0
            data[7] = 0x60.toByte()

            data[8] = 0
            data[9] = 0x2F.toByte()
            data[10] = 0
            data[11] = 0x9C.toByte()
        } else if (_timePos == 2) {
            data[4] = 0
            data[5] = 0x1A.toByte()
            data[6] = 0
            data[7] = 0xAA.toByte()

            data[8] = 0
            data[9] = 0x2F.toByte()
            data[10] = 0
            data[11] = 0xE6.toByte()
        }
        val rgb565 = WallpaperUtil.rgb888ToRGB565(colorRgb888)
        data[12] = ((0xFF00 and rgb565) shr 8).toByte()
        data[13] = (rgb565 and 0xFF).toByte()
        data[14] = defalutValue.toByte()
        return data
    }

    /**
     * 获取OTA版本
     */
    fun readFrkOtaVersion(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 添加亮屏提醒
     */
    fun addBrightScreenReminder(): ByteArray {
        return byteArrayOf()
    }


    /**
     * ASCII digits are kept as single hex digits and every other char becomes four, then the text
     * is parsed as hex. "12" gives 0x12. "A5" gives "00415", which is padded to "000415" and
     * parsed as 00 04 15, so digits are packed two per byte. An empty string returns null.
     */
    fun stringToByte(src: String): ByteArray? {
        //数字直接保留，其他字符转为两字节十六进制
        val newStr = src.toCharArray()
        var result = ""
        for (i in newStr.indices) {
            val oldData = newStr[i]
            if (oldData in '0'..'9') {
                result += newStr[i].toString()
            } else {
                val byte = charTo2Byte(oldData)
                result += byte2Hex(byte)
            }
        }
        Logger.i( "$result")
        val ts=hexStringToBytes(result)
        return ts
    }


    /**
     * Each byte is masked to 0..255 and written as exactly two lowercase hex digits, so 0x0A
     * becomes "0a".
     */
    private fun byte2Hex(bytes: ByteArray): String {
        val sb = StringBuffer()
        var tmp: String
        for (i in bytes.indices) {
            // 将每个字节与0xFF进行与运算，然后转化为10进制，然后借助于Integer再转化为16进制
            tmp = Integer.toHexString(0xFF and bytes[i].toInt())
            if (tmp.length == 1) {// 每个字节8为，转为16进制标志，2个16进制位
                sb.append("0")
            }
            sb.append(tmp)
        }
        return sb.toString()
    }

    private fun hexStringToBytes(hexString: String?): ByteArray? {
        var hexString = hexString
        if (hexString.isNullOrEmpty()) {
            return null
        }
        if (hexString.length % 2 != 0) { // 如果是奇数个，前面补0
            hexString = "0$hexString"
        }
        // Uppercasing makes lowercase digits from byte2Hex match charToByte's table. Odd-length
        // input was already padded with a leading 0, so pairs stay aligned from the right.
        hexString = hexString.uppercase()
        val length = hexString.length / 2
        val hexChars = hexString.toCharArray()
        val d = ByteArray(length)
        for (i in 0 until length) {
            val pos = i * 2
            d[i] = (charToByte(hexChars[pos]).toInt() shl 4 or charToByte(hexChars[pos + 1])
                .toInt()).toByte()
        }
        return d
    }

    private fun charToByte(c: Char): Byte {
        // The result is the digit's position in the table. A char outside 0–9/A–F returns -1, and
        // its bits then spread through the shifted byte.
        return "0123456789ABCDEF".indexOf(c).toByte()
    }


    /**
     * 将字符转为高低两个字节
     */
    fun charTo2Byte(value: Char): ByteArray {
        // Splits the UTF-16 code unit big-endian: '中' (0x4E2D) gives 4E 2D and 'A' gives 00 41.
        return byteArrayOf(
                (((value.code) and 0xFF00) shr 8).toByte(), ((value.code) and 0xFF).toByte()
        )
    }

    /**
     * 删除T5 设备的单个联系人列表
     *
     * @param index 联系人列表中的第N个
     */
    fun deleteT5Concact(index: Int): ByteArray {
        // Only the low 8 bits of index are sent, so 256 gives the same command as 0.
        return byteArrayOf(0x05, 0x04, 0x12, index.toByte())
    }

    /**
     * 删除T5 设备所有的联系人列表
     */
    fun deleteT5AllConcact(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 发送天气城市名称
     */
    fun sendWeathCity(cityName: String): ByteArray {
        // The command is the header, one UTF-8 length byte, then the name. "Rome" gives 05 02 0E
        // 04 52 6F 6D 65. Names over 255 bytes keep only the low 8 bits in the length byte, while
        // all the bytes are still appended.
        val cityNameByte = cityName.toByteArray(Charsets.UTF_8)
        val sendByte: ByteArray = byteArrayOf(0x05, 0x02, 0x0E) + cityNameByte.size.toByte()
        return sendByte + cityNameByte
    }



    /**
     * 结束包
     */
    private fun endByte(function_key:Int,function_sub_key:Int): ByteArray{
        // Marks the end of a multi-frame send. 0xFF sits where data frames carry their sequence
        // number, and the key/subkey pair matches the header used by the frames it closes.
        return byteArrayOf(0x05, 0x04, function_key.toByte(), 0xFF.toByte(),function_sub_key.toByte())
    }

    fun bloodOxygenSwitch(onOff: Int) : ByteArray{
        return byteArrayOf(0x05,0x05,0x04,onOff.toByte())
    }

    fun bodyTemperatureSwitch(onOff: Int) : ByteArray{
        return byteArrayOf(0x05,0x05,0x0A,onOff.toByte())
    }

    fun bpSwitch(onOff: Int) : ByteArray{
        return byteArrayOf(0x05,0x05,0x05,onOff.toByte())
    }

    fun callHandle(state: Int) : ByteArray{
        return byteArrayOf(0x05,0x05,0x06,state.toByte())
    }

    fun cameraSwitch(onOff: Int) : ByteArray{
        // Any onOff other than 1 is sent as 0x00, unlike the other switches, which pass their
        // argument through as a byte.
        var value = 0x00
        if (onOff == 1) {
            value = 0x01
        }
        return byteArrayOf(0x05,0x05,0x02,value.toByte())
    }

    fun changeCallStatus(status: Int) : ByteArray{
        return byteArrayOf(0x05,0x06,0x03,status.toByte())
    }

    fun heartRateSwitch(onOff: Int) : ByteArray{
        return byteArrayOf(0x05,0x05,0x01,onOff.toByte())
    }

    fun musicControl(status: Int) : ByteArray{
        return byteArrayOf(0x05,0x06,0x04,status.toByte())
    }

    fun musicVolumeControl(status: Int) : ByteArray{
        return byteArrayOf(0x05,0x06,0x05,status.toByte())
    }

    fun noticeAppMessageDone(type: Byte): ByteArray {
        return byteArrayOf()
    }

    fun noticeIncomingCallDone(): ByteArray {
        return byteArrayOf()
    }

    fun noticeMSNDone(): ByteArray {
        return byteArrayOf()
    }

    fun noticeScheduleDone(): ByteArray {
        return byteArrayOf()
    }

    fun queryT5OtaVer(): ByteArray {
        return byteArrayOf()
    }

    fun sendT5OtaStatus(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 设置闹钟提醒
     */
    fun setAlarmClockReminder(index: Int, onOff: Int, repeat: Int, hour: Int, minute: Int, label: Int): ByteArray {
        // Nine bytes in parameter order, each cut to its low 8 bits.
        return byteArrayOf(0x05, 0x02, 0x04, index.toByte(), onOff.toByte(), repeat.toByte(), hour.toByte(),
            minute.toByte(), label.toByte())
    }

    /**
     * 设置血压校准参数
     */
    fun setBPCalibration(diastolic: Int, systolic: Int): ByteArray {
        return byteArrayOf(0x05, 0x02, 0x0D, diastolic.toByte(), systolic.toByte())
    }

    /**
     * 设置体温补偿参数
     */
    fun setBTCompensation(compensationState: Int, compensationSymbol: Int, supplement: Int, reference: Int): ByteArray {
        return byteArrayOf(0x05, 0x02, 0x24, compensationState.toByte(), compensationSymbol.toByte(),
            supplement.toByte(), reference.toByte())
    }

    /**
     * 设置基础信息
     */
    fun setBaseInfo1(sex: Int, age: Int, height: Int, weight: Int, language: Int, timeFormat: Int,
                     unitFormat: Int, system: Int, hand: Int, temperatureFormat: Int, stepCount: Int): ByteArray {
        // The frame has a fixed length of 17 bytes. Height and weight are single bytes, so 300
        // would be sent as 44. Only bits 0–15 of stepCount reach bytes 15–16, while bytes 13–14
        // are always zero after the 0xFF00 mask. 10000 (0x2710) gives 00 00 27 10, and 70000
        // (0x11170) gives 00 00 11 70.
        val data = ByteArray(17)
        data[0] = 0x05
        data[1] = 0x02
        data[2] = 0x02
        data[3] = sex.toByte()
        data[4] = age.toByte()
        data[5] = height.toByte()
        data[6] = weight.toByte()
        data[7] = language.toByte()
        data[8] = timeFormat.toByte()
        data[9] = unitFormat.toByte()
        data[10] = system.toByte()
        data[11] = hand.toByte()
        data[12] = temperatureFormat.toByte()
        val step = 0xFF00 and stepCount
        data[13] = (step shr 24).toByte()
        data[14] = (step shr 16).toByte()
        data[15] = (step shr 8).toByte()
        data[16] = (stepCount and 0xFF).toByte()
        return data
    }

    /**
     * 设置表盘序号
     */
    fun setDialIndex(dial: Int): ByteArray {
        // It shares the 05 02 25 header that openWallPageData returns alone, here with the dial
        // number appended.
        return byteArrayOf(0x05, 0x02, 0x25, dial.toByte())
    }

    /**
     * 设置免打扰
     */
    fun setDoNotDisturb(isOpen: Int, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): ByteArray {
        return byteArrayOf(0x05, 0x02, 0x0B, isOpen.toByte(), startHour.toByte(), startMinute.toByte(),
            endHour.toByte(), endMinute.toByte())
    }

    /**
     * 设置喝水提醒
     */
    fun setDrinkWaterReminder(onOff: Int, repeat: Int, startHour1: Int, startMinute1: Int, endHour1: Int,
                              endMinute1: Int, startHour2: Int, startMinute2: Int, endHour2: Int, endMinute2: Int,
                              startHour3: Int, startMinute3: Int, endHour3: Int, endMinute3: Int, interval: Int): ByteArray {
        // The frame is 18 bytes: three start/end periods of hour and minute, then the interval.
        // setSedentaryReminder uses the same layout under sub-command 0x07.
        return byteArrayOf(0x05, 0x02, 0x06, onOff.toByte(), repeat.toByte(), startHour1.toByte(),
            startMinute1.toByte(), endHour1.toByte(), endMinute1.toByte(), startHour2.toByte(),
            startMinute2.toByte(), endHour2.toByte(), endMinute2.toByte(), startHour3.toByte(),
            startMinute3.toByte(), endHour3.toByte(), endMinute3.toByte(), interval.toByte())
    }

    /**
     * ECG 开关
     */
    fun setECG(isOpen: Int): ByteArray {
        return byteArrayOf(0x05, 0x08, 0x01, isOpen.toByte())
    }

    /**
     * 设置夜间模式
     */
    fun setNightMode(isOpen: Int, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): ByteArray {
        return byteArrayOf(0x05, 0x02, 0x26, isOpen.toByte(), startHour.toByte(), startMinute.toByte(),
            endHour.toByte(), endMinute.toByte())
    }

    /**
     * 设置手环其他设置
     */
    fun setOther(lowBattery: Int, bright: Int, antiLost: Int, heartRateDetection: Int, cutScreen: Int,
                 heartRateDetectionInterval: Int, bodyTemperature: Int, shake: Int): ByteArray {
        // Eleven bytes, one per setting in parameter order.
        return byteArrayOf(0x05, 0x02, 0x0A, lowBattery.toByte(), bright.toByte(), antiLost.toByte(),
            heartRateDetection.toByte(), cutScreen.toByte(), heartRateDetectionInterval.toByte(),
            bodyTemperature.toByte(), shake.toByte())
    }

    /**
     * 设置推送支持的APP
     */
    fun setPushSupportApp(other: Int, email: Int, facebook: Int, wechat: Int, line: Int, weibo: Int,
                          linkedIn: Int, qq: Int, whatsApp: Int, viber: Int, instagram: Int, kakaotalk: Int): ByteArray {
        // One flag byte per app, in parameter order after the header, 15 bytes in all.
        return byteArrayOf(0x05, 0x02, 0x1D, other.toByte(), email.toByte(), facebook.toByte(), wechat.toByte(),
            line.toByte(), weibo.toByte(), linkedIn.toByte(), qq.toByte(), whatsApp.toByte(), viber.toByte(),
            instagram.toByte(), kakaotalk.toByte())
    }

    /**
     * 设置实时上传方式
     */
    fun setRTUpload(method: Int): ByteArray {
        return byteArrayOf(0x05, 0x02, 0x15, method.toByte())
    }

    /**
     * 设置提醒开关
     */
    fun setReminder(isPhone: Int, isSMS: Int, isReminder: Int): ByteArray {
        return byteArrayOf(0x05, 0x02, 0x09, isPhone.toByte(), isSMS.toByte(), isReminder.toByte())
    }

    /**
     * 重置数据
     */
    fun setResetData(reason: Int): ByteArray {
        // It has the same three-byte header as setFactorySetting, followed by a reason byte.
        return byteArrayOf(0x05, 0x02, 0x0F, reason.toByte())
    }

    /**
     * 设置日程提醒
     */
    fun setScheduleReminder(index: Int, onOff: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int,
                            tag: Int): ByteArray {
        // The year is sent as year − 2000 in one byte, so 2000–2255 map to 0–255, with values
        // above 127 held as negative bytes.
        return byteArrayOf(0x05, 0x02, 0x05, index.toByte(), onOff.toByte(), (year - 2000).toByte(),
            month.toByte(), day.toByte(), hour.toByte(), minute.toByte(), tag.toByte())
    }

    /**
     * 设置久坐提醒
     */
    fun setSedentaryReminder(onOff: Int, repeat: Int, startHour1: Int, startMinute1: Int, endHour1: Int,
                             endMinute1: Int, startHour2: Int, startMinute2: Int, endHour2: Int, endMinute2: Int,
                             startHour3: Int, startMinute3: Int, endHour3: Int, endMinute3: Int, interval: Int): ByteArray {
        return byteArrayOf(0x05, 0x02, 0x07, onOff.toByte(), repeat.toByte(), startHour1.toByte(),
            startMinute1.toByte(), endHour1.toByte(), endMinute1.toByte(), startHour2.toByte(),
            startMinute2.toByte(), endHour2.toByte(), endMinute2.toByte(), startHour3.toByte(),
            startMinute3.toByte(), endHour3.toByte(), endMinute3.toByte(), interval.toByte())
    }

    /**
     * 设置女性健康备忘录
     */
    fun setWomenHealthReminder(year: Int, month: Int, day: Int, hour: Int, minute: Int, cycleDays: Int,
                               menstrualDays: Int, menstrualSwitch: Boolean, ovulationSwitch: Boolean,
                               ovulationMaxSwitch: Boolean, ovulationEndSwitch: Boolean): ByteArray {
        // Unlike the other date commands, the full year goes in two big-endian bytes. The four
        // switches follow as 1 or 0 bytes, making 15 bytes in all.
        return byteArrayOf(0x05, 0x02, 0x30, (year shr 8).toByte(), year.toByte(), month.toByte(), day.toByte(), hour.toByte(),
            minute.toByte(), cycleDays.toByte(), menstrualDays.toByte()) +
            listOf(menstrualSwitch, ovulationSwitch, ovulationMaxSwitch, ovulationEndSwitch).map { (if (it) 1 else 0).toByte() }
    }

    /**
     * 获取壁纸屏幕尺寸
     */
    fun getWallpaperScreenSize(): ByteArray {
        return byteArrayOf()
    }

     /**
     * 壁纸屏幕基础信息
     */
    fun getWallpaperScreenInfo(): ByteArray {
        return byteArrayOf()
    }


    /**
     * 壁纸开关
     */
    fun setWallpaperEnable(enable: Boolean): ByteArray {
        // The frame has a fixed length of 20 bytes with zero padding. Byte 3 is 0x01 for enabled
        // and 0x02 for disabled, never zero.
        val data = ByteArray(20)
        data[0] = 0x05
        data[1] = 0x02
        data[2] = 0x18.toByte()

        if (enable) {
            data[3] = 0x01.toByte()
        }else{
            data[3] = 0x02.toByte()
        }
        return data
    }

    /**
     * 设置时间
     */
    fun setTime(
        year :Int,
        month :Int,
        day :Int,
        hour :Int,
        minute :Int,
        second :Int) : ByteArray{
        // The year is offset by 2000 as in setScheduleReminder, and each field is cut to one byte.
        return byteArrayOf(0x05, 0x02, 0x01, (year - 2000).toByte(), month.toByte(), day.toByte(), hour.toByte(), minute.toByte(), second.toByte())
    }
}
