package com.garvora.flowfit

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.Utils
import com.garvora.flowfit.host.FlowFitServer
import com.garvora.flowfit.host.FlowFitWatch
import com.garvora.flowfit.ui.SplashActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.zyyoona7.wheel.WheelView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The host's part in the job tests, as Android plays it for the app: the server and watch stand-ins running, the app
 *  started from its launcher, the activities (only those its manifest declares) and services it asks for started, time going on. */
class AppHost {
    val app get() = RuntimeEnvironment.getApplication()
    var watch = FlowFitWatch()
    private val running = mutableListOf<() -> Unit>() // what the host stops when the app's process ends
    private val screens = mutableMapOf<Activity, ActivityController<*>>()

    fun start() {
        Utils.init(app) // as utilcode's provider in the manifest does at start (Robolectric installs no manifest providers)
        FlowFitServer.start()
        ViewModelFactory.hashMapViewModel.clear()
        shadowOf(app).checkActivities(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppPreferences.firstRun = false
        AppPreferences.isInit = true
    }

    fun stop() {
        running.reversed().forEach { runCatching { it() } }
        FlowFitServer.stop()
        stopKoin()
    }

    /** time goes on, and services the app asks for are started */
    fun idle(ms: Long = 600) = repeat((ms / 200).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        shadowOf(app).nextStartedService?.let {
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(it.component!!.className) as Class<android.app.Service>, it).create().startCommand(0, 1)
            running += { service.destroy() }
        }
        Thread.sleep(20)
    }

    /** the activity the app started next, created and shown */
    fun <T : Activity> next(): T {
        repeat(60) {
            shadowOf(app).nextStartedActivity?.let {
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<T>, it).setup()
                running += { activity.pause().stop().destroy() }
                screens[activity.get()] = activity
                return activity.get().also { idle() }
            }
            idle()
        }
        throw AssertionError("no activity started")
    }

    /** the screen above [screen] has closed: [screen] comes to the front again */
    fun back(screen: Activity) {
        screens.getValue(screen).pause().resume()
        idle()
    }

    fun until(what: String, check: () -> Boolean) {
        repeat(100) { if (check()) return; idle() }
        throw AssertionError(what)
    }

    /** the launcher, then the screens the app goes to itself */
    fun home(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        running += { splash.pause().stop().destroy() }
        return next()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun tab(home: Activity, index: Int) {
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = index
        idle()
    }

    /** binds [watch] through the home card: the scan finds it, a tap connects it */
    fun bind(home: Activity, watch: FlowFitWatch = this.watch) {
        this.watch = watch
        watch.advertise()
        home.findViewById<View>(R.id.layoutUNBind).performClick()
        val add = next<Activity>()
        idle(5000) // the scan runs its 4 s
        val list = add.findViewById<RecyclerView>(R.id.recyclerBleDevices)
        fun found() = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { it.findViewById<TextView>(R.id.textWristbandName).text == watch.name }
        until("watch found") { found() != null }
        found()!!.performClick()
        until("connected") { add.isFinishing }
        assertEquals(watch.address, AppPreferences.bluetoothAddress)
        until("home shows the watch") { home.findViewById<View>(R.id.layoutUNBind)?.visibility == View.GONE }
    }

    /** the launcher, then [watch] bound and its first sync done */
    fun connected(watch: FlowFitWatch = this.watch): Activity = home().also {
        bind(it, watch)
        idle(10000)
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    fun click(id: Int) = dialog().findViewById<View>(id).performClick().also { idle() }
    fun pick(wheel: Int, value: Any, on: Activity? = null) {
        val view = on?.findViewById(wheel) ?: dialog().findViewById<WheelView<Any>>(wheel)
        view.setSelectedItemPosition(view.data.indexOf(value), false)
    }

    /** taps row [i] of [list] */
    fun row(screen: Activity, i: Int, list: Int = R.id.recyclerBaseInfo) {
        val rows = screen.findViewById<RecyclerView>(list)
        rows.scrollToPosition(i)
        idle()
        rows.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        idle()
    }
}
