/*
 * Phone-state listener that converts call-state callbacks into BLE packets broadcast within the
 * app. It does the same job as the broadcast-based receiver but takes the number from the
 * callback. Idle sends callHandle(2) and offhook sends callHandle(1), and both then call
 * modifyingVolume with false. Ringing looks up the contact name and sends each packet from
 * noticeIncomingCall separately. The context comes in at construction. While it is null no
 * broadcasts go out, though modifyingVolume is still called with it.
 */
package com.garvora.flowfit.receiver

import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.ContactsUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.orhanobut.logger.Logger

class FitPhoneStateListener(context: Context) : PhoneStateListener() {
    /**
     * Kept for the listener's lifetime. Each broadcast goes through let, so a null value skips
     * sending.
     */
    private var mContext: Context? = context
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        // A ringing state with a null or empty number returns at once, so no lookup or packet
        // happens for it.
        if(state == TelephonyManager.CALL_STATE_RINGING && ObjectUtils.isEmpty(phoneNumber)) return
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                Logger.i("电话挂断了 ")
                mContext?.let { broadcastData(it,BleCmd.getInstance().callHandle(2)) }
                ContactsUtil.modifyingVolume(mContext,false)
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                // 接听
                mContext?.let { broadcastData(it,BleCmd.getInstance().callHandle(1)) }
                ContactsUtil.modifyingVolume(mContext,false)
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                // 查找联系人
                val name = if (phoneNumber != null) ContactsUtil.lookForContacts(mContext, phoneNumber) else mContext?.getString(R.string.unknown_in_call)
                if (phoneNumber.isNullOrEmpty()) {
                    return
                }
                // The number is passed as an empty string and only the contact name goes in. The
                // returned packets are broadcast one by one in list order.
                var inCommingPhone = BleCmd.getInstance().noticeIncomingCall("",name)
                inCommingPhone.forEach {
                    mContext?.let { it1 -> broadcastData(it1,it) }
                }
                Logger.i("电话号码 ： $name ${GsonUtils.toJson(inCommingPhone)}")
            }
        }
    }

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    override fun onServiceStateChanged(serviceState: ServiceState?) {
        super.onServiceStateChanged(serviceState)
    }

    /**
     * Sends one packet as a byte-array extra on the single-packet action, restricted to this app's
     * package. Send failures are ignored.
     */
    private fun broadcastData(ctx: Context, bytes: ByteArray) {
        val it = Intent("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE")
        it.run {
            putExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", bytes)
            setPackage(ctx.packageName)
        }
        try {
            ctx.sendBroadcast(it)
        } catch (ex: Exception) {
        }
    }
}
