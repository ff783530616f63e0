package com.garvora.flowfit.settings

import android.content.Intent
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.util.BleContants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallAndSmsForwardingTest {

    @After
    fun tearDown() = stopKoin()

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
    fun `a long SMS to a watch with the newer chip keeps its one-byte lengths true`() {
        BleContants.IC_FR = true
        try {
            val content = "短信".repeat(100) // 600 bytes of UTF-8
            val frames = BleCmd.getInstance().noticeMSMMessage("Alice", content).dropLast(1) // the end frame
            val body = frames.map { it.copyOfRange(5, it.size) }.reduce { a, b -> a + b } // type, index, size
            assertEquals(5, body[0].toInt())
            val length = body[6].toInt() and 0xFF
            assertEquals(body.size - 7, length)
            assertTrue(content.startsWith(String(body, 7, length)))
        } finally {
            BleContants.IC_FR = false
        }
    }
}
