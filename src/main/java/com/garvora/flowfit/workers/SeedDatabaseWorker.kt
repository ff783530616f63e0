/*
 * Fills a freshly created FlowFitDatabase with default rows as a WorkManager coroutine job. It
 * inserts, in order, one OtherSetting row, five alarm-clock slots and one DeviceInfo row, then
 * reports success. Each DeviceInfo column holds the Gson JSON of a default-constructed SDK entity.
 * Every insert goes through a DAO taken from the same database singleton.
 */
package com.garvora.flowfit.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.db.data.clock.AlarmClock
import com.garvora.flowfit.db.data.device.DeviceInfo
import com.garvora.flowfit.db.data.setting.OtherSetting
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

import kotlinx.coroutines.coroutineScope

class SeedDatabaseWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * coroutineScope returns its last expression, so the worker's result is the Result.success()
     * at the end, which is reached only after every insert has returned.
     */
    override suspend fun doWork(): Result = coroutineScope {
        val database = FlowFitDatabase.getInstance(applicationContext)

        val otherSettingsDao = database.otherSettingDao()
        // These values are positional, so they follow the order of OtherSetting's constructor
        // parameters; reordering those parameters changes what is seeded without any compile error
        // when the types still line up.
        val otherSetting = OtherSetting(1, 2, false, false, true, false, false, false, false, 0, false, true, false, "")
        otherSettingsDao.insertSetting(otherSetting)

        val alarmClockDao = database.alarmClockDao()
        // Five alarm slots with fixed ids 0 through 4, all starting closed with isOpen = 0.
        val alarmClocks = listOf(
            AlarmClock(isOpen = 0, id = 0),
            AlarmClock(isOpen = 0, id = 1),
            AlarmClock(isOpen = 0, id = 2),
            AlarmClock(isOpen = 0, id = 3),
            AlarmClock(isOpen = 0, id = 4)
        )
        alarmClockDao.insertAll(alarmClocks)

        val deviceInfoDao = database.deviceInfoDao()
        // One Gson instance serialises every entity default below.
        val gson = Gson()
        // Each settings column is stored as a JSON string, so code that reads DeviceInfo has to
        // parse it back with the matching entity class; the stored values are whatever each
        // entity's field initialisers produce.
        val deviceInfo = DeviceInfo(
            0,
            base_info0 = gson.toJson(DeviceBaseInfoData0()),
            base_info1 = gson.toJson(DeviceBaseInfoData1()),
            drink_reminder = gson.toJson(DeviceDrinkWaterReminderData()),
            sedentary_reminder = gson.toJson(DeviceSedentaryReminderData()),
            date = gson.toJson(DeviceTimeData()),
            reminder = gson.toJson(DeviceReminderData()),
            other_setting = gson.toJson(DeviceOtherSettingData()),
            not_disturb = gson.toJson(DeviceDoNotDisturbModeAtNightData()),
            bp_calibration = gson.toJson(DeviceBPCalibrationData()),
            weather = gson.toJson(DeviceWeatherSettingData()),
            sport_data_upload = gson.toJson(DeviceRealtimeMotionDataUploadMethodData()),
            push_support = gson.toJson(DeviceReminderPushSupportSoftwareData()),
            bbt_recompense = gson.toJson(DeviceBodyTemperatureCompensateData()),
            dial = gson.toJson(DeviceDialIndexData()),
            night_mode = gson.toJson(DeviceNightModeData()),
        )
        deviceInfoDao.insert(deviceInfo)

        Result.success()
    }
}
