package com.garvora.flowfit.health

import android.content.Intent
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureHistoryActivity
import com.garvora.flowfitsdk.BaseApplication
import com.garvora.flowfitsdk.entity.BodyTemperatureBigData
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BodyTemperatureTest {

    @Before
    fun setUp() = startHealthApp()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `24 h temperature of a day, its week and its month`() {
        val day = noon(2024, 5, 15)
        val points = listOf(BodyTemperatureBigData(day - 3600_000L, 36.4f), BodyTemperatureBigData(day, 36.8f))
        sync {
            it.bodyTemperatureHistoryDao().insert(BodyTemperatureHistory(day, 36.6f, Gson().toJson(points)))
            it.bodyTemperatureHistoryDao().insert(BodyTemperatureHistory(day - 2 * DAY, 36.9f, ""))  // same week
            it.bodyTemperatureHistoryDao().insert(BodyTemperatureHistory(day - 13 * DAY, 37.1f, "")) // same month
        }

        val history = Robolectric.buildActivity(BodyTemperatureHistoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BodyTemperatureHistoryActivity::class.java)
                .putExtra("args_start_timestamp", day)).setup().get()
        val chart = history.findViewById<LineChart>(R.id.chartBodyTemperature)
        waitFor("the day's average") { history.text(R.id.textBodyTemperatureValue) == "36.6" }
        assertEquals(36.8f, chart.data.yMax)
        val tabs = history.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        waitFor("the week's daily averages") { chart.data?.yMax == 36.9f }
        tabs.getTabAt(2)!!.select()
        waitFor("the month's daily averages") { chart.data?.yMax == 37.1f }
    }
}
