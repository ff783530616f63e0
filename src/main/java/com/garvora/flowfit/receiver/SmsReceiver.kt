/*
 * Receives incoming SMS broadcasts and, when the SMS preference is on, rebuilds the message from
 * its PDUs off the main thread. It joins all PDU bodies into one text, replaces the sender through
 * the contacts lookup, then rebroadcasts sender and text to receivers in this app's own package
 * for sending to the watch.
 */
package com.garvora.flowfit.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage
import com.blankj.utilcode.util.ObjectUtils
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ContactsUtil
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 短信广播接收器
 */
@Deprecated("广播适用于Android12 以下手机")
class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.i("AppPreferences.isSMS  ${AppPreferences.SMS}")
        // When the SMS preference is off, the message is only logged and dropped.
        if (AppPreferences.SMS) {
            val bundle = intent.extras
            if (bundle != null && ObjectUtils.isNotEmpty(bundle["pdus"])) {
                val pdus = bundle.get("pdus") as Array<ByteArray>
                Logger.i("广播接收短信")
                // Parsing and the contact lookup run on the IO dispatcher in GlobalScope, so
                // onReceive returns before they finish.
                GlobalScope.launch(Dispatchers.IO) {
                    if (pdus.isNotEmpty()) {
                        val msmStr = StringBuilder()
                        var sms: SmsMessage? = null
                        for (pdu in pdus) {
                            //把每个pdu调用方法封装成SmsMessage
                            sms = SmsMessage.createFromPdu(pdu)
                            if (sms != null) {
                                //把每个短信的内容拼接起来
                                msmStr.append(sms.messageBody)
                            }
                        }
                        //sms不为空的时候才能获取
                        var sender = sms?.originatingAddress ?: ""
                        Logger.i("$sender ")

                        //从contacts表查询sender
                        sender = ContactsUtil.lookForContacts(context, sender)
                        Logger.i("sender:${sender} msmStr:${msmStr}")
                        //发送到手表，做处理
                        broadcastData(context, sender, msmStr.toString())
                    } else {
                        Logger.e("短信为空")
                    }
                }
            }
        } else {
            Logger.i("AppPreferences.isSMS 不发短信")
        }
    }

    private fun broadcastData(ctx: Context?, title: String, content: String?) {
        val intent = Intent("com.garvora.flowfit.ACTION_SEND_SMS_TO_BLE")
        intent.putExtra("com.garvora.flowfit.EXTRA_SEND_TITLE_TO_BLE", title)
        intent.putExtra("com.garvora.flowfit.EXTRA_SEND_CONTENT_TO_BLE", content)
        if (ctx != null)
            try {
                // Setting the package limits delivery to receivers in this app; nothing is sent
                // for a null context, and any exception while sending is ignored.
                intent.setPackage(ctx.packageName)
                ctx.sendBroadcast(intent)
            } catch (e: Exception) {
            }
    }
}
