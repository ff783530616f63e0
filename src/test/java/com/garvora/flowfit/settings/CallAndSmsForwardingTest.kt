package com.garvora.flowfit.settings

import android.content.Intent
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.service.SmsService
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.garvora.flowfitsdk.BaseApplication
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// the receivers run without the app's screens: flowfitsdk's BaseApplication stands for the Application
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CallAndSmsForwardingTest {

    @Before
    fun preferences() = AppPreferences.init(app)

    private fun phoneState(state: String, number: String? = null) = app.sendBroadcast(
        Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
    )

    @Test
    fun `an incoming call reaches the watch with the caller's name, then answered and hung up`() {
        PhoneBook.people["13800138000"] = "Alice"
        PhoneBook.install()
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800138000")
        settle("the ringing call sent") { sentToHub("com.garvora.flowfit.ACTION_SEND_ARRAY_DATA_TO_BLE").isNotEmpty() }
        assertEquals(
            GsonUtils.toJson(BleCmd.getInstance().setCallReminderMessage("", "Alice")),
            sentToHub("com.garvora.flowfit.ACTION_SEND_ARRAY_DATA_TO_BLE")[0].getStringExtra("com.garvora.flowfit.ACTION_SEND_ARRAY_DATA_TO_BLE")
        )
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        settle("answered and hung up sent") { framesSent().size == 2 }
        assertEquals(listOf(BleCmd.getInstance().callHandle(1).toList(), BleCmd.getInstance().callHandle(2).toList()), framesSent())
    }

    @Test
    fun `a received SMS reaches the watch with the sender's name`() {
        AppPreferences.SMS = true
        PhoneBook.people["+31641600986"] = "Bob"
        PhoneBook.install()
        Robolectric.buildService(SmsService::class.java).create()
        // a GSM deliver PDU from +31641600986: "How are you?"
        val pdu = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07".chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        app.sendBroadcast(Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", arrayOf(pdu)))
        settle("the SMS sent") { sentToHub("com.garvora.flowfit.ACTION_SEND_SMS_TO_BLE").isNotEmpty() }
        val sent = sentToHub("com.garvora.flowfit.ACTION_SEND_SMS_TO_BLE")[0]
        assertEquals("Bob", sent.getStringExtra("com.garvora.flowfit.EXTRA_SEND_TITLE_TO_BLE"))
        assertEquals("How are you?", sent.getStringExtra("com.garvora.flowfit.EXTRA_SEND_CONTENT_TO_BLE"))
    }
}
