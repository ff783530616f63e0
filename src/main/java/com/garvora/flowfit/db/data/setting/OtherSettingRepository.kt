/*
 * Reads, writes and factory-resets the app's stored settings, and runs all database work on the IO
 * dispatcher. resetSetting overwrites three things with defaults: the settings row, the five alarm
 * rows and the device-info row. It then deletes the stored health and activity records and posts
 * an event. Only when none of the three overwrites returns 0 does it also reset the shared
 * preferences through resetPreference, so a failed reset leaves preferences untouched while the
 * deleted records stay deleted.
 */
package com.garvora.flowfit.db.data.setting

import com.google.gson.Gson
import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.db.data.clock.AlarmClock
import com.garvora.flowfit.db.data.device.DeviceInfo
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.BaseApplication.Companion.CONTEXT
import com.garvora.flowfitsdk.entity.DeviceBPCalibrationData
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData0
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData1
import com.garvora.flowfitsdk.entity.DeviceBodyTemperatureCompensateData
import com.garvora.flowfitsdk.entity.DeviceDialIndexData
import com.garvora.flowfitsdk.entity.DeviceDoNotDisturbModeAtNightData
import com.garvora.flowfitsdk.entity.DeviceDrinkWaterReminderData
import com.garvora.flowfitsdk.entity.DeviceNightModeData
import com.garvora.flowfitsdk.entity.DeviceOtherSettingData
import com.garvora.flowfitsdk.entity.DeviceRealtimeMotionDataUploadMethodData
import com.garvora.flowfitsdk.entity.DeviceReminderData
import com.garvora.flowfitsdk.entity.DeviceReminderPushSupportSoftwareData
import com.garvora.flowfitsdk.entity.DeviceSedentaryReminderData
import com.garvora.flowfitsdk.entity.DeviceTimeData
import com.garvora.flowfitsdk.entity.DeviceWeatherSettingData
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Holds no state of its own: every step gets the database through FlowFitDatabase.getInstance with
 * the global CONTEXT.
 */
class OtherSettingRepository : BaseRepository() {

    /**
     * Runs the closure object on Dispatchers.IO and casts its result with a nullable cast, so a
     * null result comes back as null.
     */
    suspend fun getSetting(): OtherSetting? {
        return withContext(Dispatchers.IO, OtherSettingRepositoryGetSettingClosure2()) as OtherSetting?
    }

    /**
     * Same pattern as getSetting, but the cast is to non-null Long, so a null or non-Long result
     * makes the cast throw.
     */
    suspend fun updateSetting(setting: OtherSetting): Long {
        return withContext(Dispatchers.IO, OtherSettingRepositoryUpdateSettingClosure2(setting)) as Long
    }

