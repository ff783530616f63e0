package com.garvora.flowfitsdk.entity

import java.io.Serializable

/*
isReminder 手机来电提醒开关
isPhone    未接来电提醒开关
isSMS      未读信息提醒开关
* */
data class DeviceReminderData(
    var isPhone:Int=0,
    var isSMS:Int=0,
    var isReminder:Int=0
): Serializable
