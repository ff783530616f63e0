package com.garvora.flowfit.settings

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.AppHost
import com.garvora.flowfit.R
import com.garvora.flowfit.host.FlowFitWatch
import com.garvora.flowfit.ui.dial.DialDownloadDialogFragment
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.data.BleDataHelper
import com.garvora.flowfitsdk.entity.WomenHealthSetInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the app's start with the watch bound: factory reset, weather city, women's health, watch faces. */
@RunWith(RobolectricTestRunner::class)
class WatchCommandJobsTest {
    private val host = AppHost()

    @Before
    fun start() = host.start()

    @After
    fun stop() = host.stop()

    @Test
    fun factoryResetClearsTheWatch(): Unit = with(host) {
        watch.alarms[0] = byteArrayOf(1, 0, 6, 45, 0)
        val home = connected()
        tab(home, 1)
        home.findViewById<View>(R.id.textDeviceSetting).performClick()
        val settings = next<Activity>()
        settings.findViewById<View>(R.id.layoutFactorySettings).performClick()
        idle()
        click(R.id.textResetCancel)
        assertFalse(watch.received.any { it.contentEquals(BleCmd.getInstance().setFactorySetting()) })
        Thread.sleep(3100) // the row takes one tap in 3 s
        settings.findViewById<View>(R.id.layoutFactorySettings).performClick()
        idle()
        click(R.id.textResetDetermine)
        until("reset") { watch.received.any { it.contentEquals(byteArrayOf(5, 2, 0x0F)) } }
        assertArrayEquals(ByteArray(5), watch.alarms[0])
    }

    @Test
    fun theWeatherCityFollowsThePhone(): Unit = with(host) {
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        fun at(longitude: Double, latitude: Double) = shadowOf(locations).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            this.longitude = longitude; this.latitude = latitude; time = System.currentTimeMillis()
        })
        at(114.05, 22.55)
        val home = connected()
        until("Shenzhen sent") { watch.city == "Shenzhen" }
        at(-0.12, 51.5)
        home.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        until("London sent") { watch.city == "London" }
    }

    @Test
    fun womenHealthGoesToTheWatch(): Unit = with(host) {
        val home = connected(FlowFitWatch().apply { broadcastId = 20201 })
        tab(home, 2)
        home.findViewById<View>(R.id.textWomenHealth).performClick()
        // first use: last period (today), its length, the cycle
        val setup = next<Activity>()
        setup.findViewById<View>(R.id.textNextStep).performClick()
        pick(R.id.wheelMenstrualDays, 6, setup)
        setup.findViewById<View>(R.id.textNextStep).performClick()
        pick(R.id.wheelCycleDays, 30, setup)
        setup.findViewById<View>(R.id.textNextStep).performClick()
        val today = TimeUtil.getInstance().formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
        until("sent") { watch.womenHealth.isNotEmpty() }
        assertEquals(WomenHealthSetInfo("10:00", today, "30", "6", true, true, true, true), BleDataHelper.parseWomenHealthInfo(watch.womenHealth))
        // then the cycle changed in its settings
        val calendar = next<Activity>()
        calendar.findViewById<View>(R.id.textSet).performClick()
        val settings = next<Activity>()
        settings.findViewById<View>(R.id.cslSetCycleDays).performClick()
        idle()
        pick(R.id.wheelSelectDay, "35"); click(R.id.textEffectiveTimeDetermine)
        until("the new cycle sent") { BleDataHelper.parseWomenHealthInfo(watch.womenHealth)!!.cycleDays == "35" }
        assertEquals(WomenHealthSetInfo("10:00", today, "35", "6", true, true, true, true), BleDataHelper.parseWomenHealthInfo(watch.womenHealth))
    }

    private fun served(path: String) = javaClass.getResourceAsStream("/server-data/$path")!!.readBytes()

    @Test
    fun eachWatchFaceStartsAfresh(): Unit = with(host) {
        val home = connected(FlowFitWatch().apply { broadcastId = 20201 })
        tab(home, 1)
        home.findViewById<View>(R.id.textDialMore).performClick()
        val centre = next<AppCompatActivity>()
        val list = centre.findViewById<RecyclerView>(R.id.recyclerDial)
        until("the centre's faces") { list.adapter!!.itemCount == 2 }
        for ((i, face) in listOf("1001", "1002").withIndex()) {
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            idle()
            val dialog = centre.supportFragmentManager.fragments.filterIsInstance<DialDownloadDialogFragment>().single()
            dialog.requireView().findViewById<View>(R.id.btnDownloadDial).performClick()
            until("face $face installed") { dialog.view?.findViewById<TextView>(R.id.textProgress)?.text == app.getString(R.string.dial_is_installed) }
            assertArrayEquals(served("files/dial/$face.bin"), watch.dial)
            until("the dialog closed") { !dialog.isAdded }
        }
    }
}
