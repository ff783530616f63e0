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

    override suspend fun doWork(): Result = coroutineScope {
        val database = FlowFitDatabase.getInstance(applicationContext)

        val otherSettingsDao = database.otherSettingDao()
        val otherSetting = OtherSetting(1, 2, false, false, true, false, false, false, false, 0, false, true, false, "")
        otherSettingsDao.insertSetting(otherSetting)

        val alarmClockDao = database.alarmClockDao()
        val alarmClocks = listOf(
            AlarmClock(status = 0, id = 0),
            AlarmClock(status = 0, id = 1),
            AlarmClock(status = 0, id = 2),
            AlarmClock(status = 0, id = 3),
            AlarmClock(status = 0, id = 4)
        )
        alarmClockDao.insertAll(alarmClocks)

        val deviceInfoDao = database.deviceInfoDao()
        val gson = Gson()
        val deviceInfo = DeviceInfo(
            0,
            baseInfo = gson.toJson(DeviceBaseInfoData0()),
            baseInfo1 = gson.toJson(DeviceBaseInfoData1()),
            drinkWaterSettings = gson.toJson(DeviceDrinkWaterReminderData()),
            sedentarySettings = gson.toJson(DeviceSedentaryReminderData()),
            timeSettings = gson.toJson(DeviceTimeData()),
            reminderSettings = gson.toJson(DeviceReminderData()),
            othersSettings = gson.toJson(DeviceOtherSettingData()),
            dndModeOnNightSettings = gson.toJson(DeviceDoNotDisturbModeAtNightData()),
            bpCalibrationData = gson.toJson(DeviceBPCalibrationData()),
            weatherSettings = gson.toJson(DeviceWeatherSettingData()),
            motionDataUploadMethod = gson.toJson(DeviceRealtimeMotionDataUploadMethodData()),
            reminderPushSupportSoftware = gson.toJson(DeviceReminderPushSupportSoftwareData()),
            bodyTemperatureData = gson.toJson(DeviceBodyTemperatureCompensateData()),
            dialIndexData = gson.toJson(DeviceDialIndexData()),
            nightModeData = gson.toJson(DeviceNightModeData()),
        )
        deviceInfoDao.insert(deviceInfo)

        Result.success()
    }
}
