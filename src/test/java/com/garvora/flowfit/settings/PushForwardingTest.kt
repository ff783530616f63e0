package com.garvora.flowfit.settings

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.receiver.AlertService
import com.garvora.flowfit.ui.push.PushAdapter
import com.garvora.flowfit.ui.push.PushSettingActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.data.NotificationType
import com.garvora.flowfitsdk.entity.DeviceReminderPushSupportSoftwareData
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushForwardingTest {

    @After
    fun tearDown() = stopKoin()

    private fun posted(pkg: String, title: String, text: String) = StatusBarNotification(
        pkg, pkg, 1, null, 0, 0,
        Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build(),
        Process.myUserHandle(), null, System.currentTimeMillis()
    )

    @Test
    fun `WhatsApp switched on is forwarded to the watch, WeChat left off is not`() {
        settle("the seeded device settings") { fromDb { it.deviceInfoDao().getDeviceInfo() } != null }
        val screen = Robolectric.buildActivity(PushSettingActivity::class.java).setup().get()
        val apps = screen.findViewById<RecyclerView>(R.id.recyclerPush)
        settle("the app list") { (apps.adapter?.itemCount ?: 0) > 0 }
        val row = (apps.adapter as PushAdapter).data.indexOfFirst { it.type == "WhatsApp" }
        apps.scrollToPosition(row)
        settle("the WhatsApp row shown") { apps.findViewHolderForAdapterPosition(row) != null }
        val item = apps.findViewHolderForAdapterPosition(row)!!.itemView
        assertEquals(screen.getString(R.string.push_whats_app), item.findViewById<TextView>(R.id.textPushType).text)
        item.findViewById<Switch>(R.id.switchPush).isChecked = true
        settle("the switches stored") {
            Gson().fromJson(fromDb { it.deviceInfoDao().getDeviceInfo() }!!.push_support, DeviceReminderPushSupportSoftwareData::class.java).isWhatsApp == 1
        }
        assertFalse(AppPreferences.wechat)

        val service = Robolectric.buildService(AlertService::class.java).create().get()
        service.onNotificationPosted(posted("com.whatsapp", "Dave", "See you at 8"))
        service.onNotificationPosted(posted("com.tencent.mm", "Erin", "Hi"))
        settle("the WhatsApp message sent") { sentToHub("com.garvora.flowfit.ACTION_SEND_MESSAGE_TO_BLE").isNotEmpty() }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val sent = sentToHub("com.garvora.flowfit.ACTION_SEND_MESSAGE_TO_BLE")
        assertEquals(listOf(Triple("Dave", "See you at 8", NotificationType.WHATSAPP.signal())), sent.map {
            Triple(it.getStringExtra("com.garvora.flowfit.EXTRA_SEND_TITLE_TO_BLE"), it.getStringExtra("com.garvora.flowfit.EXTRA_SEND_CONTENT_TO_BLE"),
                it.getByteExtra("com.garvora.flowfit.EXTRA_SEND_TYPE_TO_BLE", 0))
        })
    }
}
