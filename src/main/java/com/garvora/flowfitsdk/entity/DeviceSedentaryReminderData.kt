package com.garvora.flowfitsdk.entity

/**
 * 久坐提醒: the same fields and the same command layout (BleCmd.setSedentaryReminder) as the drink reminder
 */
typealias DeviceSedentaryReminderData = DeviceDrinkWaterReminderData
