/*
 * Extends the SleepData fields with nullable start and end Longs, both of which default to zero
 * when omitted.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class SleepDetailData (
    var sleepStatus:Int,
    var sleepTime:Int,
    var endTime:Long? = 0,
    var startTime:Long? = 0
):Serializable
