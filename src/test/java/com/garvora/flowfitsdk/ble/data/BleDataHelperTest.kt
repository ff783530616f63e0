package com.garvora.flowfitsdk.ble.data

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.callback.FlowUpNotifyCallback
import no.nordicsemi.android.ble.data.Data
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BleDataHelperTest {

    @After
    fun tearDown() = stopKoin()

    private fun frame(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }
    private val day = BleDataHelper.getDayEarliestTime(System.currentTimeMillis())

    @Test
    fun notificationsAreSortedByClassAndCommand() {
        val seen = mutableListOf<BleCommandType>()
        val callback = object : FlowUpNotifyCallback() {
            override fun onNotifyData(device: BluetoothDevice, data: BleData) {
                seen += data.type
            }
        }
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7F:51:0A:3B:21")
        listOf(frame(0, 1, 2, 0), frame(0, 7, 2, 80), frame(0, 7, 3, 0), frame(0, 7, 4, 0), frame(0, 7, 7, 0), frame(0, 7, 0x0C, 0),
            frame(0, 7, 0x0B, 0), frame(0, 7, 0xFF), frame(0, 7, 0xF9), frame(0, 6, 2, 1), frame(0, 7), frame(0, 0x0E, 1, 0)
        ).forEach { callback.onDataReceived(device, Data(it)) }
        assertEquals(listOf(BleCommandType.GET_DEVICE_BASE_INFO_0, BleCommandType.RECEIVE_REALTIME_DATA, BleCommandType.GET_STEP_BIG_DATA,
            BleCommandType.GET_SLEEP_BIG_DATA, BleCommandType.GET_HEART_RATE_DATA, BleCommandType.GET_BODY_TEMPERATURE_BIG_DATA,
            BleCommandType.GET_SPORT_BIG_DATA, BleCommandType.RECEIVE_STEP_SYNC_SUCCESS, BleCommandType.RECEIVE_SPORT_SYNC_SUCCESS,
            BleCommandType.DEVICE_FEATURES_FIND_PHONE), seen) // the 2-byte and unknown-class frames are dropped
    }

    @Test
    fun deviceInfoAndRealTimeReadings() {
        val info = BleDataHelper.parseBaseInfo0(null, frame(0, 1, 2, 0, 1, 12, 0, 80, 0, 0, 0x1F, 1, 0, 0x0F, 3, 4))!!
        assertEquals(listOf(1, 12, 80, 0x0F, 3, 4), listOf(info.deviceID, info.firmwareVersion, info.batteryPower, info.broadcastID, info.cm3Ver, info.dspVer))
        assertTrue(info.isSupportHeartRateBigData() && info.isSupportSportsBigData() && info.haveBloodPressure())
        assertNull(BleDataHelper.parseBaseInfo0(null, frame(0, 1, 2, 0, 1, 12)))

        val live = frame(0, 7, 2, 84, 97, 78, 121, 0x01, 0x6D)
        assertEquals(listOf(84, 97, 78, 121), listOf(BleDataHelper.parseRealTimeHeartRate(live), BleDataHelper.parseRealTimeBloodOxygen(live),
            BleDataHelper.parseRealTimeDBP(live), BleDataHelper.parseRealTimeSBP(live)))
        assertEquals(36.5f, BleDataHelper.parseRealTimeBodyTemperature(live), 0.001f)
        val short = frame(0, 7, 2)
        assertEquals(0, BleDataHelper.parseRealTimeHeartRate(short))
        assertEquals(0f, BleDataHelper.parseRealTimeBodyTemperature(short), 0f)
        assertEquals(listOf(1200, 300, 2), BleDataHelper.parseRealTimeStep(frame(0, 7, 1, 0, 0, 4, 0xB0, 0, 0, 1, 0x2C, 0, 0, 0, 2, 0, 0))
            ?.let { listOf(it.step, it.distance, it.calorie) })
        assertTrue(BleDataHelper.parseIsSuccess(frame(0, 2, 1, 1)))
        assertFalse(BleDataHelper.parseIsSuccess(frame(0, 2, 1, 0)))
    }

    @Test
    fun bigDataFrames() {
        assertEquals(0x0102 + 300, BleDataHelper.parseStepBigData(frame(0, 7, 3, 2, 1, 2, 1, 0x2C), day, 2)!!.totalStep)
        assertEquals(45, BleDataHelper.parseCalorieBigData(frame(0, 7, 6, 0, 0, 40, 0, 5), day)!!.calories)

        val heart = BleDataHelper.parseHeartRateBigData(frame(0, 7, 7, 1, 70, 0, 0, 0, 88, 0), day, 1)!!
        assertEquals(listOf(70, 0, 88), heart.map { it.heartRate })
        assertEquals(listOf(4 * 60, 4 * 60 + 30, 5 * 60), heart.map { ((it.time - day) / 60_000).toInt() })
        val temperature = BleDataHelper.parseBodyTemperatureBigData(frame(0, 7, 0x0C, 0, 0x01, 0x6C, 0, 0), day, 0)!!
        assertEquals(listOf(36.4f, 0f), temperature.map { it.bodyTemperature })

        val sleep = BleDataHelper.parseSleepDate(frame(0, 7, 4, 0, 24, 5, 6, 23, 30, 24, 5, 7, 7, 5))!!
        assertEquals(Calendar.getInstance().apply { set(2024, 4, 7, 7, 5, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis, sleep.wakeUpDate)
        assertNull(BleDataHelper.parseSleepDate(frame(0, 7, 4, 0, 24, 5)))
        val details = BleDataHelper.parseSleepDetail(frame(0, 7, 4, 1, 0x40, 90, 0x80, 15, 0, 0), sleep.fallASleepTime)!!
        assertEquals(listOf(1 to 90, 2 to 15), details.map { it.sleepStatus to it.sleepTime })
        assertEquals(sleep.fallASleepTime + 105 * 60_000L, details.last().endTime)

        val sport = BleDataHelper.parseSportBigData(frame(0, 7, 0x0B, 0, 3, 0x2D, 0x0F, 0x1B, 0x40, 0, 30, 0x0F, 0xA0, 0x0C, 0x80, 0, 200, 150, 95, 120))!!
        assertEquals((946656000L + 0x2D0F1B40L) * 1000, sport.timePoint)
        assertEquals(listOf(3, 30, 4000, 3200, 200, 150, 95, 120), with(sport) { listOf(sportMode, time, step, distance, calorie, maxHeartRate, minHeartRate, avgHeartRate) })
        assertNull(BleDataHelper.parseSportBigData(frame(0, 7, 0x0B, 0, 3, 0x2D)))
        val sportHeart = BleDataHelper.parseSportHeartRateBigData(frame(0, 7, 0x0E, 2, 101, 102), sport.timePoint, 2)!!
        assertEquals(listOf(sport.timePoint + 65 * 60_000L, sport.timePoint + 70 * 60_000L), sportHeart.map { it.minute })

        val alarms = BleDataHelper.parseAlarmClockReminder(frame(0, 1, 4, 1, 1, 0x7F, 7, 30, 0, 0, 0, 9, 0, 1))!!
        assertEquals(listOf(3 to "1/127/7:30", 4 to "0/0/9:0"), alarms.map { it.id to "${it.isOpen}/${it.repeat}/${it.hour}:${it.minute}" })
    }

    @Test
    fun commandFrames() {
        assertArrayEquals(frame(5, 2, 1, 24, 12, 31, 23, 59, 58), BleCmd.getInstance().setTime(2024, 12, 31, 23, 59, 58))
        assertArrayEquals(frame(5, 5, 1, 1), BleCmd.instance.heartRateSwitch(1))
        assertArrayEquals(frame(5, 7, 4), BleCmd.getInstance().getSleepBigData())
        assertArrayEquals(frame(5, 2, 4, 2, 1, 0x7F, 6, 45, 0), BleCmd.getInstance().setAlarmClockReminder(2, 1, 0x7F, 6, 45, 0))
    }
}
