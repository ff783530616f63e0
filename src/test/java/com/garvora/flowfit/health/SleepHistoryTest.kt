package com.garvora.flowfit.health

import android.content.Intent
import android.widget.ProgressBar
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.ui.sleep.SleepDayFragment
import com.garvora.flowfit.ui.sleep.SleepHistoryActivity
import com.garvora.flowfit.ui.sleep.SleepMonthFragment
import com.garvora.flowfit.ui.sleep.SleepWeekFragment
import com.garvora.flowfitsdk.BaseApplication
import com.github.mikephil.charting.charts.Chart
import com.google.android.material.tabs.TabLayout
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
class SleepHistoryTest {

    @Before
    fun setUp() = startHealthApp()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `last night's sleep by day, week and month`() {
        val now = System.currentTimeMillis()
        sync { it.sleepDao().insert(Sleep(now, now - 7 * 3600_000L, now, 120, 240, 30, "")) }

        val activity = Robolectric.buildActivity(SleepHistoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SleepHistoryActivity::class.java)
                .putExtra("args_start_timestamp", now)).setup().get()

        waitFor("the night's deep sleep") { activity.text(R.id.textSleep1) == "2h 0min" }
        assertEquals(30, activity.findViewById<ProgressBar>(R.id.progressBar1).progress)
        val pages = activity.supportFragmentManager.fragments
        fun chartOf(page: Class<*>, id: Int) = pages.first { it.javaClass == page }.requireView().findViewById<Chart<*>>(id)
        waitFor("the night split awake/light/deep") { chartOf(SleepDayFragment::class.java, R.id.chartSleepPie).data?.yMax == 240f }

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        waitFor("the week's nights") { chartOf(SleepWeekFragment::class.java, R.id.chartSleepPage).data?.yMax == 390f }
        tabs.getTabAt(2)!!.select()
        waitFor("the month's nights") { chartOf(SleepMonthFragment::class.java, R.id.chartSleepPage).data?.yMax == 390f }
    }
}
