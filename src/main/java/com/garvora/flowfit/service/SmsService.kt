/*
 * Forwards incoming SMS messages to a paired device. It watches the SMS content provider and
 * registers an SmsReceiver. A change URI is read on a background HandlerThread, and the sender is
 * resolved to a contact name. The name and body are queued as an SmsMsg. A one-second Timer takes
 * one message at a time from the queue and broadcasts it inside the app. The next message is held
 * back until an EventBus SmsMsg event arrives or 1.5 seconds pass. onBind must run first, because
 * it starts the observer, the worker thread, the EventBus registration and the timer.
 */
package com.garvora.flowfit.service

import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.provider.BaseColumns
import android.util.Log
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.StringUtils
import com.garvora.flowfit.entity.SmsMsg
import com.garvora.flowfit.receiver.SmsReceiver
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ContactsUtil
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

/**
 * 短信
 */
@Deprecated("Android 12 短信 使用此方法更新 ")
class SmsService : Service() {
    private var threadHandler: Handler? = null
    private var handlerThread: HandlerThread? = null
    var smsReceiver: SmsReceiver? = null
    /**
     * Handler() binds to the looper of the thread that builds the service, so onChange runs on
     * that thread.
     */
    private val contentObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            Logger.e("contentObserver  onChange   uri== $uri")
            // Every change is ignored while AppPreferences.SMS is false.
            if (!AppPreferences.SMS) return

