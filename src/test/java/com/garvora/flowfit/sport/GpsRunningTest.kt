package com.garvora.flowfit.sport

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.google.gson.Gson
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.entity.PathRecord
import com.garvora.flowfit.ui.running.GpsRunningActivity
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData1
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GpsRunningTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `a legacy GPS run is saved as a Running row`() {
        Gps.allow()
        database { it.runningDao().deleteAll() }
        // the profile set on the phone (weight 62 kg), as the base-info screen stores it
        val profile = DeviceInfoRepository()
        await("the device settings") { database { profile.getDeviceInfo() } }
        database { profile.updateBaseInfo1(Gson().toJson(DeviceBaseInfoData1(weight = 62))) }

        val running = Robolectric.buildActivity(GpsRunningActivity::class.java, Intent(app, GpsRunningActivity::class.java)).setup().get()
        elapse(5) // 3, 2, 1, GO
        var north = 0
        await("the run's track") {
            Gps.fix(22.54 + 0.0003 * north++, 114.05)
            running.takeIf { it.record.pathLinePoints.size >= 4 }
        }

        // hold pause until the ring is full, then finish: the run is saved
        running.findViewById<View>(R.id.btnPause).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        elapse(2)
        running.findViewById<View>(R.id.btnFinish).performClick()
        val saved = await("the saved run") { database { it.runningDao().getRunningList() }.singleOrNull() }
        await("the run screen to close") { running.takeIf { it.isFinishing } }

        assertEquals(app.getString(R.string.label_running_save_success), ShadowToast.getTextOfLatestToast())
        assertTrue(saved.distance > 0 && saved.sportTime > 0)
        assertEquals(Gson().fromJson(saved.runningDetail, PathRecord::class.java).distance_2, saved.distance, 1e-6)
        assertEquals(62 * saved.distance / 1000 * 1.036, saved.calories, 1e-6)
        assertEquals(saved.distance / 1000 / (saved.sportTime / 3600.0), saved.speed, 1e-6)
        assertEquals(running.record.startTime, saved.startTime)
    }
}
