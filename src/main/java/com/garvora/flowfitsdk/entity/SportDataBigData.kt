/*
 * A Serializable sport summary; heartRateList defaults to an empty list, but because it is
 * nullable, callers must still handle null.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class SportDataBigData(
    var sportMode:Int,
    var timePoint: Long,
    var time: Int,
    var step: Int,
    var distance: Int,
    var calorie: Int,
    var maxHeartRate: Int,
    var minHeartRate: Int,
    var avgHeartRate: Int,
    var heartRateList:List<SportHeartRateBigData>? = emptyList()
) : Serializable
