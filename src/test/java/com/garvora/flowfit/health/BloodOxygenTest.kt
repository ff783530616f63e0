package com.garvora.flowfit.health

import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygen
import com.garvora.flowfit.ui.blood_oxygen.BloodOxygenDetailActivity
import com.garvora.flowfit.ui.blood_oxygen.BloodOxygenRecordActivity
import com.github.mikephil.charting.charts.LineChart
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// runs on the manifest's LifeFitApplication (these screens cast to it): move to src/test/java/com/garvora/flowfit/health once it is in the build
@RunWith(RobolectricTestRunner::class)
class BloodOxygenTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `blood oxygen trend, record list, and a record opened on the detail screen`() {
        val day = noon(2024, 5, 15)
        sync {
            it.bloodOxygenDao().insert(BloodOxygen(day - 3600_000L, 95))
            it.bloodOxygenDao().insert(BloodOxygen(day, 98))
        }
        val detail = Robolectric.buildActivity(BloodOxygenDetailActivity::class.java).setup()
        val chart = detail.get().findViewById<LineChart>(R.id.lineChartBloodOxygen)
        waitFor("the SpO2 trend") { chart.data?.yMax == 98f }

        detail.get().findViewById<android.view.View>(R.id.imageDay).performClick()
        val records = Robolectric.buildActivity(BloodOxygenRecordActivity::class.java,
            shadowOf(detail.get()).nextStartedActivity).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.recyclerRecord)
        waitFor("the two measurements") { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(records).nextStartedActivity
        assertEquals(day - 3600_000L, opened.getLongExtra("args_timeimmillis", 0))
        detail.newIntent(opened)
        waitFor("the older measurement on the detail screen") { detail.get().text(R.id.textBloodOxygenValue) == "95%" }
    }
}
