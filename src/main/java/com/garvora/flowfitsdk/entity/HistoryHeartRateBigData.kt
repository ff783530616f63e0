/*
 * A Serializable record pairing a Long time with an Int heart-rate value.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class HistoryHeartRateBigData(
    var time: Long,
    var heartRate: Int
) : Serializable
