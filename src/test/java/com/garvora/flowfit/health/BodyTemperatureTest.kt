package com.garvora.flowfit.health

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.temperature.BodyTemperature
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureDetailActivity
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureHistoryActivity
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureRecordActivity
import com.garvora.flowfitsdk.entity.BodyTemperatureBigData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BodyTemperatureTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `temperature trend with its records, and the 24 h history by day, week and month`() {
        val day = noon(2024, 5, 15)
        val points = listOf(BodyTemperatureBigData(day - 3600_000L, 36.4f), BodyTemperatureBigData(day, 36.8f))
        sync {
            it.bodyTemperatureDao().insert(BodyTemperature(day - 3600_000L, 36.4f))
            it.bodyTemperatureDao().insert(BodyTemperature(day, 37.2f))
            it.bodyTemperatureHistoryDao().insert(BodyTemperatureHistory(day, 36.6f, Gson().toJson(points)))
            it.bodyTemperatureHistoryDao().insert(BodyTemperatureHistory(day - 2 * DAY, 36.9f, ""))  // same week
            it.bodyTemperatureHistoryDao().insert(BodyTemperatureHistory(day - 13 * DAY, 37.1f, "")) // same month
        }

        val detail = Robolectric.buildActivity(BodyTemperatureDetailActivity::class.java).setup().get()
        waitFor("the temperature trend") { detail.findViewById<LineChart>(R.id.lineChartBodyTemperature).data?.yMax == 37.2f }
        detail.findViewById<android.view.View>(R.id.imageHistory).performClick()
        val records = Robolectric.buildActivity(BodyTemperatureRecordActivity::class.java,
            shadowOf(detail).nextStartedActivity).setup().get()
        waitFor("the two measurements") { records.findViewById<RecyclerView>(R.id.recyclerRecord).adapter!!.itemCount == 2 }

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
