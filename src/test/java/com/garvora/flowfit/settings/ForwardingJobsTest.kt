package com.garvora.flowfit.settings

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.AppHost
import com.garvora.flowfit.R
import com.garvora.flowfit.host.FlowFitWatch.Notice
import com.garvora.flowfit.receiver.AlertService
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.data.NotificationType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTelecomManager

/** From the app's start with the watch bound: calls, SMS, other apps' notifications, alarms. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ForwardingJobsTest.Telecom::class])
class ForwardingJobsTest {
    private val host = AppHost()

    /** the phone's telecom service, which ends the ringing call when asked */
    @Implements(TelecomManager::class)
    class Telecom : ShadowTelecomManager() {
        @Implementation
        override fun endCall(): Boolean {
            ended++
            return true
        }

        companion object {
            var ended = 0
        }
    }

    @Before
    fun start() {
        host.start()
        Telecom.ended = 0
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
        // the user gave the app notification access
        Settings.Secure.putString(host.app.contentResolver, "enabled_notification_listeners", ComponentName(host.app, AlertService::class.java).flattenToString())
    }

    @After
    fun stop() = host.stop()

    private fun phoneState(state: String, number: String? = null) = host.app.sendBroadcast(
        Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))

    @Test
    fun callsReachTheWatchAndOnlyItsRejectEndsThem(): Unit = with(host) {
        PhoneBook.people["13800138000"] = "Alice"
        PhoneBook.install()
        connected()
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800138000")
        idle()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true) // the ringer may be restored
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK) // answered on the phone: the watch is told, the call goes on
        until("the watch told") { watch.received.any { it.contentEquals(BleCmd.getInstance().callHandle(1)) } }
        idle(1000)
        assertEquals(0, Telecom.ended)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "10086") // not in the address book: the number itself
        until("both calls shown") { watch.notices.size == 2 }
        assertEquals(listOf(Notice("call", "", "Alice"), Notice("call", "", "10086")), watch.notices)
        watch.rejectCall()
        until("the call ended") { Telecom.ended == 1 }
    }

    /** a GSM SMS-DELIVER PDU from [from] with [text] in UCS-2 */
    private fun pdu(from: String, text: String): ByteArray {
        val digits = from.removePrefix("+")
        val address = digits.padEnd(digits.length + digits.length % 2, 'F').chunked(2).map { "${it[1]}${it[0]}".toInt(16).toByte() }
        val body = text.toByteArray(Charsets.UTF_16BE)
        return byteArrayOf(0, 4, digits.length.toByte(), 0x91.toByte()) + address + byteArrayOf(0, 8, 0x42, 0x50, 0x11, 0x21, 0x43, 0x65, 0) +
            body.size.toByte() + body
    }

    private fun sms(from: String, text: String) =
        host.app.sendBroadcast(Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", arrayOf(pdu(from, text))))

    private fun AppHost.pushSettings(): Activity {
        val home = connected()
        tab(home, 1)
        home.findViewById<View>(R.id.textPushSetting).performClick()
        return next()
    }

    @Test
    fun smsReachTheWatchWhileTheSwitchIsOn(): Unit = with(host) {
        PhoneBook.people["+31641600986"] = "Bob"
        PhoneBook.install()
        val push = pushSettings()
        push.findViewById<Switch>(R.id.switchSMS).performClick()
        sms("+31641600986", "How are you?")
        sms("+4915112345678", "Lunch at one?")
        until("both SMS shown") { watch.notices.size == 2 }
        assertEquals(setOf(Notice("sms", "Bob", "How are you?"), Notice("sms", "+4915112345678", "Lunch at one?")), watch.notices.toSet())
        push.findViewById<Switch>(R.id.switchSMS).performClick() // off: no more
        sms("+31641600986", "Still there?")
        idle(3000)
        assertEquals(2, watch.notices.size)
    }

    private fun install(pkg: String, label: String, uid: Int) {
        val info = PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.uid = uid }
        }
        shadowOf(host.app.packageManager).installPackage(info)
        shadowOf(host.app.packageManager).setPackagesForUid(uid, pkg)
    }

    private fun posted(pkg: String, title: String, text: String) = StatusBarNotification(pkg, pkg, 1, null, 0, 0,
        Notification.Builder(host.app, "chat").setContentTitle(title).setContentText(text).build(), Process.myUserHandle(), null, System.currentTimeMillis())

    @Test
    fun otherAppsSwitchedOnReachTheWatch(): Unit = with(host) {
        install("org.example.notes", "Notes", 10201)
        install("org.example.maps", "Maps", 10202)
        install("org.example.games", "Games", 10203)
        val push = pushSettings()
        push.findViewById<View>(R.id.layoutOtherApp).performClick()
        val others = next<Activity>()
        val list = others.findViewById<RecyclerView>(R.id.recyclerOtherPush)
        until("the apps listed") { list.adapter!!.itemCount >= 3 }
        for (label in listOf("Notes", "Maps")) {
            val row = (0 until list.adapter!!.itemCount).first { i ->
                list.scrollToPosition(i); idle(200)
                list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.textPushType).text == label
            }
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.switchPush).performClick()
            idle()
        }
        // the system binds the notification listener the user allowed
        val listener = Robolectric.buildService(AlertService::class.java).create().get()
        listener.onNotificationPosted(posted("org.example.notes", "Shopping", "Milk, eggs"))
        listener.onNotificationPosted(posted("org.example.games", "Daily bonus", "Come back!"))
        listener.onNotificationPosted(posted("org.example.maps", "Traffic", "Slow on A1"))
        until("both apps shown") { watch.notices.size == 2 }
        idle(3000)
        val other = NotificationType.OTHER.signal().toInt()
        assertEquals(setOf(Notice("app", "Shopping", "Milk, eggs", other), Notice("app", "Traffic", "Slow on A1", other)), watch.notices.toSet())
        assertEquals(2, watch.notices.size)
        listener.onDestroy()
    }

    @Test
    fun alarmsAreKeptOnTheWatch(): Unit = with(host) {
        val home = connected()
        tab(home, 1)
        home.findViewById<View>(R.id.textAlarmClock).performClick()
        val alarms = next<Activity>()
        val list = alarms.findViewById<RecyclerView>(R.id.recyclerAlarmClock)
        until("the watch's alarms read") { watch.received.count { it.size == 9 && it[2] == 4.toByte() } >= 5 }
        assertEquals(0, list.adapter!!.itemCount)
        for ((hour, minute) in listOf("07" to "30", "21" to "15")) {
            Thread.sleep(3100) // the add button takes one tap in 3 s
            alarms.findViewById<View>(R.id.imageAdd).performClick()
            val add = next<Activity>()
            add.findViewById<View>(R.id.layoutTime).performClick()
            idle()
            pick(R.id.wheelTimeHour, hour); pick(R.id.wheelTimeMinute, minute); click(R.id.textEffectiveTimeDetermine)
            add.findViewById<View>(R.id.textSave).performClick()
            until("saved") { add.isFinishing }
            back(alarms)
        }
        until("both alarms on the watch") { watch.alarms[1][2] == 21.toByte() }
        assertEquals(listOf(listOf<Byte>(1, 0, 7, 30, 0), listOf<Byte>(1, 0, 21, 15, 0)), watch.alarms.take(2).map { it.toList() })
        // an edit left without saving changes nothing
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutAlarm).performClick()
        val edit = next<Activity>()
        edit.findViewById<View>(R.id.layoutTime).performClick()
        idle()
        pick(R.id.wheelTimeHour, "09"); click(R.id.textEffectiveTimeDetermine)
        edit.findViewById<View>(R.id.imageBack).performClick()
        back(alarms)
        // opened again, the list comes from the watch
        alarms.finish()
        idle()
        Thread.sleep(2100)
        home.findViewById<View>(R.id.textAlarmClock).performClick()
        val again = next<Activity>()
        until("listed from the watch") { again.findViewById<RecyclerView>(R.id.recyclerAlarmClock).adapter!!.itemCount == 2 }
        assertArrayEquals(byteArrayOf(1, 0, 7, 30, 0), watch.alarms[0])
    }
}
