/*
 * Serializable night of sleep: start and end times plus state segments.
 */
package com.garvora.flowfit.entity

import java.io.Serializable

data class SleepChartData(
    var fall_asleep_time: Long, // 入睡时间
    var wake_up_time: Long, // 醒来时间
    var sleep_state: MutableList<SleepStateData>
) : Serializable {

}
