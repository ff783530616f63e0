/*
 * A Room entity storing the watch and app settings as one row keyed by id; the fields are mutable
 * so a loaded row can be edited and saved again.
 */
package com.garvora.flowfit.db.data.setting

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room names the table after the class, so the DAO's query text must use OtherSetting.
 */
@Entity
data class OtherSetting(
    @PrimaryKey val id : Int,
    var timeFormat : Int,
    var isNotDisturb : Boolean, //勿扰
    var isSedentary : Boolean,
    var isLowBattery : Boolean, //低电量提醒
    var isBrightScreen : Boolean,//亮屏
    var isLost : Boolean,
    var isCutScreen : Boolean,
    var isHeartRate :Boolean,//正在心率
    var heartRateInterval: Int,//心率间隔
    var isBodyTemperature : Boolean, //体温
    var isShake : Boolean,//摇一摇
    var isWeather: Boolean,
    var location:String,
)
