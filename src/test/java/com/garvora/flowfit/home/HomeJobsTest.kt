package com.garvora.flowfit.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.AppHost
import com.garvora.flowfit.R
import com.garvora.flowfit.host.FlowFitWatch
import com.garvora.flowfit.ui.adapter.DialAdapter
import com.garvora.flowfit.ui.firmware.DeviceUpgradeActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the app's start: bind / unbind, sync and dashboard, profile, app update, the bound watch's
 *  product (dials, Me rows) and firmware offer. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val host = AppHost()
    private val app get() = host.app

    @Before
    fun start() = host.start()

    @After
    fun stop() = host.stop()

    @Test
    fun bindUnbindBindAgain(): Unit = with(host) {
        val home = home()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.layoutUNBind).visibility)
        bind(home)
        // the device tab shows it; unbinding there clears it
        tab(home, 1)
        assertEquals(watch.name, home.text(R.id.textDeviceName))
        unbind(home)
        assertEquals(app.getString(R.string.label_is_not_bind_device), home.text(R.id.textConnectState))
        tab(home, 0)
        until("home offers binding") { home.findViewById<View>(R.id.layoutUNBind)?.visibility == View.VISIBLE }
        bind(home)
    }

    private fun AppHost.unbind(home: Activity) {
        home.findViewById<View>(R.id.textUnbind).performClick()
        idle()
        click(R.id.textUnbindDetermine)
        until("unbound") { AppPreferences.bluetoothAddress.isNullOrEmpty() }
    }

    private fun day() = java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun syncAndDashboard(): Unit = with(host) {
        val home = home()
        for ((round, base) in listOf(300, 700).withIndex()) {
            watch.steps = IntArray(48) { if (it in 14..19) base else 0 }
            watch.calories = IntArray(48) { if (it in 14..19) 20 + round * 10 else 0 }
            watch.heartRates = IntArray(48) { if (it % 2 == 0) 60 + round * 10 else 0 }
            watch.fallAsleep = day() - 3600_000L
            watch.wakeUp = day() + 6 * 3600_000L + round * 3600_000L
            watch.sleep = listOf(0 to 90, 1 to 120, 2 to 10, 0 to 200 + round * 60)
            // binding syncs at once; afterwards the user pulls to refresh, once
            if (round == 0) bind(home) else home.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            until("synced") { kotlinx.coroutines.runBlocking { com.garvora.flowfit.db.FlowFitDatabase.getInstance(app).stepHistoryDao().getStepHistoryList() }.any { it.stepTotal == base * 6 } }
            idle(10000)
            watch.heartRate = 72 + round; watch.sbp = 118 + round; watch.dbp = 76 + round; watch.bloodOxygen = 97 - round; watch.temperature = 36.5f + round / 10f
            watch.measure()
            idle(2000)
            assertEquals(listOf("${base * 6}", "0${7 + round}:00", "${72 + round}", "${118 + round}/${76 + round}", "${97 - round}", "${36.5f + round / 10f}", "${60 + round * 10}"),
                listOf(R.id.textStepCount, R.id.sleepTime, R.id.heartValue, R.id.txt_curr_bp, R.id.txt_curr_so2, R.id.txt_curr_bt, R.id.textHeartRateStatisticsCount).map { home.text(it) })
            // the step card's detail: the day's kcal, and the week's and month's totals in the same unit
            home.findViewById<View>(R.id.layoutStep).performClick()
            val detail = next<Activity>()
            val kcal = "${6 * (20 + round * 10)}"
            until("the day's kcal") { detail.text(R.id.textKCal) == kcal }
            for ((tab, days) in listOf(1 to 7, 2 to java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DAY_OF_MONTH))) {
                detail.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
                until("tab $tab shown") { detail.findViewById<SeekBar>(R.id.seekBar).max == days - 1 }
                assertEquals(kcal, detail.text(R.id.textKCal))
            }
            detail.finish()
        }
    }

    @Test
    fun profileGoesToTheWatch(): Unit = with(host) {
        val home = home()
        bind(home)
        tab(home, 2)
        home.findViewById<View>(R.id.textPersonSetting).performClick()
        val info = next<Activity>()
        row(info, 0); click(R.id.checkboxSexFemale); click(R.id.textSexDetermine)
        row(info, 1); pick(R.id.wheelYear, 1990); pick(R.id.wheelMonth, 5); pick(R.id.wheelDay, 17); click(R.id.textBirthdayDetermine)
        row(info, 2); pick(R.id.wheelHeight, 165); click(R.id.textHeightDetermine)
        row(info, 3); pick(R.id.wheelWeight, 55); click(R.id.textWeightDetermine)
        row(info, 4); pick(R.id.wheelStepTarget, 12000); click(R.id.textStepTargetDetermine)
        val lang = com.garvora.flowfit.utilities.LanguageUtil.getLocalLanguageCode() and 0xff
        val age = com.garvora.flowfit.utilities.TimeUtil.getInstance().getAgeFromBirthday(java.util.GregorianCalendar(1990, 4, 17).timeInMillis)
        val expected = com.garvora.flowfitsdk.ble.cmd.BleCmd.getInstance().setBaseInfo1(2, age, 165, 55, lang, 0, 0, 1, 0, 0, 12000)
        until("profile sent") { watch.received.lastOrNull()?.contentEquals(expected) == true }
        // stored where the screens and the calorie rules read them
        assertEquals(listOf(12000, "1990-05-17", 165, 55), listOf(AppPreferences.targetStepCount, AppPreferences.userBirthday,
            AppPreferences.personalHeight, AppPreferences.personalWeight))
        assertEquals("1990-05-17", value(info, 1))
        // a cancelled dialog sends and stores nothing
        val sent = watch.received.size
        row(info, 3); pick(R.id.wheelWeight, 90); click(R.id.textWeightCancel)
        idle(1000)
        assertEquals(sent, watch.received.size)
        assertTrue(value(info, 3).startsWith("55"))
        assertEquals(55, AppPreferences.personalWeight)
        // a new month keeps the birthday's day
        row(info, 1); pick(R.id.wheelMonth, 8); click(R.id.textBirthdayDetermine)
        assertEquals("1990-08-17", AppPreferences.userBirthday)
    }

    private fun value(screen: Activity, row: Int) = screen.findViewById<RecyclerView>(R.id.recyclerBaseInfo).findViewHolderForAdapterPosition(row)!!
        .itemView.findViewById<android.widget.TextView>(R.id.textInfoValue).text.toString()

    @Test
    fun productOfTheBoundWatch(): Unit = with(host) {
        val home = home()
        bind(home, FlowFitWatch().apply { broadcastId = 20201 })
        until("its product") { AppPreferences.productInfo!!.contains("\"FW20\"") }
        idle(10000) // the sync after binding
        // the device tab lists the product's system faces, the dial centre its screen's faces
        tab(home, 1)
        until("system faces") { (home.findViewById<RecyclerView>(R.id.recyclerDial).adapter as DialAdapter).data.map { it.name } == listOf("Classic") }
        home.findViewById<View>(R.id.textDialMore).performClick()
        val centre = next<Activity>()
        until("the centre's faces") { centre.findViewById<RecyclerView>(R.id.recyclerDial).adapter!!.itemCount == 2 }
        centre.finish()
        // the Me tab shows the rows the product supports
        tab(home, 2)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.textContens, R.id.textWomenHealth).map { home.findViewById<View>(it).visibility })
        // another watch, whose product has contacts
        tab(home, 1)
        unbind(home)
        tab(home, 0)
        until("home offers binding") { home.findViewById<View>(R.id.layoutUNBind)?.visibility == View.VISIBLE }
        bind(home, FlowFitWatch("FlowFit W3", "C4:7F:51:0A:3B:30").apply { broadcastId = 30301 })
        until("its product") { AppPreferences.productInfo!!.contains("\"FW30 Pro\"") }
        tab(home, 2)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.textContens, R.id.textWomenHealth).map { home.findViewById<View>(it).visibility })
    }

    /** binds a watch on [firmware] and lets the sync after it run: what Home offers then */
    private fun firmwareOffer(firmware: Int) = with(host) {
        val home = home()
        bind(home, FlowFitWatch().apply { broadcastId = 20201; this.firmware = firmware })
        idle(12000)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnSetDial)
    }

    @Test
    fun newerFirmwareOfferedFromHome(): Unit = with(host) {
        firmwareOffer(12)!!.performClick()
        assertTrue(next<Activity>() is DeviceUpgradeActivity)
    }

    @Test
    fun noFirmwareOfferWhenUpToDate() {
        assertNull(firmwareOffer(13))
    }

    private fun versionCheck(): androidx.appcompat.app.AlertDialog? {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        host.home()
        host.idle(2000)
        return (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }
    }

    @Test
    fun appUpdateOfferedAndDownloaded() {
        shadowOf(app).checkActivities(false) // the package installer is another app
        val offer = versionCheck()!!
        offer.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        lateinit var install: Intent
        host.until("apk downloaded and installed") { shadowOf(app).nextStartedActivity?.also { install = it } != null }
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
