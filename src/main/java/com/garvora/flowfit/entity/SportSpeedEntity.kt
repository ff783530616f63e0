package com.garvora.flowfit.entity

/**
 * 运动中的一次配速：运动时间（秒）与配速（秒/公里）
 */
data class SportSpeedEntity(val time: Long?, val speed: Double?)
