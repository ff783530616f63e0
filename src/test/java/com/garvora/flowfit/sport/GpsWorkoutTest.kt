package com.garvora.flowfit.sport

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMapUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.ui.sport.SmoothMarkerActivity
import com.garvora.flowfit.ui.sport.SportActivity2
import com.garvora.flowfit.ui.sport.SportCountdownActivity
import com.garvora.flowfit.ui.sport.SportRecordDetailSmoothMarkerFragment
import com.garvora.flowfit.ui.sport.SportRecordDetailsActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.MotionUtils
import java.text.DecimalFormat
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GpsWorkoutTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `a run is counted down, tracked by GPS, saved and shown`() {
        Gps.allow()
        database { it.SportMotionRecordDao().deleteAll() }
        AppPreferences.personalWeight = 60

        // the running page of the sport tab starts the countdown with its sport type
        Robolectric.buildActivity(SportCountdownActivity::class.java,
            Intent(app, SportCountdownActivity::class.java).putExtra("dial_page_type", 0)).setup()
        elapse(5)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SportActivity2::class.java.name, started.component!!.className)

        val workout = Robolectric.buildActivity(SportActivity2::class.java, started).setup().get()
        var north = 0
        await("five fixes along the run") {
            Gps.fix(22.54 + 0.0002 * north++, 114.05)
            workout.mCalculatePositioningLatLngs.takeIf { it.size == 5 && workout.distance > 0 }
        }

        // pause, then hold the end button until its ring is full
        workout.findViewById<View>(R.id.iv1).performClick()
        val end = workout.findViewById<View>(R.id.iv3)
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        elapse(2)
        val detailsIntent = shadowOf(app).nextStartedActivity
        assertEquals(SportRecordDetailsActivity::class.java.name, detailsIntent.component!!.className)

        val saved = await("the saved record") { database { it.SportMotionRecordDao().getALLSportMotionRecord() }.singleOrNull() }
        assertEquals(detailsIntent.getSerializableExtra("data"), saved)
        // the app adds the segment lengths up as Float
        val track = MotionUtils.parseLatLngLocations(saved.pathLine)
        assertEquals(track.zipWithNext { a, b -> AMapUtils.calculateLineDistance(a, b).toDouble() }.sum(), saved.distance, 1.0)
        assertTrue(saved.distance > 0 && saved.duration > 0)
        assertEquals(0, saved.type)
        assertEquals(60 * saved.distance / 1000 * 1.036, saved.calorie, 1e-9)

        val details = Robolectric.buildActivity(SportRecordDetailsActivity::class.java, detailsIntent).setup().get()
        val map = await("the track page") {
            details.supportFragmentManager.fragments.filterIsInstance<SportRecordDetailSmoothMarkerFragment>().firstOrNull()?.view
        }
        assertEquals(DecimalFormat("0.00").format(saved.distance / 1000.0), map.findViewById<TextView>(R.id.tvMileage).text.toString())
        assertEquals(DecimalFormat("#").format(saved.calorie) + app.getString(R.string.unit_kcal), map.findViewById<TextView>(R.id.tvHeat).text.toString())
        assertEquals(app.getString(R.string.sport_run), details.findViewById<TextView>(R.id.textTitle).text.toString())

        // the track page opens the replay of the run
        map.findViewById<View>(R.id.tvTrendsSmoothMarker).performClick()
        val replay = shadowOf(app).nextStartedActivity
        assertEquals(saved, replay.getSerializableExtra("data"))
        Robolectric.buildActivity(SmoothMarkerActivity::class.java, replay).setup()
    }
}
