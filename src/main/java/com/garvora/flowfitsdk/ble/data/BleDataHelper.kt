/*
 * Turns raw byte packets received from a connected device over Bluetooth Low Energy into the SDK's
 * entity objects and plain values. Each parser first checks the packet length, then reads fields
 * at fixed offsets (the payload starts at index 3 or 4). It masks single bytes with 0xFF to get
 * unsigned values and joins multi-byte fields big-endian through byteArrayToInt or
 * byteArrayToLong. Time-series parsers take a base timestamp and step a Calendar once per sample,
 * using getDayEarliestTime to anchor to local midnight. Everything lives in the companion object
 * and keeps no state between calls, so the parsers can be called in any order.
 */
package com.garvora.flowfitsdk.ble.data

import android.content.Context
import android.text.format.DateFormat
import com.blankj.utilcode.util.TimeUtils
import com.garvora.flowfitsdk.entity.AlarmClockData
import com.garvora.flowfitsdk.entity.BodyTemperatureBigData
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData0
import com.garvora.flowfitsdk.entity.DeviceControlData
import com.garvora.flowfitsdk.entity.DeviceDoNotDisturbModeAtNightData
import com.garvora.flowfitsdk.entity.DeviceNightModeData
import com.garvora.flowfitsdk.entity.DeviceRealTimeSportData
import com.garvora.flowfitsdk.entity.HistoryCalorieBigData
import com.garvora.flowfitsdk.entity.HistoryDistanceBigData
import com.garvora.flowfitsdk.entity.HistoryHeartRateBigData
import com.garvora.flowfitsdk.entity.HistoryStepBigData
import com.garvora.flowfitsdk.entity.SettingResultData
import com.garvora.flowfitsdk.entity.SleepDateData
import com.garvora.flowfitsdk.entity.SleepDetailData
import com.garvora.flowfitsdk.entity.SportDataBigData
import com.garvora.flowfitsdk.entity.SportHeartRateBigData
import com.garvora.flowfitsdk.entity.WomenHealthSetInfo
import com.garvora.flowfitsdk.util.StringUtil
import com.orhanobut.logger.Logger
import java.text.DecimalFormat
import java.util.Calendar

/**
 * 低功耗蓝牙帮助类
 */
