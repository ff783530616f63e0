package com.garvora.flowfitsdk.entity

import java.io.Serializable

/*
定时提醒
index: Int 序号
isOpen: Int 是否打开闹钟
year: Int 年
month: Int 月
day: Int 日
hour: Int 时
minute: Int 分
label: Int 标签模式
* */
data class DeviceScheduleReminderData(
    var index:Int,
    var isOpen:Int,
    var year:Int,
    var month:Int,
    var day:Int,
    var hour:Int,
    var minute:Int,
    var label:Int
): Serializable
