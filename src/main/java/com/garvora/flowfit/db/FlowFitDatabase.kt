/*
 * Provides the app's single Room database, stored in the file FlowFitDB, and hands out one DAO per
 * kind of stored data, from settings and alarms to health readings and sport records. Callers go
 * through getInstance. It builds the database once, with the version migrations and the creation
 * callback attached, and returns that cached object to every later caller.
 */
package com.garvora.flowfit.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garvora.flowfit.db.data.area.AreaDao
import com.garvora.flowfit.db.data.clock.AlarmClockDao
import com.garvora.flowfit.db.data.contact.ContactDataDao
import com.garvora.flowfit.db.data.device.DeviceInfoDao
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenDao
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureDao
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateDao
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryDao
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureDao
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistoryDao
import com.garvora.flowfit.db.data.push.AppPushDao
import com.garvora.flowfit.db.data.running.RunningDao
import com.garvora.flowfit.db.data.setting.OtherSettingDao
import com.garvora.flowfit.db.data.sleep.SleepDao
import com.garvora.flowfit.db.data.sport_mode.SportModeDao
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecordDao
import com.garvora.flowfit.db.data.step.StepDao
import com.garvora.flowfit.db.data.step.StepHistoryDao
import com.garvora.flowfit.db.data.step.StepTimeSharingDao

/**
 * 数据库
 */
abstract class FlowFitDatabase : RoomDatabase() {
    abstract fun otherSettingDao(): OtherSettingDao
    abstract fun stepHistoryDao(): StepHistoryDao
    abstract fun sleepDao(): SleepDao
    abstract fun sportModeDao(): SportModeDao
    abstract fun StepTimeSharingDao(): StepTimeSharingDao
    abstract fun ContectDataDao(): ContactDataDao
    abstract fun deviceInfoDao(): DeviceInfoDao
    abstract fun alarmClockDao(): AlarmClockDao
    abstract fun heartRateDao(): HeartRateDao
    abstract fun heartRateHistoryDao(): HeartRateHistoryDao
    abstract fun bloodOxygenDao(): BloodOxygenDao
    abstract fun bloodPressureDao(): BloodPressureDao
    abstract fun bodyTemperatureDao(): BodyTemperatureDao
    abstract fun stepDao(): StepDao
    abstract fun areaDao(): AreaDao
    abstract fun bodyTemperatureHistoryDao(): BodyTemperatureHistoryDao
    abstract fun runningDao(): RunningDao
    abstract fun appPushDao(): AppPushDao
    abstract fun SportMotionRecordDao(): SportMotionRecordDao

    companion object {
        /**
         * Volatile, so a thread that reads instance outside the lock sees a reference fully
         * assigned by another thread.
         */
        @Volatile
        private var instance: FlowFitDatabase? = null

        /**
         * Double-checked locking. The first null check skips the lock once the database exists,
         * and the second check inside the lock stops two threads that both saw null from building
         * two databases.
         */
        fun getInstance(context: Context): FlowFitDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also {
                    instance = it
                }
            }

        /**
         * Room chains the registered migrations, so a version 1 file is upgraded 1 to 2, then 2 to
         * 3, then 3 to 4. A file with a higher stored version than expected is dropped and
         * recreated instead of failing, and the callback seeds defaults whenever the database is
         * freshly created.
         */
        private fun buildDatabase(context: Context): FlowFitDatabase {
            return Room.databaseBuilder(
                context,
                FlowFitDatabase::class.java,
                "FlowFitDB"
            )
                .addMigrations(
                    FlowFitDatabaseMigration1To2(1, 2),
                    FlowFitDatabaseMigration2To3(2, 3),
                    FlowFitDatabaseMigration3To4(3, 4)
                )
                .addCallback(FlowFitDatabaseCallback(context))
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        }
    }
}
