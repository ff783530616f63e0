package com.garvora.flowfit.service

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityEvent
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ContactsUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.orhanobut.logger.Logger

class FlowFitAccessibilityService:AccessibilityService() {

    private var listener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            if(!AppPreferences.phone){
                return
            }
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    //电话挂断
                    broadcastData(applicationContext,
                        BleCmd.getInstance().callHandle(2))
                    ContactsUtil.modifyingVolume(applicationContext, false)

                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    val contacts = if (phoneNumber != null) ContactsUtil.lookForContacts(applicationContext, phoneNumber) else applicationContext.getString(R.string.unknown_in_call)

                    if (!phoneNumber.isNullOrEmpty()) {
                        val lstData = BleCmd.getInstance().noticeIncomingCall(contacts, phoneNumber)
                        lstData.forEach {
                            broadcastData(applicationContext, it)
                        }
                    }
                }
                //接听电话
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    broadcastData(applicationContext,
                        BleCmd.getInstance().callHandle(1))
                    ContactsUtil.modifyingVolume(applicationContext, false)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.e("通知监听：FlowFitAccessibilityService#onCreate")
        registerPhone()
    }

    override fun onInterrupt() {
        Logger.e("通知监听：FlowFitAccessibilityService#onInterrupt")
    }

    private fun registerPhone() {
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        Logger.e("通知监听：FlowFitAccessibilityService#onServiceConnected")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.e("通知监听：FlowFitAccessibilityService#onDestroy")

    }

    /**
     * 输出系统事件的类型及文本长度
     *
     * 任何事件的发生都会回调该函数，包括通知栏，界面组件，界面通知显示消息等
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        try {
            if (event != null &&event.eventType!=16777216) {

                val stringBuilder = StringBuilder()
                for (text in event.text) {
                    stringBuilder.append(text)
                }
                val resultString = stringBuilder.toString()
                Logger.e("FlowFitAccessibilityService#event-->${event.eventType}, length=${resultString.length}")
            }

        } catch (t: Throwable) {

        }

    }


    /**
     * 发送广播将数据发往蓝牙
     */
    private fun broadcastData(ctx: Context, bytes: ByteArray) {
        val intent = Intent("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE")
        intent.putExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", bytes)
        intent.setPackage(ctx.packageName)
        try {
            ctx.sendBroadcast(intent)
        } catch (e: Exception) {
        }

    }
}
