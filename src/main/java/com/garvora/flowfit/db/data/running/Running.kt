package com.garvora.flowfit.db.data.running

/**
 * @description 跑步
 */

data class Running(
    var startTime: Long = 0, // 开始时间
    var calories: Double = 0.0, // 卡路里
    var distance: Double = 0.0, // 距离
    var speed: Double = 0.0, // 配速
    var sportTime: Long = 0, // 运动时长
    var endTime: Long = 0,  // 结束时间
    var runningDetail: String = "" //跑步详情
)
