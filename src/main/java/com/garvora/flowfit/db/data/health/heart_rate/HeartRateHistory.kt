package com.garvora.flowfit.db.data.health.heart_rate

import androidx.room.Entity
import androidx.room.PrimaryKey

/*
HeartRateHistory 房间表
日期（毫秒）：date
平均值：heartRateAvg
详情（String）：heartRateDetail
 */
@Entity
data class HeartRateHistory(
    @PrimaryKey
    var date: Long = 0L,
    val heartRateAvg: Int = 0,
    val heartRateDetail: String = ""
)
