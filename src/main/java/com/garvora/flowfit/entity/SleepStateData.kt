/*
 * Serializable segment giving one sleep state type with start and end.
 */
package com.garvora.flowfit.entity

import java.io.Serializable

data class SleepStateData(
    var state_type: Int, // 睡眠状态类型
    var start: Long, // 开始时间
    var end: Long // 结束时间
) : Serializable {

}