class BleDataHelper {
    companion object {

        /**
         * Needs at least 8 bytes because it reads indexes 3 through 7; these become five unsigned
         * values (0..255) in that order. A null or shorter packet yields null.
         */
        fun parseNightMode(byteArray:ByteArray?):DeviceNightModeData?{
            return if (byteArray != null && byteArray.size > 7) {
                 DeviceNightModeData(
                    byteArray[3].toInt() and 0xFF,
                     byteArray[4].toInt() and 0xFF,
                     byteArray[5].toInt() and 0xFF,
                     byteArray[6].toInt() and 0xFF, byteArray[7].toInt() and 0xFF
                    )
            }else{
                null
            }
        }

        /**
         * 免打扰模式
         */

        fun parseDoNotDisturbMode(byteArray:ByteArray?):DeviceDoNotDisturbModeAtNightData?{
            // Uses the same layout and length rule as parseNightMode: five unsigned bytes at
            // indexes 3..7, or null when the packet has fewer than 8 bytes.
            return if (byteArray != null && byteArray.size > 7) {
                DeviceDoNotDisturbModeAtNightData(
                    byteArray[3].toInt() and 0xFF,
                    byteArray[4].toInt() and 0xFF,
                    byteArray[5].toInt() and 0xFF,
                    byteArray[6].toInt() and 0xFF, byteArray[7].toInt() and 0xFF
                )
            }else{
                null
            }
        }

        /**
         * 设置成功=true
         */
        fun parseIsSuccess(byteArray:ByteArray?):Boolean{
            // Only a packet of exactly 4 bytes whose byte 3 equals 1 counts as success. A longer
            // packet returns false even if byte 3 is 1, unlike parseResult, which accepts any
            // length above 3.
            return if (byteArray != null && byteArray.size == 4 ){
                byteArray[3].toInt()==1
            }else{
                false
            }
        }

        /**
         * 解析基本数据0
         */
        fun parseBaseInfo0(context: Context?, byteArray:ByteArray?):DeviceBaseInfoData0?{
            if (byteArray!=null) {
                // Logs the whole packet as hex before the length check, so even packets too short
                // to parse show up in the log.
                Logger.e("解析基本数据0: "+ StringUtil.getInstance().bytesToHexString(byteArray, byteArray.size))
                Logger.e("解析基本数据长度: "+ byteArray.size)
                // Bytes 3..11 are required. The later fields depend on the packet length and fall
                // back to 0, so a 12-byte packet still parses with the last three values set to 0.
                // The two-byte fields at 3-4, 8-9 and 12-13 are big-endian.
                if (byteArray.size>11){
                    return DeviceBaseInfoData0(
                        byteArrayToInt(byteArrayOf(byteArray[3], byteArray[4])),
                        byteArray[5].toInt() and 0xFF,
                        byteArray[6].toInt() and 0xFF,
                        byteArray[7].toInt() and 0xFF,
                        byteArrayToInt(byteArrayOf(byteArray[8], byteArray[9])),
                        byteArray[10].toInt() and 0xFF,
                        byteArray[11].toInt() and 0xFF,
                        if (byteArray.size>13) byteArrayToInt(byteArrayOf(byteArray[12], byteArray[13])) else 0,
                        if (byteArray.size>14) byteArray[14].toInt() and 0xFF else 0,
                        if (byteArray.size>15) byteArray[15].toInt() and 0xFF else 0)
                }
            }
            // Reached both for a null packet and for one of 11 bytes or fewer.
            return null
        }

        /**
         * 按位拆分字节,高位在前
         */
        fun byteToBitArray(by:Int):IntArray{
            // Most significant bit first: 0xA0 (160) gives [1,0,1,0,0,0,0,0]. Only the low 8 bits
            // of the input are read, and the array is logged before it is returned.
            val bitArray = intArrayOf(
                by shr 7 and 0x1,
                by shr 6 and 0x1,
                by shr 5 and 0x1,
                by shr 4 and 0x1,
                by shr 3 and 0x1,
                by shr 2 and 0x1,
                by shr 1 and 0x1,
                by shr 0 and 0x1
            )
            Logger.i("是否支持 大数据:" + bitArray.contentToString())
            return bitArray
        }

        /**
         * 控制应答包
         */
        fun parseCallControl(byteArray:ByteArray?): DeviceControlData?{
            // Any packet of 4 or more bytes is accepted; only byte 3 is read, as an unsigned
            // value.
            return if (byteArray!=null && byteArray.size > 3){
                DeviceControlData(
                    byteArray[3].toInt() and 0xFF
                )
            }else{
                null
            }
        }

        /**
         * 0:
         * 失败
         * 	1 :
         * 成功
         */
        fun parseResult(byteArray:ByteArray?): SettingResultData?{
            // Byte 3 maps to true only when it is exactly 1, so every other value, including 2 or
            // 0xFF, reads as failure.
            return if (byteArray != null && byteArray.size > 3) {
                SettingResultData(
                    (byteArray[3].toInt() and 0xFF) == 1
                )
            }else{
                null
            }
        }

        /**
         * 实时计步
         */
        fun parseRealTimeStep(byteArray:ByteArray?): DeviceRealTimeSportData?{
            // Needs 17 bytes: three 4-byte big-endian values at 3-6, 7-10 and 11-14, then a 2-byte
            // value at 15-16. The 4-byte values go through byteArrayToInt, so a set top bit shows
            // up as a negative Int.
            return if (byteArray != null && byteArray.size > 16) {
                         DeviceRealTimeSportData(
                             byteArrayToInt(byteArrayOf(byteArray[3], byteArray[4],byteArray[5], byteArray[6])),
                             byteArrayToInt(byteArrayOf(byteArray[7], byteArray[8],byteArray[9], byteArray[10])),
                             byteArrayToInt(byteArrayOf(byteArray[11], byteArray[12],byteArray[13], byteArray[14])),
                             byteArrayToInt(byteArrayOf(byteArray[15], byteArray[16]))
                         )
            }else{
                null
            }
        }


        /**
         * Reads alarm slots of 5 bytes each. When byte 3 is 0, up to three slots are read with
         * indexes 0..2; otherwise up to two slots are read with indexes 3..4. In each slot, byte
         * +4 is read before byte +5, then hour at +6, minute at +7 and a final byte at +8.
         */
        fun parseAlarmClockReminder(byteArray:ByteArray?): List<AlarmClockData>?{
            if (byteArray!=null && byteArray.size > 3){
                val alarmClockDataList = mutableListOf<AlarmClockData>()
                var length = 2
                if ((byteArray[3].toInt() and 0xff) == 0) {
                    length = 3
                }
                for (i in 0 until length) {
                    // Stops at the first slot whose last byte (offset i*5+8) would fall outside
                    // the packet, so a short packet yields fewer alarms and a 4..8 byte packet
                    // yields an empty list.
                    if (i * 5 + 8 >= byteArray.size) break
                    val calendarInstance = Calendar.getInstance()
                    val j = i * 5 + 6
                    val hour = byteArray[j].toInt() and 0xff
                    val min = byteArray[j + 1].toInt() and 0xff
                    val hourOfDay = calendarInstance.get(Calendar.HOUR_OF_DAY)
                    val minute = calendarInstance.get(Calendar.MINUTE)
                    // If the alarm time is earlier than now, the computed trigger moves to
                    // tomorrow. Example: at 14:30 an alarm set to 07:00 triggers tomorrow at
                    // 07:00, while one set to 15:00 triggers today. An alarm equal to the current
                    // minute stays today.
                    if (hour < hourOfDay || (hour == hourOfDay && min < minute)) {
                        calendarInstance.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    calendarInstance.set(Calendar.HOUR_OF_DAY, hour)
                    calendarInstance.set(Calendar.MINUTE, min)
                    // Seconds are cleared, but milliseconds keep the current clock value from
                    // Calendar.getInstance().
                    calendarInstance.set(Calendar.SECOND, 0)
                    // Maps the loop counter to a slot number so that both packet kinds together
                    // cover slots 0..4. In the two-slot packet, i=0 becomes slot 3.
                    val index = if (length == 3) i else i + 3
                    alarmClockDataList.add(AlarmClockData(
                            index,
                            calendarInstance.timeInMillis,
                            byteArray[i * 5 + 5].toInt() and 0xff,
                            byteArray[i * 5 + 4].toInt() and 0xff,
                            byteArray[i * 5 + 6].toInt() and 0xff,//时
                            byteArray[i * 5 + 7].toInt() and 0xff,//分
                            byteArray[i * 5 + 8].toInt() and 0xff
                        )
                    )
                }
                return alarmClockDataList
            }
            return null
        }

        fun parseWomenHealthInfo(byteArray:ByteArray?):WomenHealthSetInfo?{
            // Needs 15 bytes (indexes 3..14). The time string is built from bytes 7 and 8 and the
            // date from a 2-byte big-endian year at 3-4 plus bytes 5 and 6, each padded to two
            // digits. Example: bytes 07 E8 03 09 and 08 05 give "2024-03-09" and "08:05".
            if (byteArray!=null && byteArray.size>14) {
                return WomenHealthSetInfo(
                    "${
                        DecimalFormat("00").format((byteArray[7].toInt() and 0xff))
                            .toString()
                    }:${DecimalFormat("00").format((byteArray[8].toInt() and 0xff)).toString()}",
                    "${byteArrayToInt(byteArrayOf(byteArray[3], byteArray[4]))}" + "-" +
                            DecimalFormat("00").format((byteArray[5].toInt() and 0xff)).toString() + "-" +
                            DecimalFormat("00").format((byteArray[6].toInt() and 0xff)).toString(),
                    (byteArray[9].toInt() and 0xff).toString(),
                    (byteArray[10].toInt() and 0xff).toString(),
                    byteArray[11] == 1.toByte(),
                    byteArray[12] == 1.toByte(),
                    byteArray[13] == 1.toByte(),
                    byteArray[14] == 1.toByte()
                )
            }else{
                return null
            }
        }

        /**
         * 实时心率值
         */
        fun parseRealTimeHeartRate(byteArray:ByteArray?):Int{
            // These realtime readers pick one unsigned byte from the same packet (heart rate 3,
            // oxygen 4, diastolic 5, systolic 6), and getOrNull turns a null or short packet into
            // 0 instead of throwing.
            return byteArray?.getOrNull(3)?.toInt()?.and(0xff) ?: 0
        }
        /**
         * 实时血氧值
         */
        fun parseRealTimeBloodOxygen(byteArray:ByteArray?):Int{
            return byteArray?.getOrNull(4)?.toInt()?.and(0xff) ?: 0
        }

        /**
         * 实时舒张压值
         */
        fun parseRealTimeDBP(byteArray:ByteArray?):Int{
            return byteArray?.getOrNull(5)?.toInt()?.and(0xff) ?: 0
        }


        /**
         *实时收缩压值
         */
        fun parseRealTimeSBP(byteArray:ByteArray?):Int{
            return byteArray?.getOrNull(6)?.toInt()?.and(0xff) ?: 0
        }

        /**
         *实时体温值
         */
        fun parseRealTimeBodyTemperature(byteArray:ByteArray?):Float{
            return if (byteArray!=null && byteArray.size > 8) {
                // Bytes 7-8 hold tenths of a degree, big-endian: 0x01 0x6D = 365 gives 36.5. A
                // packet of fewer than 9 bytes gives 0f.
                byteArrayToInt(byteArrayOf(byteArray[7], byteArray[8])) / 10f
            } else {
                0f
            }
        }



        /**
         * 步数
         */
        fun parseStepBigData(byteArray:ByteArray?, timeInMillis:Long, seqNo:Int): HistoryStepBigData?{
            if (byteArray!=null){
                var step = 0
                // Sums big-endian 2-byte values starting at index 4. The bound size-1 drops a
                // trailing odd byte. Example: bytes 4..7 = 00 0A 00 14 give 10 + 20 = 30. A packet
                // of 5 bytes or fewer sums to 0 but still returns an object.
                for (i in 4 until byteArray.size - 1 step 2) {
                    step += byteArrayToInt(byteArrayOf(byteArray[i], byteArray[i + 1]))
                }
                Logger.e("步数----#———————>$step")
                return HistoryStepBigData(timeInMillis, step)
            }
            return null
        }
        /**
         * 距离
         */
        fun parseDistanceBigData(byteArray:ByteArray?,timeInMillis:Long):HistoryDistanceBigData?{
            if (byteArray!=null){
                var sport = 0
                // Same pairwise summation as parseStepBigData, stored with the given timestamp.
                for (i in 4 until byteArray.size - 1 step 2) {
                    sport += byteArrayToInt(byteArrayOf(byteArray[i], byteArray[i + 1]))
                }
                Logger.e("距离----#———————>$sport")
                return HistoryDistanceBigData(timeInMillis, sport)
            }
            return null

        }


        /**
         * 求和卡路里
         */
        fun parseCalorieBigData(byteArray:ByteArray?,timeInMillis:Long):HistoryCalorieBigData?{
            if (byteArray!=null){
                var calories = 0
                // Same pairwise summation as parseStepBigData, stored as the calorie total.
                for (i in 4 until byteArray.size - 1 step 2) {
                    calories += byteArrayToInt(byteArrayOf(byteArray[i], byteArray[i + 1]))
                }
                Logger.e("卡路里----#———————>$calories")
                return HistoryCalorieBigData(timeInMillis, calories)
            }
            return null
        }

        /**
         * 心率
         */
        fun parseHeartRateBigData(byteArray:ByteArray?,timeInMillis:Long,index:Int):List<HistoryHeartRateBigData>?{
            val calendar = Calendar.getInstance()
            // Each packet covers a 4-hour block of the day: the block starts at local midnight of
            // timeInMillis plus index*4 hours. For example, index 2 starts at 08:00.
            calendar.timeInMillis = getDayEarliestTime(timeInMillis)
            calendar.add(Calendar.HOUR_OF_DAY, index * 4)
            if (byteArray!=null) {
                val list = mutableListOf<HistoryHeartRateBigData>()
                // Unlike the temperature parser, this steps by 2 but reads only byte i, so the
                // bytes at odd offsets are skipped. Each reading is placed 30 minutes after the
                // previous one, e.g. 08:00, 08:30, 09:00.
                for (i in 4 until byteArray.size step 2) {
                    val heartRate = byteArray[i].toInt() and 0xff
                    Logger.w("心率----#———————>$heartRate")
                    list.add(HistoryHeartRateBigData(calendar.timeInMillis, heartRate))
                    //这里需要加上30分钟
                    calendar.add(Calendar.MINUTE, 30)
                }
                return list
            }
            return null
        }

        /**
         * 体温
         */
        fun parseBodyTemperatureBigData(byteArray:ByteArray?,timeInMillis:Long,index:Int):List<BodyTemperatureBigData>?{
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = getDayEarliestTime(timeInMillis)
            calendar.add(Calendar.HOUR_OF_DAY, index * 4)
            if (byteArray!=null) {
                val list = mutableListOf<BodyTemperatureBigData>()
                // Reads 2-byte big-endian values in tenths of a degree, one every 30 minutes from
                // the block start. Example: 01 6D at the start of block 1 gives 36.5 at 04:00.
                for (i in 4 until byteArray.size - 1 step 2) {
                    val temperature = byteArrayToInt(byteArrayOf(byteArray[i], byteArray[i + 1]))
                    Logger.e("体温----#———————>$temperature")
                    list.add(BodyTemperatureBigData(calendar.timeInMillis, temperature/ 10f))
                    //这里需要加上30分钟
                    calendar.add(Calendar.MINUTE, 30)
                }
                return list
            }
            return null
        }


        /**
         * 睡眠日期
         * 年 月 日 时 分, 前五位为入睡时间, 后五位为起床时间
         */
        fun parseSleepDate(byteArray:ByteArray?): SleepDateData?{
            // Needs 14 bytes. Bytes 4..8 give the sleep start and 9..13 the wake time, each as
            // year offset from 2000, month, day, hour and minute.
            return if (byteArray!=null && byteArray.size > 13){
                val earliestSleepTime = Calendar.getInstance()

                // The month byte is reduced by 1 because Calendar months start at 0, so a byte of
                // 3 means March. Seconds are set here and milliseconds on the next line, so that
                // both timestamps land exactly on the minute.
                earliestSleepTime.set(
                    2000 + (byteArray[4].toInt() and 0xff),
                    (byteArray[5].toInt() and 0xff) - 1,
                    byteArray[6].toInt() and 0xff,
                    byteArray[7].toInt() and 0xff,
                    byteArray[8].toInt() and 0xff,
                    0
                )
                earliestSleepTime.set(Calendar.MILLISECOND, 0)
                val latestAwakeTime = Calendar.getInstance()
                latestAwakeTime.set(
                    2000 + (byteArray[9].toInt() and 0xff),
                    (byteArray[10].toInt() and 0xff) - 1,
                    byteArray[11].toInt() and 0xff,
                    byteArray[12].toInt() and 0xff,
                    byteArray[13].toInt() and 0xff,
                    0
                )
                latestAwakeTime.set(Calendar.MILLISECOND, 0)
                // Logging only. The duration is the wake time minus the sleep time, in whole
                // minutes (unit 60000 ms).
                Logger.e(
                    "入睡时间-->" + TimeUtils.millis2String(
                        earliestSleepTime.timeInMillis,
                        "MM-dd,HH:mm"
                    ) +
                            " 醒来时间-->" + TimeUtils.millis2String(
                        latestAwakeTime.timeInMillis,
                        "MM-dd,HH:mm"
                    ) +
                            "  时长: " + TimeUtils.getTimeSpan(
                        latestAwakeTime.timeInMillis, earliestSleepTime.timeInMillis,
                        60000
                    )
                )


                SleepDateData(earliestSleepTime.timeInMillis,latestAwakeTime.timeInMillis)
            }else{
                null
            }
        }


        /**
         * 睡眠详情
         */
        fun parseSleepDetail(byteArray:ByteArray?, wakeUpTime: Long?=0, fallASleepTime: Long?=0): List<SleepDetailData>?{
            return if (byteArray != null) {
                val sleepStatusList = mutableListOf<SleepDetailData>()
                // Both the running start and end times begin at the wakeUpTime argument;
                // fallASleepTime is not read.
                var startTime: Long = wakeUpTime?:0

                var date: Long = wakeUpTime?:0
                // Each 16-bit big-endian word is one sleep segment. A trailing odd byte is
                // ignored.
                for (i in 4 until byteArray.size - 1 step 2) {
                    val value = byteArrayToInt(byteArrayOf(byteArray[i], byteArray[i + 1]))
                    // 高两位为睡眠状态, 低14位为时长(分钟)
                    val sleepType = ("" + (value shr 15 and 0x1) + (value shr 14 and 0x1)).toInt(2)
                    var binStr = ""
                    for (b in 13 downTo 0) {
                        val bin = value shr b and 0x1
                        binStr = "$binStr$bin"
                    }
                    val time = binStr.toInt(2)

                    Logger.e("睡眠状态-->$sleepType")


                    // Segments of zero minutes are dropped. Each kept segment records its end
                    // (date) and start (startTime), and both move forward by the same amount, so
                    // the next segment starts where this one ended.
                    if (time > 0) {
                        date += time * 60 * 1000L
                        sleepStatusList.add(SleepDetailData(sleepType, time, date, startTime))
                        Logger.e("睡眠时间-->${TimeUtils.millis2String(startTime, "MM月dd日,HH:mm")}  -> ${DateFormat.format("MM月dd日,kk:mm", date)}  时长： $time")
                        startTime += time * 60 * 1000L
                    }
                }
                return sleepStatusList
            }else{
                null
            }
        }

        /**
         * 运动大数据
         */
        fun parseSportBigData(byteArray:ByteArray?): SportDataBigData?{
            // Needs 15 bytes. Byte 4 is the first field. The 4-byte value at 5-8 is read as an
            // unsigned Long, offset by 946656000 and multiplied by 1000. Then come three 2-byte
            // fields at 9-14. The fields from byte 15 onward fall back to 0 when the packet is too
            // short.
            return if (byteArray!=null && byteArray.size > 14){
                SportDataBigData(
                    byteArray[4].toInt() and 0xFF,
                    (946656000+byteArrayToLong(byteArrayOf(byteArray[5], byteArray[6], byteArray[7], byteArray[8])))*1000,
                    byteArrayToInt(byteArrayOf(byteArray[9], byteArray[10])),
                    byteArrayToInt(byteArrayOf(byteArray[11], byteArray[12])),
                    byteArrayToInt(byteArrayOf(byteArray[13], byteArray[14])),
                    if (byteArray.size > 16) byteArrayToInt(byteArrayOf(byteArray[15], byteArray[16])) else 0,
                    if (byteArray.size > 17) byteArray[17].toInt() and 0xFF else 0,
                    if (byteArray.size > 18)byteArray[18].toInt() and 0xFF else 0,
                    if (byteArray.size > 19)byteArray[19].toInt() and 0xFF else 0
                )
            }else{
                null
            }
        }


        /**
         * 运动心率数据
         */
        fun parseSportHeartRateBigData(byteArray:ByteArray?,timePoint:Long,index:Int):ArrayList<SportHeartRateBigData>?{
            if (byteArray!=null){
                val list = arrayListOf<SportHeartRateBigData>()
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = timePoint

                // Moves the start by (index-1)*60 minutes, plus 5 more when index is above 1:
                // index 1 starts at timePoint, index 2 at +65 minutes and index 3 at +125 minutes.
                calendar.add(Calendar.MINUTE, ((index - 1) * 60 + if (index > 1) 5 else 0))
                // Reads at most 12 samples (bytes 4..15), one unsigned byte each, spaced 5 minutes
                // apart. A packet of 4 bytes or fewer gives an empty list.
                for (i in 4 until minOf(16, byteArray.size)) {
                    list.add(SportHeartRateBigData(calendar.timeInMillis, byteArray[i].toInt() and 0xff))
                    calendar.add(Calendar.MINUTE, 5)
                }
                return list
            }
            return null
        }







        /**
         * Big-endian conversion that left-pads arrays shorter than 4 bytes with zeros: [0x01,
         * 0x2C] becomes 00 00 01 2C = 300. Inputs of 1 to 3 bytes therefore always give a
         * non-negative value.
         */
        fun byteArrayToInt(array: ByteArray): Int {
            val padding = 4 - array.size
            val res: Int
            if (padding != 0) {
                var padded = array.clone()
                for (i in 0 until padding) {
                    padded = byteArrayOf(0x00) + padded
                }
                res = (padded[0].toInt() and 0xFF shl 24
                        or (padded[1].toInt() and 0xFF shl 16)
                        or (padded[2].toInt() and 0xFF shl 8)
                        or (padded[3].toInt() and 0xFF))
            } else {
                res = (array[0].toInt() and 0xFF shl 24
                        or (array[1].toInt() and 0xFF shl 16)
                        or (array[2].toInt() and 0xFF shl 8)
                        or (array[3].toInt() and 0xFF))
            }
            return res
        }

        /**
         * Same padding and byte order as byteArrayToInt, but built in a Long, so 4 bytes with the
         * top bit set stay positive: FF FF FF FF gives 4294967295.
         */
        private fun byteArrayToLong(array: ByteArray): Long {
            val padding = 4 - array.size
            val res:Long = if (padding != 0) {
                var padded: ByteArray = array.clone()
                for (i in 0 until padding) {
                    padded= byteArrayOf(0x00) + padded
                }
                padded[0].toLong() and 0xFF shl  24 or
                        (padded[1].toLong() and 0xFF shl 16) or
                        (padded[2].toLong() and 0xFF shl 8) or
                        (padded[3].toLong() and 0xFF)
            } else {
                array[0].toLong() and 0xFF shl 24 or
                        (array[1].toLong() and 0xFF shl 16) or
                        (array[2].toLong() and 0xFF shl 8) or
                        (array[3].toLong() and 0xFF)
            }
            return res
        }

        /**
         * Truncates to 00:00:00.000 of the same day in the default time zone, the anchor for the
         * 4-hour blocks in the heart rate and temperature parsers.
         */
        fun getDayEarliestTime(timeInMillis: Long): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeInMillis
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }

        fun parseMtuData(byteArray: ByteArray?): Int {
            if (byteArray != null && byteArray.size > 3) {
                // Unlike the other parsers, this reads a 2-byte big-endian value from indexes 2
                // and 3. It returns 0 for a null packet or one of 3 bytes or fewer.
                return byteArrayToInt(byteArrayOf(byteArray[2], byteArray[3]))
            }
            return 0
        }
    }
}
