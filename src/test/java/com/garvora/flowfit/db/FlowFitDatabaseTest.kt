package com.garvora.flowfit.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.room.Room
import com.garvora.flowfit.db.data.contact.ContactData
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.db.data.step.StepTimeSharing
import com.garvora.flowfitsdk.entity.DeviceOtherSettingData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlowFitDatabaseTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun forgetInstance() = resetFlowFitDatabase()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstOpenIsVersion4SeedsDefaultsAndServesEveryDao() = runBlocking(Dispatchers.IO) { // the app reaches the database off the main thread
        val db = FlowFitDatabase.getInstance(context)
        assertEquals(4, db.openHelper.writableDatabase.version)
        // FlowFitDatabaseCallback seeds on a background coroutine; DeviceInfo is its last insert
        var deviceInfo = db.deviceInfoDao().getDeviceInfo()
        for (i in 0 until 100) {
            if (deviceInfo != null) break
            Thread.sleep(50)
            deviceInfo = db.deviceInfoDao().getDeviceInfo()
        }
        assertEquals(DeviceOtherSettingData(), Gson().fromJson(deviceInfo!!.other_setting, DeviceOtherSettingData::class.java))
        assertEquals(listOf(0, 1, 2, 3, 4), db.alarmClockDao().getAll().map { it.id })
        assertNotNull(db.otherSettingDao().getSetting())

        // one query through each of the 19 DAOs, against the schema FlowFitDatabase_Impl creates
        val all = Long.MAX_VALUE
        listOf(
            db.stepHistoryDao().getStepHistoryList(), db.sleepDao().getSleepList(),
            db.sportModeDao().getALLSportDetail(), db.StepTimeSharingDao().getTodayRealTimeStep(0, all),
            db.ContectDataDao().getContactList(), db.heartRateDao().getHeartRateList(),
            db.heartRateHistoryDao().getHeartRateHistoryList(), db.bloodOxygenDao().getBloodOxygenList(),
            db.bloodPressureDao().getBloodPressureList(), db.bodyTemperatureDao().getBodyTemperatureList(),
            db.areaDao().getCountryList("en"), db.bodyTemperatureHistoryDao().getBodyTemperatureHistoryList(),
            db.runningDao().getRunningList(), db.appPushDao().getAll(),
            db.SportMotionRecordDao().getALLSportMotionRecord(),
        ).forEach { assertEquals(0, it!!.size) }
        assertEquals(null, db.stepDao().getRealTimeStep(0, all))
    }

    @Test
    fun version1DatabaseMigratesTo4KeepingItsRows() = runBlocking(Dispatchers.IO) { // the app reaches the database off the main thread
        // v1 = the v4 tables less those that migrations 1→2, 2→3 and 3→4 create
        val v4 = Room.inMemoryDatabaseBuilder(context, FlowFitDatabase::class.java).build()
        val v1Schema = v4.openHelper.writableDatabase.query(
            "SELECT sql FROM sqlite_master WHERE sql IS NOT NULL AND tbl_name NOT IN " +
                "('StepTimeSharing', 'contact', 'SportMotionRecord', 'room_master_table', 'android_metadata', 'sqlite_sequence')"
        ).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        v4.close()
        context.deleteDatabase("FlowFitDB")
        object : SQLiteOpenHelper(context, "FlowFitDB", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                v1Schema.forEach(db::execSQL)
                db.execSQL("INSERT INTO AlarmClock VALUES (2, 0, 0, 31, 1, 7, 30, 0, 1)")
                db.execSQL("INSERT INTO Step VALUES (1000, 50, 800, 1200, 600, 1000)")
                db.execSQL("INSERT INTO HeartRate VALUES (2000, 72)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase.close()

        val db = FlowFitDatabase.getInstance(context)
        assertEquals(4, db.openHelper.writableDatabase.version)
        assertEquals(listOf(2 to 31), db.alarmClockDao().getAll().map { it.id to it.repeat })
        assertEquals(1200, db.stepDao().getRealTimeStep(0, 5000)!!.steps)
        assertEquals(72, db.heartRateDao().getHeartRate(2000)!!.heartRate)
        // the tables the migrations add work
        db.StepTimeSharingDao().insert(StepTimeSharing(3000, 1, 2, 3))
        assertEquals(3, db.StepTimeSharingDao().getStepTimeByTime(3000).steps)
        db.ContectDataDao().insert(ContactData(phone = "123", name = "A", date = 1))
        assertEquals("123", db.ContectDataDao().getLastContact()!!.phone)
        db.SportMotionRecordDao().insert(SportMotionRecord(5, 1, 2.5, 60, "", "", "", "", "", 1, 2, 3.0, 4.0, 5.0, "d"))
        assertEquals(2.5, db.SportMotionRecordDao().loadLastSportRecord(1)!!.distance, 0.0)
    }
}

/** FlowFitDatabase keeps one instance per process; each test opens its own. */
fun resetFlowFitDatabase() {
    val field = FlowFitDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as FlowFitDatabase?)?.close()
    field.set(null, null)
}
