package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * 实时计步数据
 */
data class DeviceRealTimeSportData(
    var step: Int,
    var distance: Int,
    var calorie: Int,
    var sportTime: Int
) : Serializable
