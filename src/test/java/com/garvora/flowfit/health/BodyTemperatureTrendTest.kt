package com.garvora.flowfit.health

import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.temperature.BodyTemperature
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureDetailActivity
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureRecordActivity
import com.github.mikephil.charting.charts.LineChart
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// runs on the manifest's LifeFitApplication (these screens cast to it): move to src/test/java/com/garvora/flowfit/health once it is in the build
@RunWith(RobolectricTestRunner::class)
class BodyTemperatureTrendTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `temperature trend and its record list`() {
        val day = noon(2024, 5, 15)
        sync {
            it.bodyTemperatureDao().insert(BodyTemperature(day - 3600_000L, 36.4f))
            it.bodyTemperatureDao().insert(BodyTemperature(day, 37.2f))
        }

        val detail = Robolectric.buildActivity(BodyTemperatureDetailActivity::class.java).setup().get()
        waitFor("the temperature trend") { detail.findViewById<LineChart>(R.id.lineChartBodyTemperature).data?.yMax == 37.2f }
        detail.findViewById<android.view.View>(R.id.imageHistory).performClick()
        val records = Robolectric.buildActivity(BodyTemperatureRecordActivity::class.java,
            shadowOf(detail).nextStartedActivity).setup().get()
        waitFor("the two measurements") { records.findViewById<RecyclerView>(R.id.recyclerRecord).adapter!!.itemCount == 2 }
    }
}
