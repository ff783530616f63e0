package com.garvora.flowfit.health

import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressure
import com.garvora.flowfit.ui.blood_pressure.BPLabelAdapter
import com.garvora.flowfit.ui.blood_pressure.BloodPressureDetailActivity
import com.garvora.flowfit.ui.blood_pressure.BloodPressureRecordActivity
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
class BloodPressureTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `blood pressure trend, record list, and a record opened on the detail screen`() {
        val day = noon(2024, 5, 15)
        sync {
            it.bloodPressureDao().insertAll(listOf(
                BloodPressure(day - 2 * DAY, 70, 110), BloodPressure(day - DAY, 76, 118), BloodPressure(day, 84, 128)))
        }
        val detail = Robolectric.buildActivity(BloodPressureDetailActivity::class.java).setup()
        val sbpLabels = detail.get().findViewById<RecyclerView>(R.id.recyclerSBP).adapter as BPLabelAdapter
        // the trend is the measurement before the last one, padded to 7 columns
        waitFor("the systolic trend") { sbpLabels.data == listOf("0", "0", "0", "0", "0", "0", "118") }

        detail.get().findViewById<android.view.View>(R.id.imageHistory).performClick()
        val records = Robolectric.buildActivity(BloodPressureRecordActivity::class.java,
            shadowOf(detail.get()).nextStartedActivity).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.recyclerRecord)
        waitFor("the three measurements") { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(0) != null }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(records).nextStartedActivity
        assertEquals(day, opened.getLongExtra("args_timeimmillis", 0))
        detail.newIntent(opened)
        waitFor("the newest measurement on the detail screen") { detail.get().text(R.id.textBP) == "128/84" }
    }
}
