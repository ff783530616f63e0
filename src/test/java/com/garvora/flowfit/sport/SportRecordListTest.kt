package com.garvora.flowfit.sport

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.ui.sport.SportRecordActivity
import com.garvora.flowfit.ui.sport.SportRecordDetailsActivity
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
class SportRecordListTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `the saved workouts are listed newest first and open their details`() {
        val ride = record(1_718_100_000_000L, type = 2, distance = 12_340.0, seconds = 2_700)
        val climb = record(1_718_000_000_000L, type = 3, distance = 3_210.0, seconds = 4_500)
        database { it.SportMotionRecordDao().deleteAll() }
        database { listOf(climb, ride).forEach { r -> it.SportMotionRecordDao().insert(r) } }

        // the history button of the sport tab opens the list without a sport type
        val list = Robolectric.buildActivity(SportRecordActivity::class.java, Intent(app, SportRecordActivity::class.java)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerSportRecord)
        await("the two workouts") { rows.adapter?.takeIf { it.itemCount == 2 } }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 4000)
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(app.getString(R.string.sport_cycling), first.findViewById<android.widget.TextView>(R.id.tvSportName).text.toString())
        assertEquals("12.34" + app.getString(R.string.unit_km), first.findViewById<android.widget.TextView>(R.id.tvMileage).text.toString())
        assertEquals(app.getString(R.string.sport_mountain_climbing),
            rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.TextView>(R.id.tvSportName).text.toString())

        first.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SportRecordDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals(ride, opened.getSerializableExtra("data"))
    }

    private fun record(end: Long, type: Int, distance: Double, seconds: Long) = SportMotionRecord(
        end, type, distance, seconds, "30.0,120.0;30.01,120.0", "[]", "[]", "30.0,120.0", "30.01,120.0",
        end - seconds * 1000, end, 100.0, seconds / (distance / 1000), 0.0, "")
}
