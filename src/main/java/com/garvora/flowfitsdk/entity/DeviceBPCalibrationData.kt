/*
 * Holds a mutable blood pressure pair for device calibration, both values defaulting to zero.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class DeviceBPCalibrationData(
    var dbp: Int = 0, //舒张压
    var sbp: Int = 0, //收缩压
) : Serializable
