/*
 * Estimates calories burned for running, walking, riding and climbing from the weight, height, age
 * and sex kept in AppPreferences, and formats pace and step counts for display. Walking alone goes
 * through the private BMR helper, while the other activities scale weight directly. Callers share
 * one instance through getInstance. Every method reads the preferences at call time, so results
 * follow profile changes without a reset.
 */
package com.garvora.flowfit.utilities

import java.text.DecimalFormat

class CalorieUtils {
    /**
     * MET multipliers read by the time-based calorie methods below.
     */
    private var Walk_METs = 3.5
    private var Ride_METs = 6.5
    private var Climb_METs = 8.0
    private var Run_METs = 7.0

    /**
     * 计算跑步的卡路里
     *
     * @param distance 跑步的距离
     * @return                              double类型的卡路里具体数字
     */
    fun getRunCalorie(
        distance: Double,
    ): Double {
        // The distance is divided by 1000, then multiplied by weight and 1.036; 60 kg over 5000
        // gives 60 × 5 × 1.036 = 310.8.
        return AppPreferences.personalWeight * distance / 1000 * 1.036
    }

    /**
     * 计算步行的卡路里数
     *
     * @param seconds 步行的时间单位：s
     * @return double类型卡路里具体数字
     */
    fun geteWalkingCalorie(seconds: Long): Double {
        // Spreads the daily BMR over 24 hours and scales it by 3.5 METs and the hours elapsed; a
        // BMR of 1500 over 3600 s gives 1500 × 3.5 / 24 = 218.75.
        return getCalculateBMR() * Walk_METs / 24 * seconds / 3600
    }


    /**
     * 计算骑行的卡路里数
     *
     * @param seconds 骑行的时间，单位：s
     * @return double类型卡路里具体数字
     */
    fun getRidingCalorie(seconds: Long): Double {
        // METs × hours × weight × 1.05; one hour at 60 kg gives 6.5 × 60 × 1.05 = 409.5.
        return Ride_METs * seconds / 3600 * AppPreferences.personalWeight * 1.05
    }

    /**
     * 计算爬山的卡路里数
     *
     * @param seconds 爬山的时间，单位：s
     * @return double类型卡路里具体数字
     */
    fun getClimbingCalorie(seconds: Long): Double {
        // Uses the riding formula with 8.0 METs, so one hour at 60 kg gives 504.
        return Climb_METs * seconds / 3600 * AppPreferences.personalWeight * 1.05
    }


    /**
     * 内部方法，基础代谢率计算
     *
     * @return double类型的基础代谢率具体数字
     */
    private fun getCalculateBMR(): Double {
        // personalSex equal to 1 selects the first set of coefficients, and any other value
        // selects the second.
        return if (AppPreferences.personalSex == 1) {
            (88.36 + AppPreferences.personalWeight * 13.4 + AppPreferences.personalHeight * 4.8
                    - AppPreferences.personalAge * 5.7)
        } else {
            (447.6 + AppPreferences.personalWeight * 9.25 + AppPreferences.personalHeight * 3.1
                    - AppPreferences.personalAge * 4.3)
        }
    }


    /**
     * 获取配速
     *
     * @param speed 配速秒数
     * @return 配速
     */
    fun getSpeedConvert(speed: Double): String {
        // Truncates to whole seconds, then writes minutes and zero-padded seconds; 330.7 gives
        // 5'30".
        val speedInt = speed.toInt()
        val speedSb = StringBuilder()
        val speedCount: Int = speedInt / 60
        speedSb.append("$speedCount'")
        val speedRe = speedInt % 60
        val decimalFormat2 = DecimalFormat("00")
        val str = decimalFormat2.format(speedRe.toLong())
        speedSb.append("$str\"")
        return speedSb.toString()
    }

    /**
     * 获取配速
     *
     * @param speed 速度
     * @return 配速
     */
    fun getSpeedConvert2(speed: Double): String {
        val decimalFormat = DecimalFormat("0.00")
        // Divides 3600 by the speed and keeps two decimals; 12.0 gives "300.00".
        return decimalFormat.format(3600 / speed)
    }


    /**
     * 根据步幅计算运动步数
     *
     * @param distance 运动距离
     * @param gpsSportType 运动类型
     */
    fun getCountSteps(distance: Double, gpsSportType: Int): Double {
        // Stride is a fraction of personalHeight, 45% for type 1 and 40% for type 2. The /100
        // below treats height as centimetres, so 170 with type 2 gives 0.68 strides and a distance
        // of 680 gives 1000 steps.
        val runOrWalkTargetSportDistance = if (gpsSportType == 1) {
            0.45 * AppPreferences.personalHeight
        } else if (gpsSportType == 2) {
            0.4 * AppPreferences.personalHeight
        } else {
            0.00
        }
        return (distance / (runOrWalkTargetSportDistance / 100))
    }


    companion object {
        @Volatile
        private var instance: CalorieUtils? = null

        fun getInstance(): CalorieUtils {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = CalorieUtils()
                }
            }
            return instance!!
        }
    }

}
