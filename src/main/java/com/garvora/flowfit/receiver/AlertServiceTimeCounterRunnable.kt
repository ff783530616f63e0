/*
 * Drains the alert service's queue of app messages at most one per tick and rebroadcasts each as
 * an intent carrying title, content and type, limited to the app's own package. The loop runs on
 * mHandler: every run reposts itself after 1000 ms, whether or not anything was sent. The
 * service's waitForMsg flag gates sending: it is set just before a broadcast and cleared by a
 * delayed runnable 1000 ms later, so while it is true queued messages wait.
 */
package com.garvora.flowfit.receiver

import android.content.Intent
import android.os.Handler
import com.blankj.utilcode.util.ObjectUtils
import com.garvora.flowfit.service.LifeFitService
import com.orhanobut.logger.Logger

class AlertServiceTimeCounterRunnable(private val service: AlertService, private val mHandler: Handler) : Runnable {
    override fun run() {
        // A message is taken only when the queue has items and no earlier send is pending;
        // otherwise this tick only reschedules itself.
        if (service.appMsgList.size > 0 && !service.waitForMsg) {
            val msg = service.appMsgList.poll()
            if (ObjectUtils.isNotEmpty(msg)) {
                val it = Intent("com.garvora.flowfit.ACTION_SEND_MESSAGE_TO_BLE")
                it.run {
                    putExtra("com.garvora.flowfit.EXTRA_SEND_TITLE_TO_BLE", msg.title)
                    putExtra("com.garvora.flowfit.EXTRA_SEND_CONTENT_TO_BLE", msg.content)
                    putExtra("com.garvora.flowfit.EXTRA_SEND_TYPE_TO_BLE", msg.type)
                    setPackage(service.packageName)
                }
                LifeFitService.setLastSendMsg(msg.content.toString());

                try {
                    // The flag is raised before sending so the next tick skips. The delayed
                    // runnable clears it after 1000 ms whether or not a reply ever arrives, so the
                    // queue cannot stay blocked.
                    service.waitForMsg = true
                    service.sendBroadcast(it)
                    mHandler.postDelayed(Runnable {
                        if (service.waitForMsg) {
                            service.waitForMsg = false
                        }
                    }, 1000)
                } catch (e: Exception) {
                    Logger.i("发送qq/微信失败", e)
                }
            }
        }
        // This repost sits outside every branch, so the loop keeps running after empty ticks and
        // failed sends until its callbacks are removed from mHandler.
        mHandler.postDelayed(this, 1000)
    }
}