    /**
     * 恢复出厂设置
     */
     suspend fun resetSetting(): Boolean {
        // Every step runs in order on the IO dispatcher, and the lambda's last expression is the
        // Boolean this method returns.
        return withContext(Dispatchers.IO) {
            // 1、清空设置表
            val settingDao = FlowFitDatabase.getInstance(CONTEXT).otherSettingDao()
            // Writes with update, not insert, so it only overwrites what is already stored; its
            // result is one of three values checked against 0 at the end.
            val setting = OtherSetting(1, 2, false, false, true, false, false, false, false, 0, false, true, false, "")
            val settingResult = settingDao.update(setting)
            Logger.e("setting--" + settingResult)
            // 2、清空闹钟表
            val alarmDao = FlowFitDatabase.getInstance(CONTEXT).alarmClockDao()
            // Rebuilds five alarm slots with first arguments 0 through 4 and every other field
            // zeroed, then overwrites them in one updateAll call.
            val alarm1 = AlarmClock(0, 0, 0L, 0, 0, 0, 0, 0, 0)
            val alarm2 = AlarmClock(1, 0, 0L, 0, 0, 0, 0, 0, 0)
            val alarm3 = AlarmClock(2, 0, 0L, 0, 0, 0, 0, 0, 0)
            val alarm4 = AlarmClock(3, 0, 0L, 0, 0, 0, 0, 0, 0)
            val alarm5 = AlarmClock(4, 0, 0L, 0, 0, 0, 0, 0, 0)
            val alarmList = listOf(
                alarm1, alarm2, alarm3, alarm4, alarm5
            )
            val alarmResult = alarmDao.updateAll(alarmList)
            Logger.e("alarm--" + alarmResult)

            // 3、清空设备表
            val deviceInfoDao = FlowFitDatabase.getInstance(CONTEXT).deviceInfoDao()
            // Each device section is stored as a JSON string. Serializing a default-constructed
            // SDK object with Gson gives that section's default content.
            val deviceBaseInfo0 = Gson().toJson(DeviceBaseInfoData0())
            val deviceBaseInfo1 = Gson().toJson(DeviceBaseInfoData1())
            val drinkWaterReminderData = Gson().toJson(DeviceDrinkWaterReminderData())
            val sedentaryReminderData = Gson().toJson(DeviceSedentaryReminderData())
            val timeData = Gson().toJson(DeviceTimeData())
            val reminderData = Gson().toJson(DeviceReminderData())
            val otherSettingData = Gson().toJson(DeviceOtherSettingData())
            val doNotDisturbModeAtNightData = Gson().toJson(DeviceDoNotDisturbModeAtNightData())
            val bPCalibrationData = Gson().toJson(DeviceBPCalibrationData())
            val weatherSettingData = Gson().toJson(DeviceWeatherSettingData())
            val realtimeMotionDataUploadMethodData = Gson().toJson(DeviceRealtimeMotionDataUploadMethodData())
            val reminderPushSupportSoftwareData = Gson().toJson(DeviceReminderPushSupportSoftwareData())
            val bodyTemperatureCompensateData = Gson().toJson(DeviceBodyTemperatureCompensateData())
            val dialIndexData = Gson().toJson(DeviceDialIndexData())
            val nightModeData = Gson().toJson(DeviceNightModeData())
            // The single device row is written with id 0, and every section column gets the
            // default JSON built above.
            val deviceInfo = DeviceInfo(
                id = 0,
                base_info0 = deviceBaseInfo0,
                base_info1 = deviceBaseInfo1,
                drink_reminder = drinkWaterReminderData,
                sedentary_reminder = sedentaryReminderData,
                date = timeData,
                reminder = reminderData,
                other_setting = otherSettingData,
                not_disturb = doNotDisturbModeAtNightData,
                bp_calibration = bPCalibrationData,
                weather = weatherSettingData,
                sport_data_upload = realtimeMotionDataUploadMethodData,
                push_support = reminderPushSupportSoftwareData,
                bbt_recompense = bodyTemperatureCompensateData,
                dial = dialIndexData,
                night_mode = nightModeData,
            )
            // This result is the third value checked against 0 at the end.
            val deviceResult = deviceInfoDao.update(deviceInfo)
            // 4、清空 血氧、血压、心率、体温
            FlowFitDatabase.getInstance(CONTEXT).bloodOxygenDao().deleteAll()
            FlowFitDatabase.getInstance(CONTEXT).bloodPressureDao().deleteAll()
            // The same DAO clears both the current heart-rate records and the heart-rate history.
            FlowFitDatabase.getInstance(CONTEXT).heartRateHistoryDao().also {
                it.deleteAllHeartRate()
                it.deleteAllHeartRateHistory()
            }
            FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureDao().deleteAllBodyTemperature()
            FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureHistoryDao()
                .deleteAllBodyTemperatureHistory()
            FlowFitDatabase.getInstance(CONTEXT).appPushDao().deleteAll()
            FlowFitDatabase.getInstance(CONTEXT).sleepDao().deleteAll()
            FlowFitDatabase.getInstance(CONTEXT).stepDao().deleteStep()
            FlowFitDatabase.getInstance(CONTEXT).stepHistoryDao().deleteAllStepHistory()
            FlowFitDatabase.getInstance(CONTEXT).sportModeDao().deleteAll()
            FlowFitDatabase.getInstance(CONTEXT).runningDao().deleteAll()
            // Posted with a null payload after all deletes have finished, so any subscriber for
            // this tag runs when the tables are already empty.
            val messageEvent = MessageEvent("event_real_time_sport_data", null)
            EventBus.getDefault().post(messageEvent)
            // Example: settingResult 1, alarmResult 5 and deviceResult 0 give false, and
            // preferences are left as they were.
            return@withContext if (settingResult == 0 || deviceResult == 0 || alarmResult == 0) {
                false
            } else {
                resetPreference()
                true
            }
        }
    }

    /**
     * 重置SP
     * */
    private fun resetPreference() {
        /**
         * 是否开启24小时心率策略
         */
        AppPreferences.open24HeartRate = false

        /**
         * 是否开启24小时体温策略
         */
        AppPreferences.open24BodyTemperature = false


        /**
         * 健康管理目标步数
         */
        AppPreferences.targetStepCount = 8000

        // Empties the stored base info and both identifiers, so no device details are kept in
        // preferences.
        AppPreferences.baseInfo0 = ""
        AppPreferences.broadcastID = ""
        AppPreferences.deviceID = ""

        // Weather is the only toggle set back to true here, while the country, state and city
        // fields are emptied.
        AppPreferences.weather = true
        AppPreferences.areaCountry = ""
        AppPreferences.areaState = ""
        AppPreferences.areaCity = ""

        // The latest readings and their times go back to 0, in line with the health records
        // deleted above.
        AppPreferences.heartRate = 0
        AppPreferences.heartRateTime = 0

        AppPreferences.bloodOxygen = 0
        AppPreferences.bloodOxygenTime = 0

        AppPreferences.sbp = 0
        AppPreferences.dbp = 0
        AppPreferences.bloodPressureTime = 0

        AppPreferences.bodyTemperature = 0f
        AppPreferences.bodyTemperatureTime = 0

        // Every app-notification toggle from here to the end of the method is switched off.
        AppPreferences.phone = false
        AppPreferences.SMS = false
        AppPreferences.email = false
        AppPreferences.QQ = false
        AppPreferences.wechat = false
        AppPreferences.weibo = false
        AppPreferences.facebook = false
        AppPreferences.twitter = false
        AppPreferences.whatsApp = false
        AppPreferences.line = false
        AppPreferences.linkedIn = false
        AppPreferences.viber = false
        AppPreferences.kakaotal = false
        AppPreferences.instagram = false
    }
}
