/*
 * Listens for posted status-bar notifications, cleans their title and text, and passes them to
 * sendAppMsg unless the night do-not-disturb window stored in the device info covers the current
 * time. onNotificationPosted normalises the strings and calls addAppMsg, which launches a
 * coroutine that runs getDiso on the IO dispatcher before sending. A second path queues messages
 * in appMsgList through broadcastData; the runnable body written in this class drains that queue
 * one item per two-second tick while waitForMsg is false, and an EventBus AppMsg event clears that
 * flag. onCreate must run first, because it creates the handler, registers with EventBus and posts
 * the timer that onDestroy removes.
 */
package com.garvora.flowfit.receiver

import android.app.Notification
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.annotation.RequiresApi

import com.blankj.utilcode.util.ObjectUtils
import com.google.gson.Gson
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.entity.NotityAppMsg
import com.garvora.flowfit.utilities.PermissionUtils
import com.garvora.flowfitsdk.ble.data.AppMsg
import com.garvora.flowfitsdk.entity.DeviceDoNotDisturbModeAtNightData
import com.garvora.flowfitsdk.util.BleContants
import com.orhanobut.logger.Logger

import java.lang.reflect.Field
import java.util.Calendar
import java.util.Date
import java.util.LinkedList

import kotlin.io.NoSuchFileException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlertService : NotificationListenerService() {

    /**
     * FIFO queue: broadcastData offers at the tail and the timer polls from the head. It is
     * emptied in onCreate, in onDestroy, and on any tick where BleContants.IC_FR is false.
     */
    internal val appMsgList = LinkedList<NotityAppMsg>()
    private lateinit var mHandler: Handler
    /**
     * While true, the timer sends nothing. onGetMessage clears it, and so does any tick where
     * BleContants.IC_FR is false.
     */
    internal var waitForMsg: Boolean = false //等待app发送消息结果
    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    /**
     * The handler is bound to the main looper, so the timer ticks and the MAIN-mode EventBus
     * callback run on the same thread. The first tick comes one second after creation.
     */
    override fun onCreate() {
        super.onCreate()
        appMsgList.clear()
        mHandler = Handler(Looper.getMainLooper())
        EventBus.getDefault().register(this)
        mTimeCounterRunnable = AlertServiceTimeCounterRunnable(this, mHandler)
        mHandler.postDelayed(mTimeCounterRunnable, 1000)
    }

    /**
     * This relies on onCreate having set mHandler, since the lateinit field throws if it is read
     * before that. Removing the callbacks stops the self-reposting timer.
     */
    override fun onDestroy() {
        appMsgList.clear()
        EventBus.getDefault().unregister(this)
        PermissionUtils.requestRebindNotificationListenerService(this)
        mHandler.removeCallbacks(mTimeCounterRunnable)
        super.onDestroy()

    }


    /**
     * Any AppMsg posted on EventBus lifts the wait, so the next timer tick may send the next
     * queued message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(appMsg: AppMsg) {
        Logger.i("收到 event bus app 消息")
        waitForMsg = false
    }


    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        // The fallback empty package name matches none of the constants below and so takes the
        // final else branch.
        val packageName = if (ObjectUtils.isNotEmpty(sbn)) {
            sbn.packageName
        } else {
            ""
        }
        val notification = sbn.notification
        val tickerText = notification.tickerText
        var title = ""
        var text = ""
        val extras = notification.extras
        // Bundle.get may return null, and calling toString on it gives the literal string "null".
        // That is why the text is compared against "null" after trimming.
        if (extras != null) {
            title = extras.get(Notification.EXTRA_TITLE).toString()
            text = extras.get(Notification.EXTRA_TEXT).toString()
        }
        if (text.isNullOrBlank() || title.isNullOrBlank())
            return

        title = title.trim()
        text = text.trim()
        if (text == "null")
            return
        // This removes any repetition of the sender's title inside the body. For example, title
        // "Ann" and text "Ann: hi" become ": hi".
        text = text.replace(title, "")
        // The display key is the title cut at the first bracket, with full-width brackets
        // normalised first. For example, "Team（2）" becomes "Team(2)" and then "Team". The result
        // is trimmed only when the bracketed emoji marker is also present.
        var key_tmp = title.replace("（", "(")
        if (key_tmp.contains("(")) {
            key_tmp = key_tmp.split("(")[0]
        }
        if (key_tmp.contains("[表情]")) {
            key_tmp = key_tmp.replace("\\[表情\\]".toRegex(), "")
            key_tmp = key_tmp.trim()
        }
        // Full-width colons are turned into ASCII colons, so ": hi" and "：hi" are sent alike.
        text = text.replace("：", ":")
        // Matching uses substring contains, so "com.facebook" also catches packages such as
        // "com.facebook.orca". Every branch, including else, makes the same call.
        if (packageName.contains(NOTIFICATION_PACKAGE_MOBILEQQ)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_WECHAT)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_WEIBO)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_FACEBOOK)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_TWITTER)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_WHATSAPP)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_LINE)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_KAKAOTALK)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_INSTAGRAM)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_EMAIL)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_GMALL)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_SKYPE_APP)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_SKYPE_PHONE)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_SNAPCHAT)) {
            addAppMsg(key_tmp, text, packageName)
        } else if (packageName.contains(NOTIFICATION_PACKAGE_VIBER)) {
            addAppMsg(key_tmp, text, packageName)
        } else {
            // 其他应用：在"其他应用"里打开的才转发 (sendAppMsg)
            addAppMsg(key_tmp, text, packageName)
        }
    }


    /**
     * This acts only when the lowercased package is the Samsung in-call UI and the upper-cased
     * channel id is CHANNEL_ID_INCOMING_CALL. It then uses reflection on the RemoteViews private
     * mActions list, takes the entry at index 2, and reads its value field when its methodName is
     * "setText".
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    private fun adaptCallPhone(paramNotification: Notification, paramString: String) {
        var str = paramString
        str = paramString.lowercase()
        if ("com.samsung.android.incallui" == str) {
            str = paramNotification.channelId
            str = str.uppercase()
            if ("CHANNEL_ID_INCOMING_CALL" == str) {
                try {
                    val localRemoteViews = paramNotification.contentView
                    val localField1 = localRemoteViews!!.javaClass.getDeclaredField("mActions")
                    localField1.setAccessible(true)
                    val localArrayList = localField1[localRemoteViews] as ArrayList<Field>
                    val localObject = localArrayList[2]
                    var localField2 = localObject.javaClass.getDeclaredField("methodName")
                    localField2.setAccessible(true)
                    if ("setText" == localField2[localObject]) {
                        localField2 = localObject.javaClass.getDeclaredField("value")
                        localField2.setAccessible(true)
                        localField2[localObject].toString()
                    }
                } catch (localThrowable: NoSuchFileException) {
                }

            }
        }
    }

    /**
     * Checks run in order and use substring matching. Any package not listed, including the empty
     * string, falls through to IC_VIBER.
     */
    private fun addAppMsg(title: String, content: String, packageName: String) = GlobalScope.launch {
        // Message type code sent to the device for the source app
        val type = when {
            packageName.contains(NOTIFICATION_PACKAGE_MOBILEQQ) -> BleContants.IC_QQ
            packageName.contains(NOTIFICATION_PACKAGE_WECHAT) -> BleContants.IC_WECHAT
            packageName.contains(NOTIFICATION_PACKAGE_WEIBO) -> BleContants.IC_WEIBO
            packageName.contains(NOTIFICATION_PACKAGE_FACEBOOK) -> BleContants.IC_FACEBOOK
            packageName.contains(NOTIFICATION_PACKAGE_TWITTER) -> BleContants.IC_TWITTER
            packageName.contains(NOTIFICATION_PACKAGE_WHATSAPP) -> BleContants.IC_WHATSAPP
            packageName.contains(NOTIFICATION_PACKAGE_LINE) -> BleContants.IC_LINE
            packageName.contains(NOTIFICATION_PACKAGE_KAKAOTALK) -> BleContants.IC_KAKAOTALK
            packageName.contains(NOTIFICATION_PACKAGE_INSTAGRAM) -> BleContants.IC_INSTAGRAM
            packageName.contains(NOTIFICATION_PACKAGE_EMAIL) -> BleContants.IC_EMAIL
            packageName.contains(NOTIFICATION_PACKAGE_GMALL) -> BleContants.IC_GMAIL
            packageName.contains(NOTIFICATION_PACKAGE_SKYPE_APP) -> BleContants.IC_SKYPE
            packageName.contains(NOTIFICATION_PACKAGE_SKYPE_PHONE) -> BleContants.IC_SKYPE
            packageName.contains(NOTIFICATION_PACKAGE_SNAPCHAT) -> BleContants.IC_SNAPCHAT
            else -> BleContants.IC_VIBER
        }
        // The device-info lookup runs on the IO dispatcher. When getDiso returns false, the
        // notification is dropped, not queued for later.
        val b = withContext(Dispatchers.IO) { getDiso() }
        if (b)
            sendAppMsg(this@AlertService, packageName, content, title)
    }

    /**
     * Returns false only when a stored setting has isOpen == 1 and the current time falls strictly
     * inside the start–end window. A missing device info record or a closed setting returns true.
     */
    suspend fun getDiso(): Boolean {
        val deviceInfo = DeviceInfoRepository().getDeviceInfo()
        if (ObjectUtils.isNotEmpty(deviceInfo)) {
            val doNotDisturbModeAtNightData = Gson().fromJson<DeviceDoNotDisturbModeAtNightData>(
                deviceInfo!!.not_disturb,
                DeviceDoNotDisturbModeAtNightData::class.java
            )
            if (doNotDisturbModeAtNightData.isOpen == 1) {

                val startTime = Calendar.getInstance()
                startTime.set(Calendar.HOUR_OF_DAY, (doNotDisturbModeAtNightData.startHour))
                startTime.set(Calendar.MINUTE, (doNotDisturbModeAtNightData.startMinute))
                startTime.set(Calendar.SECOND, 0)
                val endTime = Calendar.getInstance()
                // When the end hour is before the start hour, the window crosses midnight. Take
                // 22:00–07:00. At 02:30, 150 < 420, so the start moves to yesterday 22:00 and
                // 02:30 is inside the window. At 23:00, 1380 ≥ 420, so the end moves to tomorrow
                // 07:00 and 23:00 is inside. At 12:00, the end is also moved to tomorrow, but
                // 12:00 is before today's 22:00 start, so the call returns true.
                if (doNotDisturbModeAtNightData.endHour < doNotDisturbModeAtNightData.startHour) {
                    val now = Calendar.getInstance()
                    if (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) <
                        doNotDisturbModeAtNightData.endHour * 60 + doNotDisturbModeAtNightData.endMinute
                    ) {
                        startTime.add(Calendar.DAY_OF_MONTH, -1)
                    } else {
                        endTime.add(Calendar.DAY_OF_MONTH, 1)
                    }
                }
                val sTime = startTime.time
                // Setting the hour and minute after the day shift keeps the shifted date. Seconds
                // are zeroed so the window bounds fall on whole minutes.
                endTime.set(Calendar.HOUR_OF_DAY, (doNotDisturbModeAtNightData.endHour))
                endTime.set(Calendar.MINUTE, (doNotDisturbModeAtNightData.endMinute))
                endTime.set(Calendar.SECOND, (0))
                val eTime = endTime.time
                val date = Date()
                if (date.after(sTime) && date.before(eTime)) {
                    return false
                }
                //开启
                return true
            } else {//关闭 直接发送
                return true
            }
        }
        return true
    }





    /**
     * Only queues the message; the timer sends it later. The queue has no size limit.
     */
    fun broadcastData(title: String, content: String, type: Byte) {
        Logger.i(" appMsgList ${BleContants.IC_FR}  ${appMsgList.size}  $waitForMsg  $content")
        appMsgList.offer(NotityAppMsg(title, content, packageName, type))

    }


    /**
     * On each tick, at most one queued message is sent, and only while BleContants.IC_FR is true
     * and no result is awaited. Otherwise the queue and the wait flag are reset. The runnable
     * always reposts itself every 2000 ms until onDestroy removes it.
     */
    var mTimeCounterRunnable: Runnable = object : Runnable { override fun run() {
        if (BleContants.IC_FR) {
            if (appMsgList.isNotEmpty() && !waitForMsg) {
                val msg = appMsgList.poll()
                // Null package or content fields are sent as empty strings.
                AppScope.launch { sendAppMsg(this@AlertService, msg.packageName ?: "", msg.content ?: "", msg.title) }
            }
        } else {
            appMsgList.clear()
            waitForMsg = false
        }

        mHandler.postDelayed(this, 2000)
    } }


    companion object {
        /**
         * These are used as substrings of the notifying package name, not exact matches.
         */
        private const val NOTIFICATION_PACKAGE_FACEBOOK = "com.facebook"
        private const val NOTIFICATION_PACKAGE_MMS = "com.android.mms"
        private const val NOTIFICATION_PACKAGE_EMAIL = "com.android.email"
        private const val NOTIFICATION_PACKAGE_GMALL = "com.google.android.gm"
        private const val NOTIFICATION_PACKAGE_WHATSAPP = "com.whatsapp"
        private const val NOTIFICATION_PACKAGE_LINE = "jp.naver.line.android"
        private const val NOTIFICATION_PACKAGE_WECHAT = "com.tencent.mm"
        private const val NOTIFICATION_PACKAGE_WEIBO = "com.sina.weibo"
        private const val NOTIFICATION_PACKAGE_TWITTER = "com.twitter.android"
        private const val NOTIFICATION_PACKAGE_MOBILEQQ = "com.tencent.mobileqq"
        private const val NOTIFICATION_PACKAGE_FACEBOOK_MESSAGE = "com.facebook.orca"
        private const val NOTIFICATION_PACKAGE_FACEBOOK_NEW = "com.facebook.katana"
        private const val NOTIFICATION_PACKAGE_SKYPE_PHONE = "jp.co.quadsystem.skyphone"
        private const val NOTIFICATION_PACKAGE_SKYPE_APP = "com.microsoft.office.lync15"
        private const val NOTIFICATION_PACKAGE_KAKAOTALK = "com.kakao.talk" //Kakaotalk_Mobile
        private const val NOTIFICATION_PACKAGE_INSTAGRAM = "com.instagram.android" //Instagram
        private const val NOTIFICATION_PACKAGE_SNAPCHAT = "com.snapchat.android"
        private const val NOTIFICATION_PACKAGE_VIBER = "com.viber.voip"
    }


}
