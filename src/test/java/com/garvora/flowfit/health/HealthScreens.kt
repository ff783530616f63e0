package com.garvora.flowfit.health

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateRepository
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureRepository
import com.garvora.flowfit.db.data.sleep.SleepRepository
import com.garvora.flowfit.db.data.sport_mode.SportModeRepository
import com.garvora.flowfit.db.data.step.StepHistoryRepository
import com.garvora.flowfit.db.data.step.StepRepository
import com.garvora.flowfit.ui.blood_oxygen.BloodOxygenViewModel
import com.garvora.flowfit.ui.blood_pressure.BloodPressureViewModel
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureViewModel
import com.garvora.flowfit.ui.heartrate.HeartRateViewModel
import com.garvora.flowfit.ui.sleep.SleepViewModel
import com.garvora.flowfit.ui.sport.SportViewModel
import com.garvora.flowfit.ui.step.StepHistoryViewModel
import com.garvora.flowfit.utilities.AppPreferences
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What LifeFitApplication.onCreate does for these screens (preferences, Koin with the health view models as
 * di/AppModel builds them). The app class is not in the build yet, so the tests run on BaseApplication.
 */
internal fun startHealthApp() {
    val app = RuntimeEnvironment.getApplication()
    AppPreferences.init(app)
    startKoin {
        androidContext(app)
        modules(module {
            viewModel { StepHistoryViewModel(StepRepository(), StepHistoryRepository(), DeviceInfoRepository()) }
            viewModel { SleepViewModel(SleepRepository()) }
            viewModel { HeartRateViewModel(HeartRateRepository(), HeartRateHistoryRepository()) }
            viewModel { BloodPressureViewModel(BloodPressureRepository()) }
            viewModel { BloodOxygenViewModel(BloodOxygenRepository()) }
            viewModel { BodyTemperatureViewModel(BodyTemperatureRepository()) }
            viewModel { SportViewModel(SportModeRepository()) }
        })
    }
}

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
