/*
 * Holds a serializable nightly do-not-disturb switch with its start and end times.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * Defaults leave the mode off, with a window from 23:00 to 07:00 across midnight.
 */
data class DeviceDoNotDisturbModeAtNightData (
    var isOpen: Int = 0,// 0 close 1: open
    var startHour: Int = 23,
    var startMinute: Int = 0,
    var endHour: Int = 7,
    var endMinute: Int = 0,
):Serializable
