package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 *  Function: body temperature compensation
 */
data class DeviceBodyTemperatureCompensateData (
    var status:Int = 0, // 0:Default, not open 1:Open, open
    var symbol:Int = 0, // 0:Positive, offset is a positive number 1:Negative, offset is a negative number
    var value:Int = 0, // Compensation value active: <= 90 positive and negative value, unit 0.1 ℃
    var source:Int = 0, // 0 default 1:outside, does not display temperature, but displays self material
):Serializable
