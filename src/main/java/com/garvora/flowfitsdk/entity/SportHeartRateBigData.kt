/*
 * A Serializable heart-rate sample keyed by a Long minute, used as the element type of
 * SportDataBigData's heartRateList.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class SportHeartRateBigData (
    var minute:Long,
    var heartRate:Int
):Serializable
