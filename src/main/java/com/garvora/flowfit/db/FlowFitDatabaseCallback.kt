/*
 * Seeds a freshly created database with default rows: one settings record, five alarm entries, and
 * one device record whose columns hold JSON of default SDK setting objects. The work runs only
 * from Room's onCreate, when the database file is first created, and not on later opens or after
 * migrations. It writes through FlowFitDatabase.getInstance and its DAOs on a background coroutine
 * rather than through the raw SupportSQLiteDatabase passed in.
 */
package com.garvora.flowfit.db

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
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
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FlowFitDatabaseCallback(private val context: Context) : RoomDatabase.Callback() {
    @OptIn(DelicateCoroutinesApi::class)
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        // The seeding is launched on the IO dispatcher, so onCreate returns before any row is
        // written. A query made right after first creation may therefore not see these defaults
        // yet.
        GlobalScope.launch(Dispatchers.IO) {
            val database = FlowFitDatabase.getInstance(context)
            val otherSettingDao = database.otherSettingDao()
            // The arguments are positional, so they follow OtherSetting's constructor order.
            // Reordering that class's parameters would silently change which setting gets which
            // default.
            val otherSetting = OtherSetting(
                1,
                2,
                false,
                false,
                true,
                false,
                false,
                false,
                false,
                0,
                false,
                true,
                false,
                ""

            )
            otherSettingDao.insertSetting(otherSetting)

            val alarmClockDao = database.alarmClockDao()
            // Five placeholder alarms that differ only in their first argument, 0 through 4, with
            // every other field set to zero.
            val alarmClocks = ArrayList<AlarmClock>()
            alarmClocks.add(AlarmClock(0, 0, 0L, 0, 0, 0, 0, 0, 0))
            alarmClocks.add(AlarmClock(1, 0, 0L, 0, 0, 0, 0, 0, 0))
            alarmClocks.add(AlarmClock(2, 0, 0L, 0, 0, 0, 0, 0, 0))
            alarmClocks.add(AlarmClock(3, 0, 0L, 0, 0, 0, 0, 0, 0))
            alarmClocks.add(AlarmClock(4, 0, 0L, 0, 0, 0, 0, 0, 0))
            alarmClockDao.insertAll(alarmClocks)

            val deviceInfoDao = database.deviceInfoDao()
            // Each device settings block is stored as the Gson JSON of a default-constructed SDK
            // object, one string per DeviceInfo column.
            var gson = Gson()
            val baseInfo0Sh = gson.toJson(DeviceBaseInfoData0())
            val baseInfo1Sh = gson.toJson(DeviceBaseInfoData1())
            val drinkWaterReminderSh = gson.toJson(DeviceDrinkWaterReminderData())
            val sedentaryReminderSh = gson.toJson(DeviceSedentaryReminderData())
            val deviceTimeDataSh = gson.toJson(DeviceTimeData())
            val deviceReminderDataSh = gson.toJson(DeviceReminderData())
            val deviceOtherSettingDataSh = gson.toJson(DeviceOtherSettingData())
            val deviceDoNotDisturbModeAtNightDataSh =
                gson.toJson(DeviceDoNotDisturbModeAtNightData())
            val deviceBPCalibrationDataSh = gson.toJson(DeviceBPCalibrationData())
            val deviceWeatherSettingDataSh = gson.toJson(DeviceWeatherSettingData())
            val deviceRealtimeMotionDataUploadMethodDataSh =
                gson.toJson(DeviceRealtimeMotionDataUploadMethodData())

            // Despite its name, this holds the JSON of DeviceReminderPushSupportSoftwareData and
            // is stored in the push_support column.
            val deviceBpmCalibrationDataSh = gson.toJson(DeviceReminderPushSupportSoftwareData())
            val bodyTemperatureCompensateSh = gson.toJson(DeviceBodyTemperatureCompensateData())
            val deviceDialIndexDataSh = gson.toJson(DeviceDialIndexData())
            val deviceNightModeDataSh = gson.toJson(DeviceNightModeData())
            // One device row whose first, positional value is 0. Each named column receives the
            // matching default JSON string built above.
            val deviceInfo = DeviceInfo(
                0,
                base_info0 = baseInfo0Sh,
                base_info1 = baseInfo1Sh,
                drink_reminder = drinkWaterReminderSh,
                sedentary_reminder = sedentaryReminderSh,
                date = deviceTimeDataSh,
                reminder = deviceReminderDataSh,
                other_setting = deviceOtherSettingDataSh,
                not_disturb = deviceDoNotDisturbModeAtNightDataSh,
                bp_calibration = deviceBPCalibrationDataSh,
                weather = deviceWeatherSettingDataSh,
                sport_data_upload = deviceRealtimeMotionDataUploadMethodDataSh,
                push_support = deviceBpmCalibrationDataSh,
                bbt_recompense = bodyTemperatureCompensateSh,
                dial = deviceDialIndexDataSh,
                night_mode = deviceNightModeDataSh
            )

            deviceInfoDao.insert(deviceInfo)
        }
    }


    /**
     * Runs on every open, not just creation, and adds nothing to the base behaviour.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
    }
}
