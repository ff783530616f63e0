package com.garvora.flowfit.settings

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import com.garvora.flowfit.receiver.PhoneCallReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/** The call-state rules of PhoneCallReceiver: which event each PHONE_STATE transition gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneCallReceiverTest {

    private val events = mutableListOf<String>()

    private val receiver = object : PhoneCallReceiver() {
        override fun onIncomingCallReceived(ctx: Context?, phoneNumber: String?, start: Date?) { events += "ringing $phoneNumber" }
        override fun onIncomingCallAnswered(ctx: Context?, number: String?, start: Date?) { events += "answered $number" }
        override fun onIncomingCallEnded(ctx: Context?, number: String?, start: Date?, end: Date?) { events += "ended $number" }
        override fun onOutgoingCallStarted(ctx: Context?, number: String?, start: Date?) { events += "outgoing $number" }
        override fun onOutgoingCallEnded(ctx: Context?, number: String?, start: Date?, end: Date?) { events += "outgoing ended $number" }
        override fun onMissedCall(ctx: Context?, number: String?, start: Date?) { events += "missed $number" }
    }

    private fun state(state: String, number: String? = null) {
        val intent = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent)
    }

    @Test
    fun transitionsGiveCallEvents() {
        state(TelephonyManager.EXTRA_STATE_RINGING, "10086")
        state(TelephonyManager.EXTRA_STATE_RINGING, "10086")
        state(TelephonyManager.EXTRA_STATE_OFFHOOK)
        state(TelephonyManager.EXTRA_STATE_IDLE)
        state(TelephonyManager.EXTRA_STATE_RINGING, "10010")
        state(TelephonyManager.EXTRA_STATE_IDLE)
        receiver.onReceive(RuntimeEnvironment.getApplication(),
            Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "95555"))
        state(TelephonyManager.EXTRA_STATE_OFFHOOK)
        state(TelephonyManager.EXTRA_STATE_IDLE)
        assertEquals(
            listOf("ringing 10086", "answered 10086", "ended 10086", "ringing 10010", "missed 10010",
                "outgoing 95555", "outgoing ended 95555"),
            events
        )
    }
}
