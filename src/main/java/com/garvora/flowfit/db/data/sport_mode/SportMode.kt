package com.garvora.flowfit.db.data.sport_mode

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table SportMode.
 */
@Entity
data class SportMode(
    @PrimaryKey(autoGenerate = false) var timePoint: Long = 0,
    var modeType: Int = 0,
    var time: Int = 0,
    var stepCount: Int = 0,
    var distance: Int = 0,
    var calorie: Int = 0,
    var heartRateMax: Int = 0,
    var heartRateMin: Int = 0,
    var heartRateAvg: Int = 0,
    var sportHeartRateDetail: String = ""
)
