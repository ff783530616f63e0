package com.garvora.flowfit.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.area.Area
import com.garvora.flowfit.ui.area.CityActivity
import com.garvora.flowfit.ui.area.RegionActivity
import com.garvora.flowfit.ui.area.StateActivity
import com.garvora.flowfit.ui.setting.SettingActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.LanguageUtil
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegionTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `region picked country, then state, then city`() {
        val language = LanguageUtil.getCurrentLanguage()
        fun area(id: Int, state: String, stateCode: String, city: String, cityCode: String) =
            Area(id, "China", state, city, stateCode, cityCode, "CN", 0, 0, "", "", 0, language)
        fromDb { it.areaDao().insertAreas(listOf(area(1, "Guangdong", "GD", "Shenzhen", "SZ"), area(2, "Guangdong", "GD", "Guangzhou", "GZ"), area(3, "Zhejiang", "ZJ", "Hangzhou", "HZ"))) }
        AppPreferences.areaUpdateTime = System.currentTimeMillis() // the area list was fetched lately: the screen reads the database

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.layoutLocation).performClick()
        var screen: android.app.Activity = Robolectric.buildActivity(RegionActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        for ((label, next) in listOf("China" to StateActivity::class.java, "Guangdong" to CityActivity::class.java)) {
            val list = screen.findViewById<RecyclerView>(R.id.recyclerCountry)
            settle("$label listed") { (list.adapter?.itemCount ?: 0) > 1 }
            list.clickRow(label)
            val started = shadowOf(screen).nextStartedActivity
            assertEquals(next.name, started.component!!.className)
            screen = Robolectric.buildActivity(next, started).setup().get()
        }
        val cities = screen.findViewById<RecyclerView>(R.id.recyclerCountry)
        settle("the cities listed") { cities.adapter?.itemCount == 2 }
        cities.clickRow("Shenzhen")
        screen.findViewById<View>(R.id.textSave).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("China", "Guangdong", "Shenzhen"), listOf(AppPreferences.areaCountry, AppPreferences.areaState, AppPreferences.areaCity))
        assertTrue(screen.isFinishing)
    }
}
