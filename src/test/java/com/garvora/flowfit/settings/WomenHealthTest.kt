package com.garvora.flowfit.settings

import android.view.View
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.women_health.WomenHealthActivity
import com.garvora.flowfit.ui.women_health.WomenHealthDateActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.entity.WomenHealthSetInfo
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WomenHealthTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `cycle set up in three steps - last period, its length, the cycle`() {
        val screen = Robolectric.buildActivity(WomenHealthDateActivity::class.java).setup().get()
        repeat(3) { screen.findViewById<View>(R.id.textNextStep).performClick() }

        val info = Gson().fromJson(AppPreferences.womenHealthSetInfo, WomenHealthSetInfo::class.java)
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()), info.lastDate)
        assertEquals("10", info.menstrualDays)
        assertEquals("28", info.cycleDays)
        assertEquals(WomenHealthActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
