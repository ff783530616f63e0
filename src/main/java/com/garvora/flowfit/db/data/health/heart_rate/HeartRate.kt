package com.garvora.flowfit.db.data.health.heart_rate

import androidx.room.Entity
import androidx.room.PrimaryKey

/*
HeartRate 房间表
时间(毫秒）：date
心率：heartRate
 */
@Entity
data class HeartRate(
    @PrimaryKey
    var date: Long = 0L,
    var heartRate: Int = 0
)
