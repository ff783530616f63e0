package com.garvora.flowfit.sport

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.garvora.flowfit.db.FlowFitDatabase
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

internal val app get() = RuntimeEnvironment.getApplication()

/** the app's database */
internal fun <T> database(block: suspend (FlowFitDatabase) -> T): T =
    runBlocking(Dispatchers.IO) { block(FlowFitDatabase.getInstance(app)) }

/** runs the main looper [seconds] of clock time ahead, giving the app's worker threads a moment of real time */
internal fun elapse(seconds: Long = 1) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}

/** lets the app work (main looper, Room and location threads) until [done] holds */
internal fun <T : Any> await(what: String, done: () -> T?): T {
    repeat(200) {
        done()?.let { return it }
        elapse()
    }
    throw AssertionError("gave up waiting for $what")
}

/** the phone's GPS: the location permission granted and fixes reported by the GPS provider */
internal object Gps {
    fun allow() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun fix(latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = latitude
        location.longitude = longitude
        location.accuracy = 5f
        location.time = System.currentTimeMillis()
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }
}

internal fun android.app.Activity.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()
