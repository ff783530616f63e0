package com.garvora.flowfit.health

import android.content.Intent
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.step.StepHistory
import com.garvora.flowfit.db.data.step.StepTimeSharing
import com.garvora.flowfit.ui.step.StepDetailActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StepHistoryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `step history of a day, its week and its month`() {
        val day = noon(2024, 5, 15)
        sync {
            it.stepHistoryDao().insertAll(listOf(
                StepHistory(day, 4321, 3000, 323),
                StepHistory(day - 2 * DAY, 1000, 800, 120),     // Monday of the same week
                StepHistory(day - 13 * DAY, 2000, 1500, 200))) // same month, week before
            it.StepTimeSharingDao().insert(StepTimeSharing(day - 3 * 3600_000L, 100, 900, 1200))
            it.StepTimeSharingDao().insert(StepTimeSharing(day, 200, 2100, 3121))
        }

        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(StepDetailActivity::class.java,
            Intent(context, StepDetailActivity::class.java).putExtra("args_start_timestamp", day)).setup().get()

        waitFor("the day's steps") { activity.text(R.id.textStepValue) == "4321" }
        assertEquals("323", activity.text(R.id.textKCal))

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        waitFor("the week's kcal") { activity.text(R.id.textKCal) == "443" }
        // the padded week runs from its Monday to its Sunday
        val days = activity.findViewById<android.widget.SeekBar>(R.id.seekBar)
        assertEquals(listOf("2024/05/13", "2024/05/19"), listOf(0, 6).map { days.progress = it; activity.text(R.id.textStepDate).take(10) })
        tabs.getTabAt(2)!!.select()
        waitFor("the month's kcal") { activity.text(R.id.textKCal) == "643" }
    }
}
