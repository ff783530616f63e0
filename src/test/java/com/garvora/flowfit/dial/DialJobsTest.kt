package com.garvora.flowfit.dial

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garvora.flowfit.R
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.host.FlowFitServer
import com.garvora.flowfit.host.FlowFitWatch
import com.garvora.flowfit.service.LifeFitService
import com.garvora.flowfit.ui.camera.CameraKitTestActivity
import com.garvora.flowfit.ui.firmware.DeviceUpgradeActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.lzy.okgo.OkGo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowPowerManager
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Firmware OTA and the remote camera, from the screens, against the server and the watch stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DialJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = CopyOnWriteArrayList<MessageEvent>()
    private val watch = FlowFitWatch()
    private var service: ServiceController<LifeFitService>? = null

    @Subscribe
    fun onEvent(event: MessageEvent) {
        events += event
    }

    /** a bound watch on [firmware] that the app's hub connects to, as after a start */
    private fun connect(firmware: Int) {
        FlowFitServer.start()
        ShadowChoreographer.setPaused(true) // frames don't push the clock on: the app's timers run in their own time
        ViewModelFactory.hashMapViewModel.clear() // a fresh process: no FlowFitViewModel yet
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA)
        EventBus.getDefault().register(this)
        watch.firmware = firmware
        watch.broadcastId = 20201
        watch.advertise()
        AppPreferences.bluetoothAddress = watch.address
        AppPreferences.bluetoothName = watch.name
        service = Robolectric.buildService(LifeFitService::class.java).create().startCommand(0, 1)
        await { events.any { it.type == "event_receive_base_info0" } && AppPreferences.baseInfo0!!.contains("\"firmwareVersion\":$firmware,") && watch.received.isNotEmpty() }
    }

    @After
    fun stop() {
        watch.goAway()
        service?.destroy()
        EventBus.getDefault().unregister(this)
        OkGo.getInstance().okHttpClient.connectionPool.evictAll()
        FlowFitServer.stop()
        stopKoin()
    }

    private fun await(seconds: Long = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(2)
        }
        assertTrue(done())
    }

    private fun served(path: String) = javaClass.getResourceAsStream("/server-data/$path")!!.readBytes()

    @Test
    fun firmwareUpgradeWritesTheNewerVersionToTheWatch() {
        connect(12)
        // as HomeFragmentOtaUpdateCallback opens it for a watch the server has newer firmware for
        val intent = Intent(app, DeviceUpgradeActivity::class.java).putExtra("enforce", true)
        val activity = Robolectric.buildActivity(DeviceUpgradeActivity::class.java, intent).setup().get()

        await(60) { watch.upgraded }
        assertArrayEquals(served("files/firmware/FW20_13.bin"), watch.flash)
        assertEquals(activity.getString(R.string.label_device_upgrade_success), activity.findViewById<TextView>(R.id.txt_progress_tips).text)
    }

    @Test
    fun anEqualFirmwareVersionIsNotOffered() {
        connect(13)
        val activity = Robolectric.buildActivity(DeviceUpgradeActivity::class.java, Intent(app, DeviceUpgradeActivity::class.java)).setup().get()

        val explain = activity.findViewById<TextView>(R.id.textFirmwareUpgrade)
        await { explain.text == activity.getString(R.string.check_version_no_new) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnUpgrade_dsp).visibility)
    }

    @Test
    fun theWatchShutterCountsDownAndTakesAPicture() {
        connect(12)
        val activity = Robolectric.buildActivity(CameraKitTestActivity::class.java, Intent(app, CameraKitTestActivity::class.java)).setup().get()
        val count = activity.findViewById<TextView>(R.id.textCount)

        watch.pressShutter()
        await { count.visibility == View.VISIBLE }
        assertEquals("3", count.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, count.visibility)
        // the shot is asked of the camera and the screen woken for it (Robolectric has no camera to deliver a picture)
        assertTrue(ShadowPowerManager.getLatestWakeLock() != null)

        activity.findViewById<View>(R.id.imageShutdown).performClick()
        await { watch.received.any { it.contentEquals(BleCmd.getInstance().cameraSwitch(0)) } }
        assertTrue(activity.isFinishing)
    }
}
