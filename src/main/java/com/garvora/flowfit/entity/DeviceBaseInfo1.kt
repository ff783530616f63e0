/*
 * Serializable bundle of device profile settings with defaults, deriving age from a birthday
 * stored in epoch seconds.
 */
package com.garvora.flowfit.entity

import java.io.Serializable
import java.util.Calendar

//性别，生日，身高，体重,语言，时制,公英制，表端/APP，视图方向（左右手），温度（华摄/摄氏），步幅，目标步数
data class DeviceBaseInfo1(
    var sex:Int=20,
    var birthday:Int=0,
    var height:Int = 170,
    var weight:Int = 60,
    var language:Int = 0,
    var time_format:Int = 0,
    var unit_format:Int =1,
    var system:Int = 0,
    var hand:Int = 0,
    var temperature_format:Int = 0,
    var step_length:Int = 60,
    var step_target:Int = 5000):Serializable{

    val age: Int
        get() {
            // A zero birthday means unset and gives age zero.
            if (birthday == 0) return birthday
            val now = Calendar.getInstance()
            val mBirthday = Calendar.getInstance()
            // Birthday holds seconds; converting to Long before multiplying by 1000 avoids Int
            // overflow.
            mBirthday.setTimeInMillis(birthday.toLong() * 1000)
            if (mBirthday.after(now)) return 0
            val age: Int = now.get(Calendar.YEAR) - mBirthday.get(Calendar.YEAR)
            // Subtract one when this year's birthday day-of-year has not yet arrived.
            return if (now.get(Calendar.DAY_OF_YEAR) < mBirthday.get(Calendar.DAY_OF_YEAR)) {
                age - 1
            } else {
                age
            }
        }
}
