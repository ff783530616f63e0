package com.garvora.flowfit.health

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.garvora.flowfit.db.FlowFitDatabase
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** the app's database, as the sync leaves it */
internal val db: FlowFitDatabase get() = FlowFitDatabase.getInstance(RuntimeEnvironment.getApplication())

/** an empty database, then the rows [write] puts in off the main thread, as the sync does */
internal fun sync(write: suspend CoroutineScope.(FlowFitDatabase) -> Unit) = runBlocking(Dispatchers.IO) {
    db.clearAllTables()
    write(db)
}

internal const val DAY = 24 * 3600 * 1000L

/** local noon of the given day */
internal fun noon(year: Int, month: Int, day: Int): Long =
    Calendar.getInstance().apply { clear(); set(year, month - 1, day, 12, 0) }.timeInMillis

internal fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** lets the screen's queries (Room on its IO threads) and the main looper run until [check] holds */
internal fun waitFor(what: String, check: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (check()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out waiting for $what")
}
