package com.garvora.flowfit.settings

import com.garvora.flowfit.receiver.AlertService
import com.garvora.flowfitsdk.entity.DeviceDoNotDisturbModeAtNightData
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** AlertService.getDiso: a notification goes on unless do-not-disturb is on and now is inside its window. */
@RunWith(RobolectricTestRunner::class)
class NotDisturbRuleTest {

    @After
    fun tearDown() = stopKoin()

    private fun sendsWith(isOpen: Int, fromMinutes: Int, toMinutes: Int): Boolean {
        fun at(minutes: Int) = Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }
        val dnd = DeviceDoNotDisturbModeAtNightData(isOpen, at(fromMinutes).get(Calendar.HOUR_OF_DAY), at(fromMinutes).get(Calendar.MINUTE),
            at(toMinutes).get(Calendar.HOUR_OF_DAY), at(toMinutes).get(Calendar.MINUTE))
        fromDb { it.deviceInfoDao().updateNotDisturb(Gson().toJson(dnd)) }
        return runBlocking { Robolectric.buildService(AlertService::class.java).get().getDiso() }
    }

    @Test
    fun `held back only inside an open window`() {
        settle("the seeded device settings") { fromDb { it.deviceInfoDao().getDeviceInfo() } != null }
        // the last window spans midnight: it began yesterday, two hours later in the day than now, and ends just after now
        assertEquals(listOf(false, true, true, true, false),
            listOf(sendsWith(1, -2, 2), sendsWith(0, -2, 2), sendsWith(1, 3, 5), sendsWith(1, -5, -3), sendsWith(1, 120, 2)))
    }
}
