/*
 * Formats distances, speeds and temperatures as text in the unit the user picked, reading
 * AppPreferences on every call, where 0 selects km or Celsius and any other value selects miles or
 * Fahrenheit. A lazily created singleton shares a two-decimal DecimalFormat whose rounding is set
 * to FLOOR only when getInstance builds the instance. Locale commas in the numbers are mostly
 * swapped for dots.
 */
package com.garvora.flowfit.utilities

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.garvora.flowfit.R
import com.orhanobut.logger.Logger
import java.math.RoundingMode
import java.text.DecimalFormat

class UnitUtil {


    companion object {

        @Volatile
        private var instance: UnitUtil? = null
        var calorieFormat: DecimalFormat = DecimalFormat("0.00")

        fun getInstance(): UnitUtil {
            return instance ?: synchronized(this) {
                instance ?: UnitUtil().also {
                    instance = it
                    // With FLOOR, 1999 m formats as 1.999 → "1.99" instead of rounding up to
                    // "2.00".
                    calorieFormat.roundingMode = RoundingMode.FLOOR
                }
            }
        }
    }

    /***
     * 百分制
     */
    fun getDistanceValue(context: Context, meter: Int): String {
        val unitFormat = AppPreferences.distanceUnit
        Logger.e("meter: $meter unitFormat: $unitFormat")

        return if (unitFormat == 0) {
            var distance = calorieFormat.format(meter / 1000.0)
            distance + StringUtils.getString(R.string.unit_km).replace(",", ".")
        } else {
            // Multiplying by 10 and dividing by 16093 divides the meters by 1609.3, so 5000 m
            // gives 3.1069… → "3.10".
            var distance = calorieFormat.format(meter * 10.0 / 16093)
            distance + StringUtils.getString(R.string.unit_mile).replace(",", ".")
        }
    }

    /***
     * 无单位制
     */
    fun getDistanceValueNoUnits(meter: Int): String {
        // Same numbers as getDistanceValue but with no unit text, so callers can pair it with
        // getDistanceName.
        return if (AppPreferences.distanceUnit == 0) {
            calorieFormat.format(meter / 1000.0).replace(",", ".")
        } else {
            calorieFormat.format(meter * 10.0 / 16093).replace(",", ".")
        }
    }

    /***
     * 百分制
     */
    fun getDistanceValue(meter: Int): String {
        return if (AppPreferences.distanceUnit == 0) {
            calorieFormat.format(meter / 1000.0).replace(",", ".")
        } else {
            /**
             * 显示英里 根据米换算成英里
             */
            calorieFormat.format(meter * 10.0 / 16093).replace(",", ".")
        }
    }

    /***
     * 获取展示距离的单位
     */
    fun getDistanceName(context: Context): String {
        return if (AppPreferences.distanceUnit == 0) {
            StringUtils.getString(R.string.unit_km)
        } else {
            StringUtils.getString(R.string.unit_mile)
        }
    }

    /***
     * 获取速度
     */
    fun getSpeed(context: Context, speed: String): String {
        return if (AppPreferences.distanceUnit == 0) {
            StringUtils.getString(R.string.pace_format, speed)
        } else {
            /**
             * 显示英里 换算成英里
             */
            if (speed != "--") {
                try {
                    // speed must parse as a double: "10" gives 10 × 10000 / 16093 = 6.2138… →
                    // "6.21".
                    val calorie = calorieFormat.format(speed.toDouble() * 10000 / 16093)
                    StringUtils.getString(R.string.pace_format_mile, calorie.replace(",", "."))
                } catch (e: Exception) {
                    // Non-numeric input falls back to the km pattern with the raw text.
                    StringUtils.getString(R.string.pace_format, speed)
                }
            } else {
                // The "--" placeholder skips conversion and is shown as is with the mile pattern.
                StringUtils.getString(R.string.pace_format_mile, speed).replace(",", ".")
            }
        }
    }

    fun getTemperatureValue(temperature: Float): String {
        val temperatureFormat = AppPreferences.temperatureUnit
        // "#.#" keeps at most one decimal and drops a trailing zero, so 20 °C converts to 68 and
        // prints "68".
        val decimalFormat = DecimalFormat("#.#")
        return if (temperatureFormat == 0) {
            decimalFormat.format(temperature).replace(",", ".")
        } else {
            decimalFormat.format(9 * temperature / 5 + 32).replace(",", ".")
        }
    }

    fun getTemperatureName(): String {
        return if (AppPreferences.temperatureUnit == 0) {
            "℃"
        } else {
            "℉"
        }
    }

}
