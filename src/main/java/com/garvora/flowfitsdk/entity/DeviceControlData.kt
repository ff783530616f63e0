package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * Function: Control Message
 */
data class DeviceControlData (
    var order: Int // 0xff: find the device
):Serializable
