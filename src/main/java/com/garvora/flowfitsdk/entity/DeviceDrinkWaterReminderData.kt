package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * 喝水提醒 (and 久坐提醒): 开关, 重复(bit0 周日 .. bit6 周六), 三个时段, 间隔(分钟)
 */
data class DeviceDrinkWaterReminderData(
    var isOpen: Int = 0, // 0 close 1 open
    var repeat: Int = 0x7F,
    var startHour1: Int = 8,
    var startMinute1: Int = 0,
    var endHour1: Int = 22,
    var endMinute1: Int = 0,
    var startHour2: Int = 0,
    var startMinute2: Int = 0,
    var endHour2: Int = 0,
    var endMinute2: Int = 0,
    var startHour3: Int = 0,
    var startMinute3: Int = 0,
    var endHour3: Int = 0,
    var endMinute3: Int = 0,
    var interval: Int = 60, // 30 / 60 / 120 / 180
) : Serializable
