package com.garvora.flowfit.health

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sport_mode.SportMode
import com.garvora.flowfit.ui.exercise.ExerciseDayFragment
import com.garvora.flowfit.ui.exercise.ExerciseDetailsActivity
import com.garvora.flowfit.ui.exercise.ExerciseMonthFragment
import com.garvora.flowfit.ui.exercise.ExerciseWeekFragment
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseApplication
import com.google.android.material.tabs.TabLayout
import org.junit.After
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
class ExerciseRecordTest {

    @Before
    fun setUp() = startHealthApp()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `watch running records of today, this week and this month`() {
        val now = System.currentTimeMillis()
        val monthStart = TimeUtil.getInstance().getMonthEarliestTime(now)
        val weekStart = maxOf(TimeUtil.getInstance().getWeekStartTime(now), monthStart)
        sync {
            it.sportModeDao().insertAll(listOf(
                SportMode(now, 2, 30), SportMode(weekStart, 2, 20), SportMode(monthStart, 2, 10),
                SportMode(now - 60_000L, 1, 15))) // walking: not shown on the running screen
        }
        val activity = Robolectric.buildActivity(ExerciseDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ExerciseDetailsActivity::class.java).putExtra("modeType", 2)).setup().get()

        val pages = activity.supportFragmentManager.fragments
        fun rows(page: Class<*>) = pages.first { it.javaClass == page }.requireView()
            .findViewById<RecyclerView>(R.id.recyclerExercise).adapter!!.itemCount
        val expected = mapOf(ExerciseDayFragment::class.java to 1,
            ExerciseWeekFragment::class.java to (if (weekStart >= TimeUtil.getInstance().getDayEarliestTime(now)) 1 else 2),
            ExerciseMonthFragment::class.java to (if (monthStart >= TimeUtil.getInstance().getDayEarliestTime(now)) 1 else 3))
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        expected.entries.forEachIndexed { tab, (page, count) ->
            tabs.getTabAt(tab)!!.select()
            waitFor("${page.simpleName}: $count records") { rows(page) == count }
        }
    }
}
