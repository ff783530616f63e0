package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 *  Function: dial information
 */
data class DeviceDialIndexData (
    var index: Int = 0, // dial index, from 0 to the end index, specific value confirmed by the device
):Serializable
