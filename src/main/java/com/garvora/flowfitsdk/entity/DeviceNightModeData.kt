package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * 夜间模式
 */
data class DeviceNightModeData(
    var isOpen: Int = 0, // 0 close 1 open
    var startHour: Int = 22,
    var startMinute: Int = 0,
    var endHour: Int = 7,
    var endMinute: Int = 0,
) : Serializable
