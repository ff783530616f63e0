package com.garvora.flowfit.sport

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.garvora.flowfit.entity.PathRecord
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.CalorieUtils
import com.garvora.flowfit.utilities.MotionUtils
import com.garvora.flowfit.utilities.PathSmoothTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The computations a GPS workout and its saved record rest on: track text, distance, smoothing, pace, calories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SportRulesTest {

    @Test
    fun trackTextRoundTripsAndDistanceFollowsTheTrack() {
        val track = listOf(LatLng(30.0, 120.0), LatLng(30.001, 120.0), LatLng(30.001, 120.001))
        val text = MotionUtils.getLatLngPathLineString(track)
        assertEquals("30.0,120.0;30.001,120.0;30.001,120.001", text)
        assertEquals(track, MotionUtils.parseLatLngLocations(text))
        assertEquals(LatLng(30.001, 120.0), MotionUtils.parseLatLngLocation(MotionUtils.amapLocationToString(track[1])))
        assertEquals(emptyList<LatLng>(), MotionUtils.parseLatLngLocations(""))

        val record = PathRecord()
        record.pathLinePoints.addAll(track)
        // 0.001° of latitude is about 111 m, 0.001° of longitude at 30° N about 96 m
        assertEquals(111.0 + 96.0, record.distance_2, 2.0)
    }

    @Test
    fun smoothingKeepsTheStartDropsRepeatsAndPullsOutliersIn() {
        val tool = PathSmoothTool()
        tool.setIntensity(4)
        val straight = (0..9).map { LatLng(30.0 + it * 0.0001, 120.0) }
        val spike = straight.toMutableList().apply { this[5] = LatLng(30.0005, 120.002) }
        val smoothed = tool.pathOptimize(spike + spike.last())

        assertEquals(10, smoothed.size)
        assertEquals(spike[0], smoothed[0])
        val spikeOffset = AMapUtils.calculateLineDistance(spike[5], straight[5])
        assertTrue(smoothed.all { AMapUtils.calculateLineDistance(it, LatLng(it.latitude, 120.0)) < spikeOffset / 2 })
        assertEquals(listOf(LatLng(1.0, 2.0), LatLng(1.0, 3.0)), tool.pathOptimize(listOf(LatLng(1.0, 2.0), LatLng(1.0, 3.0))))
    }

    @Test
    fun caloriesAndPaceFollowTheProfile() {
        AppPreferences.init(RuntimeEnvironment.getApplication())
        AppPreferences.personalWeight = 60
        val calorie = CalorieUtils.getInstance()
        // running: weight × km × 1.036, the same for the legacy running screen
        assertEquals(62.16, calorie.getRunCalorie(1000.0), 1e-9)
        assertEquals(62.16, MotionUtils.calculationCalorie(60, 1.0), 1e-9)
        // cycling and climbing: METs × hours × weight × 1.05
        assertEquals(6.5 * 60 * 1.05, calorie.getRidingCalorie(3600), 1e-9)
        assertEquals(8.0 * 0.5 * 60 * 1.05, calorie.getClimbingCalorie(1800), 1e-9)
        // pace in seconds per km shown as m'ss", cycling as km/h
        assertEquals("5'07\"", calorie.getSpeedConvert(307.9))
        assertEquals("20.00", calorie.getSpeedConvert2(180.0))
    }
}
