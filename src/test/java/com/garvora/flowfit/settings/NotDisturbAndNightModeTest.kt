package com.garvora.flowfit.settings

import android.view.View
import android.widget.Switch
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.push.DoNotDisturbActivity
import com.garvora.flowfit.ui.setting.NightModeActivity
import com.garvora.flowfit.ui.setting.SettingActivity
import com.garvora.flowfitsdk.entity.DeviceDoNotDisturbModeAtNightData
import com.garvora.flowfitsdk.entity.DeviceNightModeData
import com.google.gson.Gson
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotDisturbAndNightModeTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `do-not-disturb and night mode switched on from the settings hub are stored`() {
        settle("the seeded device settings") { fromDb { it.deviceInfoDao().getDeviceInfo() } != null }
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        for ((entry, screen, switch) in listOf(
            Triple(R.id.layoutNotDisturbMode, DoNotDisturbActivity::class.java, R.id.switchNotDisturb),
            Triple(R.id.layoutNightMode, NightModeActivity::class.java, R.id.switchNightMode)
        )) {
            settings.findViewById<View>(entry).performClick()
            val opened = Robolectric.buildActivity(screen, shadowOf(settings).nextStartedActivity).setup().get()
            settle("the stored setting shown") { opened.findViewById<android.widget.TextView>(R.id.textStartTime).text.isNotEmpty() }
            opened.findViewById<Switch>(switch).isChecked = true
            opened.findViewById<View>(R.id.textSave).performClick()
            settle("the setting stored") { fromDb { it.deviceInfoDao().getDeviceInfo() }!!.let { it.not_disturb.contains("\"isOpen\":1") || screen == NightModeActivity::class.java } }
        }
        val stored = fromDb { it.deviceInfoDao().getDeviceInfo() }!!
        settle("night mode stored") { Gson().fromJson(fromDb { it.deviceInfoDao().getDeviceInfo() }!!.night_mode, DeviceNightModeData::class.java).isOpen == 1 }
        assertEquals(1, Gson().fromJson(stored.not_disturb, DeviceDoNotDisturbModeAtNightData::class.java).isOpen)
    }
}
