package com.garvora.flowfit.health

import android.content.Intent
import android.widget.SeekBar
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory
import com.garvora.flowfit.ui.heartrate.HeartRateHistoryActivity
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.entity.HistoryHeartRateBigData
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// runs on the manifest's LifeFitApplication (these screens cast to it): move to src/test/java/com/garvora/flowfit/health once it is in the build
@RunWith(RobolectricTestRunner::class)
class HeartRateHistoryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `24 h heart rate of a day, its week and its month`() {
        // a day's record is kept under the day's last millisecond (HeartRateHistoryDao.getLastDayHeartRateHistory)
        val day = TimeUtil.getInstance().getDayLatestTime(noon(2024, 5, 15))
        val points = listOf(HistoryHeartRateBigData(day - 1800_000L, 70), HistoryHeartRateBigData(day, 125))
        sync {
            it.heartRateHistoryDao().insert(HeartRateHistory(day, 72, Gson().toJson(points)))
            it.heartRateHistoryDao().insert(HeartRateHistory(day - 2 * DAY, 80, ""))  // same week
            it.heartRateHistoryDao().insert(HeartRateHistory(day - 13 * DAY, 95, "")) // same month, week before
        }

        val activity = Robolectric.buildActivity(HeartRateHistoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HeartRateHistoryActivity::class.java)
                .putExtra("args_start_timestamp", day)).setup().get()
        val chart = activity.findViewById<LineChart>(R.id.chartDayHeartRate)

        waitFor("the day's average") { activity.text(R.id.textHeartRateValue) == "72" }
        assertEquals(125f, chart.data.yMax)
        // half an hour under 119 bpm, half an hour in 119..139
        assertEquals(30, activity.findViewById<SeekBar>(R.id.seekBarLevel1).progress)
        assertEquals(30, activity.findViewById<SeekBar>(R.id.seekBarLevel2).progress)

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        waitFor("the week's daily averages") { chart.data?.yMax == 80f }
        tabs.getTabAt(2)!!.select()
        waitFor("the month's daily averages") { chart.data?.yMax == 95f }
    }
}
