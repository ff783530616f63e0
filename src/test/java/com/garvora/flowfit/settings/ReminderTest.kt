package com.garvora.flowfit.settings

import android.app.Activity
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.device.DeviceInfo
import com.garvora.flowfit.ui.setting.DrinkReminderActivity
import com.garvora.flowfit.ui.setting.SedentaryReminderActivity
import com.garvora.flowfit.ui.setting.SettingActivity
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.entity.DeviceDrinkWaterReminderData
import com.garvora.flowfitsdk.entity.DeviceSedentaryReminderData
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
class ReminderTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    /** opens [screen] from the settings hub, switches it on, saves, and returns to the hub: the stored reminder */
    private fun switchOn(entry: Int, screen: Class<out Activity>, switch: Int, stored: (DeviceInfo) -> String): String {
        settle("the seeded device settings") { fromDb { it.deviceInfoDao().getDeviceInfo() } != null }
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        settings.get().findViewById<View>(entry).performClick()
        val opened = Robolectric.buildActivity(screen, shadowOf(settings.get()).nextStartedActivity).setup().get()
        settings.pause().stop()
        settle("the stored reminder shown") { opened.findViewById<TextView>(R.id.textInterval).text.endsWith("h") }
        opened.findViewById<Switch>(switch).isChecked = true
        opened.findViewById<View>(R.id.textSave).performClick()
        settle("the screen closed after saving") { opened.isFinishing }
        settings.restart().resume()
        return stored(fromDb { it.deviceInfoDao().getDeviceInfo() }!!)
    }

    @Test
    fun `drink reminder switched on is stored and sent to the watch by the settings hub`() {
        val drink = Gson().fromJson(switchOn(R.id.layoutDrink, DrinkReminderActivity::class.java, R.id.switchDrinkReminder) { it.drink_reminder },
            DeviceDrinkWaterReminderData::class.java)
        assertEquals(1, drink.isOpen)
        val frame = with(drink) {
            BleCmd.getInstance().setDrinkWaterReminder(isOpen, repeat, startHour1, startMinute1, endHour1, endMinute1, startHour2,
                startMinute2, endHour2, endMinute2, startHour3, startMinute3, endHour3, endMinute3, interval).toList()
        }
        settle("the reminder sent to the watch") { frame in framesSent() }
    }

    @Test
    fun `sedentary reminder switched on is stored and sent to the watch by the settings hub`() {
        val sedentary = Gson().fromJson(switchOn(R.id.layoutSedentary, SedentaryReminderActivity::class.java, R.id.switchSedentaryReminder) { it.sedentary_reminder },
            DeviceSedentaryReminderData::class.java)
        assertEquals(1, sedentary.isOpen)
        val frame = with(sedentary) {
            BleCmd.getInstance().setSedentaryReminder(isOpen, repeat, startHour1, startMinute1, endHour1, endMinute1, startHour2,
                startMinute2, endHour2, endMinute2, startHour3, startMinute3, endHour3, endMinute3, interval).toList()
        }
        settle("the reminder sent to the watch") { frame in framesSent() }
    }
}
