/*
 * Stores an Int night-mode flag and start and end times, all defaulting to zero.
 */
package com.garvora.flowfit.entity

import java.io.Serializable

data class NightModeInfo(
    var isNightMode: Int = 0,
    var startHour: Int = 0,
    var startMinute: Int = 0,
    var endHour: Int = 0,
    var endMinute: Int = 0
) : Serializable
