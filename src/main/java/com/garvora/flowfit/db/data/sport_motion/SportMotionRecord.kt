package com.garvora.flowfit.db.data.sport_motion

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 手机 GPS 运动记录
 */
@Entity
data class SportMotionRecord(
    @PrimaryKey
    var id: Long, // 记录时间(毫秒)
    var type: Int, // 运动类型
    var distance: Double,
    var duration: Long, // 秒
    var pathLine: String,
    var speedListStr: String,
    var perKilometerSpeedListStr: String,
    var stratPoint: String,
    var endPoint: String,
    var mStartTime: Long,
    var mEndTime: Long,
    var calorie: Double,
    var speed: Double, // 配速
    var distribution: Double,
    var dateTag: String,
) : Serializable
