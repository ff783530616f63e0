package com.garvora.flowfit.utilities

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 本地配置（SharedPreferences）
 */
object AppPreferences {

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("LifeFit", Context.MODE_PRIVATE)
    }

    // 用户信息 / 目标 / 单位
    var isInit by Pref(false)
    var firstRun by Pref(true)
    var personalSex by Pref(1) // 1 男 2 女
    var personalAge by Pref(20)
    var personalHeight by Pref(175)
    var personalWeight by Pref(70)
    var userBirthday by Pref("2000-01-01")
    var targetStepCount by Pref(8000)
    var timeUnit by Pref(0) // 0 24小时制 1 12小时制
    var distanceUnit by Pref(0) // 0 公制 1 英制
    var temperatureUnit by Pref(0) // 0 摄氏度 1 华氏度

    // 设备
    var bluetoothName: String? by Pref("")
    var bluetoothAddress: String? by Pref("")
    var bluetoothImage: String? by Pref("")
    var connected by Pref(false)
    fun isConnected() = connected
    var deviceID by Pref("")
    var deviceRealMac: String? by Pref("")
    var broadcastID by Pref("")
    var productInfo: String? by Pref("")
    var baseInfo0: String? by Pref("")
    var devicesDefConfig: String? by Pref("")
    var devicesTypeConfig: String? by Pref("")
    var firstConnect by Pref(true)
    var firstConnectAudio by Pref(true)
    var lastSyncTime by Pref(0L)
    var supportHeartRateBigData by Pref(false)
    val isSupportHeartRateBigData get() = supportHeartRateBigData
    var supportBodyTemperatureBigData by Pref(false)
    val isSupportBodyTemperatureBigData get() = supportBodyTemperatureBigData
    var supportSportBigData by Pref(false)
    var open24HeartRate by Pref(false)
    var open24BodyTemperature by Pref(false)

    // 最近一次测量
    var heartRate by Pref(0)
    var heartRateTime by Pref(0L)
    var sbp by Pref(0)
    var dbp by Pref(0)
    var bloodPressureTime by Pref(0L)
    var bloodOxygen by Pref(0)
    var bloodOxygenTime by Pref(0L)
    var bodyTemperature by Pref(0f)
    var bodyTemperatureTime by Pref(0L)

    // 地区 / 天气
    var areaCountry by Pref("")
    var areaState by Pref("")
    var areaCity by Pref("")
    var areaUpdateTime by Pref(0L)
    var latitude by Pref("")
    var longitude by Pref("")
    var gpsCity by Pref("")
    var gpsLang by Pref("")
    var weather by Pref(false)
    val isWeather get() = weather
    var weatherInfo: String? by Pref("")
    var weatherLastTime by Pref(0L)

    // 消息推送开关
    var phone by Pref(false)
    var SMS by Pref(false)
    var QQ by Pref(false)
    var wechat by Pref(false)
    var weibo by Pref(false)
    var facebook by Pref(false)
    var twitter by Pref(false)
    var whatsApp by Pref(false)
    var line by Pref(false)
    var linkedIn by Pref(false)
    var instagram by Pref(false)
    var skype by Pref(false)
    var snapchat by Pref(false)
    var kakaotal by Pref(false)
    var viber by Pref(false)
    var email by Pref(false)

    var womenHealthSetInfo: String? by Pref("")

    @Suppress("UNCHECKED_CAST")
    private class Pref<T>(private val default: T) : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T = with(preferences) {
            when (default) {
                is Boolean -> getBoolean(property.name, default)
                is Int -> getInt(property.name, default)
                is Long -> getLong(property.name, default)
                is Float -> getFloat(property.name, default)
                else -> getString(property.name, default as String?)
            } as T
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            preferences.edit().apply {
                when (value) {
                    is Boolean -> putBoolean(property.name, value)
                    is Int -> putInt(property.name, value)
                    is Long -> putLong(property.name, value)
                    is Float -> putFloat(property.name, value)
                    else -> putString(property.name, value as String?)
                }
            }.apply()
        }
    }
}
