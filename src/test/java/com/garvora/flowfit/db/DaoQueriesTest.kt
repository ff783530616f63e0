package com.garvora.flowfit.db

import androidx.room.Room
import com.garvora.flowfit.db.data.clock.AlarmClock
import com.garvora.flowfit.db.data.contact.ContactData
import com.garvora.flowfit.db.data.device.DeviceInfo
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygen
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressure
import com.garvora.flowfit.db.data.health.heart_rate.HeartRate
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateReport
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.db.data.push.AppPush
import com.garvora.flowfit.db.data.running.Running
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.db.data.step.StepTimeSharing
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules of the hand-written DAO _Impl queries that the history screens and the sync rest on. */
@RunWith(RobolectricTestRunner::class)
class DaoQueriesTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FlowFitDatabase::class.java)
        .allowMainThreadQueries().build()
    private val day = 86_400_000L
    private val mar5 = 1_709_596_800_000L // 2024-03-05T00:00Z

    @After
    fun close() {
        db.close()
        stopKoin()
    }

    @Test
    fun dateRangeQueriesIncludeBothBoundsAndKeepTheirOrder() = runBlocking {
        val history = db.heartRateHistoryDao()
        listOf(mar5 - 1, mar5, mar5 + 3 * day, mar5 + 7 * day).forEach { history.insert(HeartRateHistory(it, 70, "")) }
        assertEquals(listOf(mar5, mar5 + 3 * day), history.getWeekHeartRateList(mar5, mar5 + 3 * day).map { it.date })
        assertEquals(mar5, history.getEarlyDate(mar5, mar5 + 7 * day)!!.date)

        listOf(mar5 + day, mar5, mar5 + 2 * day).forEach { db.sleepDao().insert(Sleep(it, deepTotal = 1, lightTotal = 2, soberTotal = 3)) }
        assertEquals(listOf(mar5 + day, mar5), db.sleepDao().getWeekSleepList(mar5, mar5 + day).map { it.date })
        assertEquals(listOf(mar5, mar5 + day), db.sleepDao().getSleepTrend(mar5, mar5 + day).map { it.date })

        val temperature = db.bodyTemperatureHistoryDao()
        temperature.insertAll(listOf(BodyTemperatureHistory(mar5 + day, 36.5f), BodyTemperatureHistory(mar5, 36.9f)))
        assertEquals(listOf(36.9f, 36.5f), temperature.getMonthBodyTemperatureList(mar5, mar5 + day)!!.map { it.bodyTemperatureAvg })
        assertEquals(36.5f, temperature.getLastDayBodyTemperatureHistory(mar5, mar5 + day)!!.bodyTemperatureAvg)

        val shares = db.StepTimeSharingDao()
        (0..3).forEach { shares.insert(StepTimeSharing(mar5 + it * 3_600_000L, steps = it)) }
        assertEquals(listOf(1, 2), shares.getTodayRealTimeStep(mar5 + 3_600_000L, mar5 + 7_200_000L).map { it.steps })
        assertEquals(2, shares.delLastDaySteps(mar5, mar5 + 3_600_000L))
        assertEquals(listOf(2, 3), shares.getTodayRealTimeStep(mar5, mar5 + day).map { it.steps })

        // BloodPressure: the UTC day around the given time
        db.bloodPressureDao().insertAll(listOf(BloodPressure(mar5 + 36_000_000L, 80, 120), BloodPressure(mar5 + day + 3_600_000L, 70, 110)))
        assertEquals(120, db.bloodPressureDao().getBloodPressureFromDate(mar5 + 82_800_000L)!!.bloodSystolic)
    }

    @Test
    fun latestRecordQueries() = runBlocking {
        assertNull(db.bloodOxygenDao().getLastBloodOxygen())
        listOf(mar5 + day, mar5, mar5 + 2 * day).forEachIndexed { i, d -> db.bloodOxygenDao().insert(BloodOxygen(d, 95 + i)) }
        assertEquals(97, db.bloodOxygenDao().getLastBloodOxygen()!!.avg)
        val maxMin = db.bloodOxygenDao().getMaxMinBloodOxygenHistory()!!
        assertEquals(97 to 95, maxMin.maxOxyValue to maxMin.minOxyValue)

        db.bloodPressureDao().insertAll(listOf(BloodPressure(mar5, 80, 120), BloodPressure(mar5 + day, 70, 110), BloodPressure(mar5 + 2 * day, 75, 115)))
        assertEquals(mar5 + 2 * day, db.bloodPressureDao().getLastDayBloodPressure()!!.date)
        assertEquals(listOf(mar5 + day), db.bloodPressureDao().getBloodPressureTrend()!!.map { it.date })
        assertEquals(mar5 + day, db.bloodPressureDao().getMinBloodPressure()!!.date) // the lowest systolic, not the oldest
        assertEquals(mar5, db.bloodPressureDao().getMaxBloodPressure()!!.date)

        db.heartRateDao().insertAll(listOf(HeartRate(mar5, 60), HeartRate(mar5 + 60_000, 90), HeartRate(mar5 + 30_000, 75)))
        assertEquals(90, db.heartRateDao().getLastDayHeartRate()!!.heartRate)
        assertEquals(HeartRateReport(90, 60, 75), db.heartRateDao().getHeartRateReport())

        // running: strictly inside the bounds, newest first
        listOf(mar5, mar5 + 1000, mar5 + 2000).forEach { db.runningDao().insert(Running(startTime = it, distance = it.toDouble())) }
        assertEquals(mar5 + 1000, db.runningDao().getLastDayRunning(mar5, mar5 + 2000).startTime)

        db.ContectDataDao().insert(ContactData(phone = "1", name = "a"))
        db.ContectDataDao().insert(ContactData(phone = "2", name = "b"))
        assertEquals(listOf(1L, 2L), db.ContectDataDao().getContactList().map { it.id })
        assertEquals("2", db.ContectDataDao().getLastContact()!!.phone)
    }

    @Test
    fun upsertsReplaceOrKeepAsEachDaoSays() = runBlocking {
        db.heartRateDao().insert(HeartRate(mar5, 60))
        db.heartRateDao().insert(HeartRate(mar5, 80))
        assertEquals(listOf(80), db.heartRateDao().getHeartRateList().map { it.heartRate })

        db.bloodOxygenDao().insert(BloodOxygen(mar5, 95))
        assertEquals(-1L, db.bloodOxygenDao().insert(BloodOxygen(mar5, 90)))
        assertEquals(95, db.bloodOxygenDao().getBloodOxygenFromDate(mar5)!!.avg)

        db.ContectDataDao().insert(ContactData(phone = "1", name = "a"))
        db.ContectDataDao().insert(ContactData(id = 1, phone = "9", name = "a"))
        assertEquals(listOf("9"), db.ContectDataDao().getContactList().map { it.phone })

        val alarms = db.alarmClockDao()
        alarms.insertAll((0..4).map { AlarmClock(it, isShow = 0) })
        assertEquals(1, alarms.update(2, 7, 30, 0x7F, 1, 1, 99L))
        alarms.updateAll(listOf(AlarmClock(4, hour = 6, isShow = 1)))
        assertEquals(listOf(2 to 7, 4 to 6), alarms.getAll().filter { it.isShow == 1 }.map { it.id to it.hour })
        assertEquals(1, alarms.delete(0))

        db.appPushDao().insert(AppPush("com.tencent.mm", "WeChat"))
        assertEquals(1, db.appPushDao().update("WeChat", 1))
        assertEquals(1, db.appPushDao().getAll()!!.single().isOpen)

        db.deviceInfoDao().insert(DeviceInfo(0, sport_data_upload = "{}"))
        assertEquals(1, db.deviceInfoDao().updateNightMode("{\"isOpen\":1}"))
        assertEquals(1, db.deviceInfoDao().update(db.deviceInfoDao().getDeviceInfo()!!.copy(dial = "{\"index\":2}")))
        val info = db.deviceInfoDao().getDeviceInfo()!!
        assertEquals("{\"isOpen\":1}" to "{\"index\":2}", info.night_mode to info.dial)
    }
}
