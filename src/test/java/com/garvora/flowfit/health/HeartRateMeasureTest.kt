package com.garvora.flowfit.health

import android.Manifest
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garvora.flowfit.R
import com.garvora.flowfit.host.FlowFitWatch
import com.garvora.flowfit.service.LifeFitService
import com.garvora.flowfit.ui.heartrate.HeartRateDetailActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.BaseApplication
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HeartRateMeasureTest {

    @Before
    fun setUp() = startHealthApp()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `measure now asks the bound watch and shows its reading`() {
        val app = RuntimeEnvironment.getApplication()
        ViewModelFactory.hashMapViewModel.clear()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val watch = FlowFitWatch().apply { advertise(); heartRate = 84 }
        AppPreferences.bluetoothAddress = watch.address
        AppPreferences.bluetoothName = watch.name
        val service = Robolectric.buildService(LifeFitService::class.java).create().startCommand(0, 1)
        val flowFitViewModel = ViewModelProvider(app as BaseApplication, Injection.provideViewModelFactory(app))[FlowFitViewModel::class.java]
        waitFor("the watch connected") { flowFitViewModel.connectionState.value?.isReady == true }

        val activity = Robolectric.buildActivity(HeartRateDetailActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.textMeasuring).performClick()

        waitFor("the watch's reading") { activity.text(R.id.textHeartRateValue) == "84 bpm" }
        assertTrue(watch.received.any { it.contentEquals(BleCmd.getInstance().heartRateSwitch(1)) })
        waitFor("measuring switched off") { watch.received.any { it.contentEquals(BleCmd.getInstance().heartRateSwitch(0)) } }
        service.destroy()
    }
}
