package com.garvora.flowfit.health

import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.db.data.sleep.SleepRepository
import com.garvora.flowfitsdk.BaseApplication
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** the year calendar behind SleepCalendarActivity: one list per month, one entry per day, led by blanks up to the 1st's weekday */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SleepCalendarTest {

    @Before
    fun setUp() = startHealthApp()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `a month starts on its first day's weekday column and holds each day's night`() {
        val now = Calendar.getInstance()
        sync { it.sleepDao().insert(Sleep(now.timeInMillis, 0, now.timeInMillis, 100, 200, 10, "")) }

        val month = runBlocking { SleepRepository().getMonthHeartRateHistory() }.getValue(now[Calendar.MONTH])

        val blanks = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }[Calendar.DAY_OF_WEEK] - 1
        assertEquals(blanks + now.getActualMaximum(Calendar.DAY_OF_MONTH), month.size)
        assertTrue(month.take(blanks).all { it.deepTotal == -1 })
        assertTrue(month.drop(blanks).all { it.deepTotal >= 0 })
        assertEquals(100, month[blanks + now[Calendar.DAY_OF_MONTH] - 1].deepTotal)
    }
}
