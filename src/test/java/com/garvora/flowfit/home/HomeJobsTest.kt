package com.garvora.flowfit.home

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garvora.flowfit.R
import com.garvora.flowfit.host.FlowFitServer
import com.garvora.flowfit.host.FlowFitWatch
import com.garvora.flowfit.ui.SplashActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.util.ViewModelFactory
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 5 jobs, from the app's start: bind / unbind, sync and dashboard, profile, app update. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var watch: FlowFitWatch
    private val running = mutableListOf<() -> Unit>() // what the host stops when the app's process ends

    @Before
    fun start() {
        FlowFitServer.start()
        ViewModelFactory.hashMapViewModel.clear()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppPreferences.firstRun = false
        AppPreferences.isInit = true
        watch = FlowFitWatch()
    }

    @After
    fun stop() {
        running.reversed().forEach { runCatching { it() } }
        FlowFitServer.stop()
        stopKoin()
    }

    /** the host's part: time goes on, and services the app asks for are started */
    private fun idle(ms: Long = 600) = repeat((ms / 200).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        shadowOf(app).nextStartedService?.let {
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(it.component!!.className) as Class<android.app.Service>, it).create().startCommand(0, 1)
            running += { service.destroy() }
        }
        Thread.sleep(20)
    }

    private fun <T : Activity> next(): T {
        repeat(60) {
            shadowOf(app).nextStartedActivity?.let {
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<T>, it).setup()
                running += { activity.pause().stop().destroy() }
                return activity.get().also { idle() }
            }
            idle()
        }
        throw AssertionError("no activity started")
    }

    private fun until(what: String, check: () -> Boolean) {
        repeat(100) { if (check()) return; idle() }
        throw AssertionError(what)
    }

    /** the launcher, then the screens the app goes to itself */
    private fun home(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        running += { splash.pause().stop().destroy() }
        return next()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun bind(home: Activity) {
        watch.advertise()
        home.findViewById<View>(R.id.layoutUNBind).performClick()
        val add = next<Activity>()
        idle(5000) // the scan runs its 4 s
        val list = add.findViewById<RecyclerView>(R.id.recyclerBaseInfo.let { R.id.recyclerBleDevices })
        until("watch found") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(watch.name, (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textWristbandName)).text)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        until("connected") { add.isFinishing }
        assertEquals(watch.address, AppPreferences.bluetoothAddress)
        until("home shows the watch") { home.findViewById<View>(R.id.layoutUNBind)?.visibility == View.GONE }
    }

    @Test
    fun bindUnbindBindAgain() {
        val home = home()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.layoutUNBind).visibility)
        bind(home)
        // the device tab shows it; unbinding there clears it
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        idle()
        assertEquals(watch.name, home.text(R.id.textDeviceName))
        home.findViewById<View>(R.id.textUnbind).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textUnbindDetermine).performClick()
        until("unbound") { AppPreferences.bluetoothAddress.isNullOrEmpty() }
        assertEquals(app.getString(R.string.label_is_not_bind_device), home.text(R.id.textConnectState))
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = 0
        until("home offers binding") { home.findViewById<View>(R.id.layoutUNBind)?.visibility == View.VISIBLE }
        bind(home)
    }

    private fun day() = java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun syncAndDashboard() {
        val home = home()
        for ((round, base) in listOf(300, 700).withIndex()) {
            watch.steps = IntArray(48) { if (it in 14..19) base else 0 }
            watch.heartRates = IntArray(48) { if (it % 2 == 0) 60 + round * 10 else 0 }
            watch.fallAsleep = day() - 3600_000L
            watch.wakeUp = day() + 6 * 3600_000L + round * 3600_000L
            watch.sleep = listOf(0 to 90, 1 to 120, 2 to 10, 0 to 200 + round * 60)
            // binding syncs at once; afterwards the user pulls to refresh
            if (round == 0) bind(home) else home.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            until("synced") { kotlinx.coroutines.runBlocking { com.garvora.flowfit.db.FlowFitDatabase.getInstance(app).stepHistoryDao().getStepHistoryList() }.any { it.stepTotal == base * 6 } }
            idle(10000)
            watch.reportSteps()
            watch.heartRate = 72 + round; watch.sbp = 118 + round; watch.dbp = 76 + round; watch.bloodOxygen = 97 - round; watch.temperature = 36.5f + round / 10f
            watch.measure()
            idle(2000)
            assertEquals(listOf("${base * 6}", "0${7 + round}:00", "${72 + round}", "${118 + round}/${76 + round}", "${97 - round}", "${36.5f + round / 10f}", "${60 + round * 10}"),
                listOf(R.id.textStepCount, R.id.sleepTime, R.id.heartValue, R.id.txt_curr_bp, R.id.txt_curr_so2, R.id.txt_curr_bt, R.id.textHeartRateStatisticsCount).map { home.text(it) })
        }
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun click(id: Int) = dialog().findViewById<View>(id).performClick().also { idle() }
    private fun pick(wheel: Int, value: Any) {
        val view = dialog().findViewById<com.zyyoona7.wheel.WheelView<Any>>(wheel)
        view.setSelectedItemPosition(view.data.indexOf(value), false)
    }

    private fun row(screen: Activity, i: Int) {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerBaseInfo)
        list.scrollToPosition(i)
        idle()
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        idle()
    }

    @Test
    fun profileGoesToTheWatch() {
        val home = home()
        bind(home)
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        idle()
        home.findViewById<View>(R.id.textPersonSetting).performClick()
        val info = next<Activity>()
        row(info, 0); click(R.id.checkboxSexFemale); click(R.id.textSexDetermine)
        row(info, 2); pick(R.id.wheelHeight, 165); click(R.id.textHeightDetermine)
        row(info, 3); pick(R.id.wheelWeight, 55); click(R.id.textWeightDetermine)
        row(info, 4); pick(R.id.wheelStepTarget, 12000); click(R.id.textStepTargetDetermine)
        val lang = com.garvora.flowfit.utilities.LanguageUtil.getLocalLanguageCode() and 0xff
        val expected = com.garvora.flowfitsdk.ble.cmd.BleCmd.getInstance().setBaseInfo1(2, 20, 165, 55, lang, 0, 0, 1, 0, 0, 12000)
        until("profile sent") { watch.received.lastOrNull()?.contentEquals(expected) == true }
        assertEquals(12000, AppPreferences.targetStepCount)
        // a cancelled dialog sends and stores nothing
        val sent = watch.received.size
        row(info, 3); pick(R.id.wheelWeight, 90); click(R.id.textWeightCancel)
        idle(1000)
        assertEquals(sent, watch.received.size)
        assertTrue(info.findViewById<RecyclerView>(R.id.recyclerBaseInfo).findViewHolderForAdapterPosition(3)!!.itemView
            .findViewById<TextView>(R.id.textInfoValue).text.startsWith("55"))
    }

    private fun versionCheck(): androidx.appcompat.app.AlertDialog? {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        home()
        idle(2000)
        return (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }
    }

    @Test
    fun appUpdateOfferedAndDownloaded() {
        val offer = versionCheck()!!
        offer.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        lateinit var install: Intent
        until("apk downloaded and installed") { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(java.io.File(app.externalCacheDir, "LifeFit_2.6.5.apk").length() > 0)
    }

    @Test
    fun noOfferWhenVersionsAreEqual() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply { versionCode = 265; longVersionCode = 265 }
        assertEquals(null, versionCheck())
    }
}