            if (uri != null) {
                val uriStr = uri.toString()
                // The Xiaomi and Vivo branches skip the URI pattern check and the duplicate check.
                // They rebuild an inbox URI from the last path segment of whatever URI was
                // reported.
                if (RomUtils.isXiaomi()) {

                    PermissionUtils.permission("android.permission.READ_SMS")
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                val smsId = uriStr.substring(uriStr.lastIndexOf("/") + 1)
                                Logger.i("content://sms/inbox/$smsId")
                                getSMSBody(Uri.parse("content://sms/inbox/$smsId"))
                            }

                            override fun onDenied() {
                                Logger.e("未授权读取短信")
                            }
                        }).request()
                } else if (RomUtils.isVivo()) {

                    PermissionUtils.permission("android.permission.READ_SMS")
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                val smsId = uriStr.substring(uriStr.lastIndexOf("/") + 1)
                                Logger.i("content://sms/inbox/$smsId")
                                getSMSBody(Uri.parse("content://sms/inbox/$smsId"))
                            }

                            override fun onDenied() {
                                Logger.e("未授权读取短信")
                            }
                        }).request()
                } else {
                    val uriString: String = uri.toString().split("?")[0]
                    if (!uriString.matches(Regex("content://sms/inbox/\\d+")) && !uriString.matches(
                            Regex("content://sms/\\d+")
                        ) ) {
                        return
                    }
                    // The duplicate check compares the full URI string, query included, against
                    // stringList, which is shared by all instances. The same URI is therefore read
                    // at most once.
                    if (!stringList.contains(uriStr)) {
                        stringList.add(uriStr)
                        PermissionUtils.permission("android.permission.READ_SMS")
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    getSMSBody(Uri.parse(uriStr))
                                }

                                override fun onDenied() {
                                    Logger.e("未授权读取短信")
                                }
                            }).request()
                    } else {
                        Logger.e("contentObserver  存在重复 直接返回")
                        return
                    }
                }

            }
        }
    }

    /**
     * Runs on the main thread when an SmsMsg event is posted. Clearing waitForMsg lets the next
     * timer tick send the next queued message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(sms: com.garvora.flowfitsdk.ble.data.SmsMsg) {
        Logger.i("短信发送完成")
        waitForMsg = false
    }

    override fun onCreate() {
        super.onCreate()
        Logger.i("启动短信监听")
        regisSms()
    }

    /**
     * Registers SmsReceiver for the four listed actions. It is called from onCreate, so the
     * receiver is registered before any bind.
     */
    fun regisSms() {
        val filter = IntentFilter()
        filter.addAction("android.provider.Telephony.SMS_RECEIVED")
        filter.addAction("android.provider.Telephony.SMS_READ")
        filter.addAction("android.provider.Telephony.SMS_RECEIVED2")
        filter.addAction("android.provider.Telephony.SMS_RECEIVED_2")
        smsReceiver = SmsReceiver()
        registerReceiver(smsReceiver, filter)
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    fun unRegisSms() {
        smsReceiver?.let {
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
    }

    /**
     * Lets a bound client reach this service instance directly.
     */
    class MyBinder(val smsService: SmsService) : Binder() {
        fun getService(): SmsService {
            return smsService
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        contentResolver.registerContentObserver(Uri.parse("content://sms/"), true, contentObserver)
        handlerThread = object : HandlerThread("sms") {
            override fun onLooperPrepared() {
                super.onLooperPrepared()
                // threadHandler is set only once this looper is ready. Until then, getSMSBody
                // drops its requests.
                this@SmsService.threadHandler = Handler(handlerThread?.looper!!)
            }
        }
        handlerThread!!.start()

        // Registers for the completion events and then starts a Timer. The timer first fires after
        // 500 ms.
        EventBus.getDefault().register(this)
        //每隔1秒运行一次TimerTask类中的run方法
        Timer().schedule(
            mTimeCounterRunnable, 500,
            1000
        )
        return MyBinder(this)
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Stops the observer and the EventBus subscription that onBind started.
        contentResolver.unregisterContentObserver(contentObserver)
        EventBus.getDefault().unregister(this)
        mHandle.removeCallbacks(mTimeCounterRunnable)
        return super.onUnbind(intent)
    }

    /**
     * Posts the shared runnable with a 200 ms delay. Because one runnable object is reused, a
     * second call within that delay replaces the uri the pending run will read.
     */
    internal fun getSMSBody(uri: Uri) {
        threadHandler?.let {
            runnable.uri = uri
            runnable.contentResolver = contentResolver
            threadHandler!!.postDelayed(runnable, 200)
        }
    }

    /**
     * Holds the resolver and uri that getSMSBody writes just before posting. The run is skipped if
     * either of them is null.
     */
    private val runnable = object : Runnable {
        var contentResolver: ContentResolver? = null
        var uri: Uri? = null

        override fun run() {
            if (contentResolver != null && uri != null) {
                // 获得短信的全部内容
                val STR_SMS_OBJECT: Array<out String?> = arrayOf(
                    BaseColumns._ID,
                    "body",/* 短信内容 */
                    "read",
                    "address",/* 发件人地址，即手机号 */
                    "person",/*发送人*/

                )
                // Results are sorted newest first, so the first row is the most recent message for
                // this URI.
                val cursor = contentResolver!!.query(uri!!, STR_SMS_OBJECT, null, null, "date desc")
                val nootiList: MutableList<String> = ArrayList()
                val stringBuilder = StringBuilder()
                if (cursor != null) {
                    val _idColumn: Int = cursor.getColumnIndex(BaseColumns._ID)

                    val bodyColumn: Int = cursor.getColumnIndex("body")
                    val readColumn: Int = cursor.getColumnIndex("read")
                    val addressColumn: Int = cursor.getColumnIndex("address")
                    val personColumn: Int = cursor.getColumnIndex("person")

                    // An empty cursor leaves nootiList empty, and nothing is queued.
                    val count: Int = cursor.count
                    if (count > 0) {

                        cursor?.moveToFirst()
                        do {
                            val _id: Int = cursor.getInt(_idColumn)
                            val body: String? = cursor.getString(bodyColumn)
                            val read: String? = cursor.getString(readColumn)
                            val address: String? = cursor.getString(addressColumn)
                            val person: String? = cursor.getString(personColumn)
                            var name = ""
                            var selectAddress: String? = address

                            if (StringUtils.isEmpty(selectAddress)) {
                                selectAddress = ""
                            }
                            // A blank or missing address skips the contact lookup, so the name
                            // stays "".
                            if (selectAddress!!.isNotBlank()) {
                                name =
                                    ContactsUtil.lookForContacts(this@SmsService, selectAddress)
                            }

                            // Name and body are joined with "~" so that broadcastData can later
                            // split them back into a title and a content.
                            nootiList.add("${name}~${body}")

                            // The builder is used only for the log line after the loop.
                            stringBuilder.append("id=$_id nickname=$name ")
                            stringBuilder.append("body=$body")
                            stringBuilder.append("read=$read person=$person")
                            stringBuilder.append("\n")
                        } while (cursor.moveToNext())
                    }

                }
                Log.e("stringBuilder", "stringBuilder==$stringBuilder")
                // Only the first row, the newest one, is queued.
                if (nootiList.isNotEmpty()) {
                    val first = nootiList.first()
                  broadcastData(
                      this@SmsService,first.split("~")[0],first.split("~")[1]
                  )
                }

                cursor?.close();
            }
        }
    }

    /**
     * 将短信加入待发送队列，与上一次发送的内容相同则跳过
     */
    private fun broadcastData(ctx: Context, title: String ,content :String) {
        Logger.e("上一次      内容 ： $lastSendSmsMsg")
        // A message is skipped when title plus content equals the last one sent. For example,
        // after "Ann" + "hi", a second "Annhi" is dropped.
        if (!StringUtils.isTrimEmpty(lastSendSmsMsg) && lastSendSmsMsg == (title+content)) return
        smsMsgList.offer(SmsMsg("$title",content))

    }

    //定时读取
    val mHandle = Handler()
    /**
     * FIFO queue: offer in broadcastData appends, and the timer's poll removes the head.
     */
    private val smsMsgList: LinkedList<SmsMsg> = LinkedList()
    /**
     * This flag is true from the moment a message is broadcast until the completion event arrives
     * or the 1.5 s timeout clears it.
     */
    private var waitForMsg = false

    //定时从队列中取出短信，广播发送到设备
    var mTimeCounterRunnable: TimerTask = object : TimerTask() {
        override fun run() {
            // This runs on the Timer's own thread. At most one message is sent per tick, and only
            // while no earlier send is waiting.
            if (smsMsgList.size > 0 && !waitForMsg) {
                waitForMsg = true
                Logger.i("waitForMsg  $waitForMsg")
                val msg: SmsMsg = smsMsgList.poll()
                if (ObjectUtils.isNotEmpty(msg)) {
                    val intent =
                        Intent("com.garvora.flowfit.ACTION_SEND_SMS_TO_BLE")
                    // setPackage limits delivery of the broadcast to receivers in this app.
                    intent.setPackage(this@SmsService.packageName)
                    intent.putExtra(
                        "com.garvora.flowfit.EXTRA_SEND_TITLE_TO_BLE",
                        msg.title
                    )
                    intent.putExtra(
                        "com.garvora.flowfit.EXTRA_SEND_CONTENT_TO_BLE",
                        msg.content
                    )
                    try {
                        this@SmsService.sendBroadcast(intent)
                        // Posted to mHandle, which runs on the thread that built the service. If
                        // no completion event arrives within 1500 ms, the flag is reset so the
                        // queue keeps moving.
                        mHandle.postDelayed(object : Runnable {
                            override fun run() {
                                if (waitForMsg) { //1.5秒后仍未收到短信发送完成的消息
                                    waitForMsg = false
                                }
                            }
                        }, 1500) //这里如果没有收到短信发送完成的回调（onGetMessage），那么重置状态，不会阻塞
                    } catch (e: java.lang.Exception) {
                        Logger.i("发短信失败", e)
                    }
                    // The message is recorded as sent even when sendBroadcast threw.
                    lastSendSmsMsg = msg.title.toString() + msg.content
                }
            }
        }
    }


    /**
     * These values live in the companion object, so they outlast a single service instance and are
     * shared by every instance.
     */
    companion object {
        val stringList = mutableListOf<String>()

        var lastSendSmsMsg =""

    }

}
