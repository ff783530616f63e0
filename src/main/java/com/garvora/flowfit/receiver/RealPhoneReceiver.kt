/*
 * Call receiver built on PhoneCallReceiver's callbacks. Only three of them act: incoming call
 * received, answered and ended. Missed calls and outgoing calls do nothing. Answer and end send
 * callHandle(1) and callHandle(2) as single-packet broadcasts and reset the volume. On ringing,
 * all reminder packets go out together in one broadcast on a separate array action, serialized as
 * JSON.
 */
package com.garvora.flowfit.receiver

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.ContactsUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.orhanobut.logger.Logger

import java.util.Date

class RealPhoneReceiver : PhoneCallReceiver() {
    override fun onMissedCall(ctx: Context?, number: String?, start: Date?) {
        // nothing to do
    }

    override fun onIncomingCallReceived(ctx: Context?, phoneNumber: String?, start: Date?) {
        // 查找联系人
        val name = if (phoneNumber != null) ContactsUtil.lookForContacts(ctx!!, phoneNumber) else ctx?.getString(R.string.unknown_in_call)
        // The number is passed as an empty string, so the packets carry only the resolved name.
        var inNumber = BleCmd.getInstance().setCallReminderMessage("",name!!)
        Logger.i("电话响铃  电话号码 ： $name ${GsonUtils.toJson(inNumber)}")
        if (inNumber != null) broadcastDataArray(ctx!!,inNumber)
    }

    override fun onIncomingCallAnswered(ctx: Context?, number: String?, start: Date?) {
        Logger.i("电话接听")
        // Codes 1 for answered and 2 for ended match those used by the other call listeners.
        broadcastData(ctx!!,BleCmd.getInstance().callHandle(1))
        ContactsUtil.modifyingVolume(ctx,false)
    }

    override fun onIncomingCallEnded(ctx: Context?, number: String?, start: Date?, end: Date?) {
        Logger.i("电话挂断")
        broadcastData(ctx!!,BleCmd.getInstance().callHandle(2))
        ContactsUtil.modifyingVolume(ctx,false)
    }

    override fun onOutgoingCallStarted(ctx: Context?, number: String?, start: Date?) {
        // nothing to do
    }

    override fun onOutgoingCallEnded(ctx: Context?, number: String?, start: Date?, end: Date?) {
        // nothing to do
    }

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

    /**
     * Gson turns the packet list into JSON text, with each packet written as an array of numbers.
     * It goes under an extra whose key equals the action string, so the handler must parse that
     * JSON back into packets. A null context builds the intent but skips sending.
     */
    private fun broadcastDataArray(ctx: Context?, bytes: List<ByteArray>) {
        val it = Intent("com.garvora.flowfit.ACTION_SEND_ARRAY_DATA_TO_BLE")
        it.run {
            putExtra("com.garvora.flowfit.ACTION_SEND_ARRAY_DATA_TO_BLE", GsonUtils.toJson(bytes))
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
