/*
 * Broadcast receiver that turns phone-state broadcasts into BLE command packets. It hands each
 * packet on through an intent delivered only inside this app. Outgoing-call broadcasts are
 * ignored. For every other broadcast, the call state is read from TelephonyManager rather than
 * from the intent, and the caller is resolved to a contact name. Offhook then maps to
 * callHandle(1). Idle maps to callHandle(2) plus a volume reset. Ringing maps to a list of
 * reminder packets, each sent as its own broadcast. Exceptions inside each state branch are
 * swallowed.
 */
package com.garvora.flowfit.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.ContactsUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.orhanobut.logger.Logger

class CallReminderReceive : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // A null action or an outgoing-call broadcast ends here, and nothing is sent.
        if (action == null || action == Intent.ACTION_NEW_OUTGOING_CALL)
            return

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (tm != null) {
            val state = tm.callState
            // When the intent carries no number, the name falls back to the unknown-caller string
            // resource instead of a contact lookup.
            val inNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            // 查找联系人
            val name = if (inNumber != null) ContactsUtil.lookForContacts(context, inNumber) else context.getString(R.string.unknown_in_call)
            Logger.i("查询联系人:$name  ==  $inNumber")

            // Any state other than these three sends nothing.
            when (state) {
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    try {
                        Logger.i("接听")
                        broadcastData(context,BleCmd.getInstance().callHandle(1))
                    } catch (ex: Exception) {
                        // nothing to do
                    }
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    try {
                        Logger.i("空闲 / 挂断 (没有通话活动)")
                        broadcastData(context,BleCmd.getInstance().callHandle(2))
                        ContactsUtil.modifyingVolume(context,false)
                    } catch (ex: Exception) {
                        // nothing to do
                    }
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    try {
                        Logger.i("响铃")
                        // This local shadows the phone number and holds the packet list. The
                        // number is passed as an empty string, so only the name reaches the
                        // packets. A null list sends nothing.
                        var inNumber = BleCmd.getInstance().setCallReminderMessage("",name)
                        inNumber?.forEach {
                            broadcastData(context,it)
                        }
                    } catch (ex: Exception) {
                        // nothing to do
                    }
                }
            }
        }
    }

    /**
     * Wraps one packet as a byte-array extra, and setPackage keeps delivery inside this app. With
     * a null context the intent is built but not sent, and send errors are ignored.
     */
    private fun broadcastData(ctx: Context?, bytes: ByteArray) {
        val it = Intent("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE")
        it.run {
            putExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", bytes)
            setPackage(ctx?.packageName)
        }
        try {
            if (ctx != null) {
                ctx.sendBroadcast(it)
            }
        } catch (ex: Exception) {
        }
    }
}
