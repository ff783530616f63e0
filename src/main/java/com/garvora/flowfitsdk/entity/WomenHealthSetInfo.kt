package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * 女性健康备忘录设置
 */
data class WomenHealthSetInfo(
    var reminderTime: String, // 提醒时间 HH:mm
    var lastDate: String, // 最近一次经期开始 yyyy-MM-dd
    var cycleDays: String, // 周期天数
    var menstrualDays: String, // 经期天数
    var menstrualSwitch: Boolean, // 经期提醒
    var ovulationSwitch: Boolean, // 排卵期提醒
    var ovulationMaxSwitch: Boolean, // 排卵日提醒
    var ovulationEndSwitch: Boolean // 排卵期结束提醒
) : Serializable
