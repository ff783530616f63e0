package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * 其它设置 (0 close 1 open), in the order of BleCmd.setOther
 */
data class DeviceOtherSettingData(
    var isOpenLowBatteryReminder: Int = 1,
    var isOpenHandBright: Int = 0,
    var isOpenAntiLost: Int = 0,
    var isOpenAutoHeartDetection: Int = 0,
    var isTurnWristToCut: Int = 0,
    var autoHeartDetectionInterval: Int = 0, // minutes
    var isOpenBodyTemperature: Int = 0,
    var isOpenShake: Int = 1,
) : Serializable
