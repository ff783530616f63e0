package com.garvora.flowfit.sport

import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sport_mode.SportMode
import com.garvora.flowfit.ui.sport.SportDetailActivity
import com.garvora.flowfit.ui.sport.SportRecordActivity
import com.garvora.flowfitsdk.entity.SportHeartRateBigData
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
class WatchSportDetailTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `a run from the watch shows its steps, distance and heart-rate zones, and its history leads to another run`() {
        val start = 1_718_000_000_000L
        val fiveMinutes = 300_000L
        // one sample every five minutes: 2 × zone 1, 1 × zone 2, 3 × zone 3, 0 × zone 4, 1 × zone 5
        val samples = listOf(100, 118, 125, 141, 150, 159, 185).mapIndexed { i, bpm -> SportHeartRateBigData(start + i * fiveMinutes, bpm) }
        database {
            it.sportModeDao().deleteAll()
            it.sportModeDao().insert(SportMode(start, 2, 35, 4200, 5230, 310, 185, 100, 140, Gson().toJson(samples)))
            it.sportModeDao().insert(SportMode(start + 86_400_000L, 2, 20, 2500, 3000, 180, 150, 90, 120, ""))
        }

        val controller = Robolectric.buildActivity(SportDetailActivity::class.java,
            Intent(app, SportDetailActivity::class.java).putExtra("args_sport_type", 2).putExtra("args_sport_point_time", start)).setup()
        val detail = controller.get()
        await("the run's steps") { detail.text(R.id.textTotalStep).takeIf { it.startsWith("4200") } }
        assertEquals("4200 " + app.getString(R.string.unit_step), detail.text(R.id.textTotalStep))
        assertEquals("5.23 " + app.getString(R.string.unit_km), detail.text(R.id.textTotalDistance))
        assertEquals("310 " + app.getString(R.string.unit_kcal), detail.text(R.id.textTotalCalories))
        assertEquals(listOf("00:10", "00:05", "00:15", "00:00", "00:05"),
            listOf(R.id.textLevel1Time, R.id.textLevel2Time, R.id.textLevel3Time, R.id.textLevel4Time, R.id.textLevel5Time).map { detail.text(it) })
        assertEquals(listOf(2, 1, 3, 0, 1),
            listOf(R.id.seekBarLevel1, R.id.seekBarLevel2, R.id.seekBarLevel3, R.id.seekBarLevel4, R.id.seekBarLevel5).map { detail.findViewById<SeekBar>(it).progress })

        // the history lists the runs of the watch, newest first; picking one shows it in the detail screen
        detail.findViewById<android.view.View>(R.id.imageHistory).performClick()
        val list = Robolectric.buildActivity(SportRecordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerSportRecord)
        await("the two runs") { rows.adapter?.takeIf { it.itemCount == 2 } }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 4000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        controller.newIntent(shadowOf(app).nextStartedActivity)
        await("the newer run's steps") { detail.text(R.id.textTotalStep).takeIf { it.startsWith("2500") } }
    }
}
