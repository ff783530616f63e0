/*
 * Holds one device alarm's settings and decodes the repeat bitmask, where bits 0 to 6 stand for
 * Sunday through Saturday and bit 7 marks a one-time alarm.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class DeviceAlarmReminderData(
    var code: Int = 0,//闹钟id
    var isOpen: Int = 0,//是否开启
    var repeat: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var label: Int = 0
) : Serializable {
    //是否一次性
    fun isRepeatOnce(): Boolean {
        // Tests only bit 7, so repeat 129 (0x81) gives true.
        return ((repeat shr 7) and 0x01) == 1
    }

    //获取重复的几天
    fun repeatWeek() : Array<String>{
        // Labels are added in bit order, Sunday first, so repeat 34 gives Monday then Friday, and
        // repeat 0 gives an empty array.
        var weekLabelArray = mutableListOf<String>()
        if ((repeat and 1) and 0x01 == 1) {
            weekLabelArray.add("星期日")
        }
        if ((repeat shr 1) and 0x01 == 1) {
            weekLabelArray.add("星期一")
        }

        if ((repeat shr 2) and 0x01 == 1) {
            weekLabelArray.add("星期二")
        }

        if ((repeat shr 3) and 0x01 == 1) {
            weekLabelArray.add("星期三")
        }

        if ((repeat shr 4) and 0x01 == 1) {
            weekLabelArray.add("星期四")
        }

        if ((repeat shr 5) and 0x01 == 1) {
            weekLabelArray.add("星期五")
        }

        if ((repeat shr 6) and 0x01 == 1) {
            weekLabelArray.add("星期六")
        }
        return weekLabelArray.toTypedArray()
    }
}
