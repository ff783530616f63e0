package com.garvora.flowfit.service

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.host.FlowFitWatch
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.BaseApplication
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import kotlinx.coroutines.runBlocking
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LifeFitServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = CopyOnWriteArrayList<MessageEvent>()
    private lateinit var watch: FlowFitWatch
    private lateinit var service: ServiceController<LifeFitService>

    @Subscribe
    fun onEvent(event: MessageEvent) {
        events += event
    }

    @Before
    fun start() {
        ViewModelFactory.hashMapViewModel.clear() // a fresh process: no FlowFitViewModel yet
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        EventBus.getDefault().register(this)
        watch = FlowFitWatch()
        watch.advertise()
        AppPreferences.bluetoothAddress = watch.address // the watch was bound before: the hub connects to it on start
        AppPreferences.bluetoothName = watch.name
        service = Robolectric.buildService(LifeFitService::class.java).create().startCommand(0, 1)
        await("event_receive_base_info0")
    }

    @After
    fun stop() {
        service.destroy()
        EventBus.getDefault().unregister(this)
        stopKoin()
    }

    private fun await(type: String, count: Int = 1) {
        val end = System.currentTimeMillis() + 20_000
        while (events.count { it.type == type } < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue("$type not posted: ${events.map { it.type }}", events.count { it.type == type } >= count)
    }

    private fun day() = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    @Test
    fun connectsToTheWatchAndSeesItGo() {
        val flowFitViewModel = ViewModelProvider(app as BaseApplication, Injection.provideViewModelFactory(app))[FlowFitViewModel::class.java]
        assertTrue(flowFitViewModel.connectionState.value!!.isReady)
        assertTrue(events.any { it.type == "event_connected_ble_device" })
        assertTrue(AppPreferences.baseInfo0!!.contains("\"firmwareVersion\":12"))
        assertArrayEquals(BleCmd.getInstance().getDeviceInfo0(), watch.received.last { it.size == 3 })
        watch.goAway()
        await("event_disconnected_ble_device")
        assertEquals(ConnectionState.State.DISCONNECTED, flowFitViewModel.connectionState.value!!.state)
    }

    @Test
    fun syncPullsTheWatchDataIntoTheDatabase() {
        val db = FlowFitDatabase.getInstance(app)
        for ((round, base) in listOf(100, 250).withIndex()) {
            watch.steps = IntArray(48) { if (it in 14..19) base + it else 0 }
            watch.distances = IntArray(48) { if (it in 14..19) base / 2 else 0 }
            watch.calories = IntArray(48) { if (it in 14..19) base / 10 else 0 }
            watch.heartRates = IntArray(48) { if (it % 2 == 0) 60 + round * 10 else 0 }
            watch.temperatures = FloatArray(48) { if (it == 20) 36.4f + round else 0f }
            watch.fallAsleep = day() - 3600_000L
            watch.wakeUp = day() + 7 * 3600_000L
            watch.sleep = listOf(0 to 90, 1 to 120 + round * 30, 2 to 10, 0 to 260 - round * 30)
            watch.sports = listOf(FlowFitWatch.Sport(round + 1, day() + 3 * 3600_000L, 30, base * 10, base * 8, base / 2, listOf(110, 130 + round, 125)))
            app.sendBroadcast(Intent("com.garvora.flowfit.ACTION_SYNC_BIG_DATA_TO_BLE"))
            for (event in listOf("event_step_big_data_sync_success", "event_sleep_big_data", "event_heart_rate_big_data",
                    "event_body_temperature_big_data", "event_sport_big_data")) await(event, round + 1)

            val stepTotal = (14..19).sumOf { base + it }
            assertEquals(stepTotal, runBlocking { db.stepHistoryDao().getStepHistoryList() }.first { it.date == day() }.stepTotal)
            assertEquals(stepTotal, runBlocking { db.stepDao().getRealTimeStep(day(), day() + 86_399_999) }!!.steps)
            val sleep = runBlocking { db.sleepDao().getDaySleep(day(), day() + 86_399_999) }!!
            assertEquals(listOf(120 + round * 30, 350 - round * 30, 10), listOf(sleep.deepTotal, sleep.lightTotal, sleep.soberTotal))
            assertEquals(60 + round * 10, runBlocking { db.heartRateHistoryDao().getLastDayHeartRateHistory(day(), day() + 86_399_999) }!!.heartRateAvg)
            assertEquals(36.4f + round, runBlocking { db.bodyTemperatureDao().getBodyTemperatureFromDate(day() + 10 * 3600_000L) }!!.bodyTemperature, 0.01f)
            val sport = runBlocking { db.sportModeDao().getALLSportDetail() }.first { it.timePoint == day() + 3 * 3600_000L }
            assertEquals(listOf(base * 10, base * 8, 130 + round), listOf(sport.stepCount, sport.distance, sport.heartRateMax))
        }
    }

    @Test
    fun commandsReachTheWatchAndReadingsReachTheScreens() {
        val setTime = BleCmd.getInstance().setTime(2024, 5, 6, 7, 8, 9)
        app.sendBroadcast(Intent("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE").putExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", setTime))
        watch.heartRate = 84
        app.sendBroadcast(Intent("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE")
            .putExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", BleCmd.getInstance().heartRateSwitch(1)))
        await("event_real_heart_rate_data")
        assertArrayEquals(byteArrayOf(5, 2, 1, 24, 5, 6, 7, 8, 9), setTime)
        assertTrue(watch.received.any { it.contentEquals(setTime) })
        assertTrue(watch.received.any { it.contentEquals(byteArrayOf(5, 5, 1, 1)) })
        assertEquals(84, events.last { it.type == "event_real_heart_rate_data" }.bean)
        assertEquals(84, AppPreferences.heartRate)
    }
}
