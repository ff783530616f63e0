/*
 * Wraps contact queries and call and ringer control in static companion functions that each take a
 * Context. Contact reads go through the ContentResolver: one maps a single number to a display
 * name, the other turns every phone row into a MyContacts entry. modifyingVolume keeps the ringer
 * mode it replaced in a companion field, so a mute call has to come before the matching unmute for
 * anything to be restored. Ending a call picks TelecomManager or reflection by API level, and
 * answering falls back from a shell key event to media-button broadcasts.
 */
package com.garvora.flowfit.utilities

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.Settings
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.KeyEvent

import androidx.core.app.ActivityCompat

import com.android.internal.telephony.ITelephony
import com.garvora.flowfit.base.model.bean.MyContacts

import java.io.IOException
import java.lang.reflect.Method

class ContactsUtil {
    companion object {
        const val NAME = ContactsContract.Contacts.DISPLAY_NAME
        const val NUM = ContactsContract.CommonDataKinds.Phone.NUMBER
        /**
         * Returns the display name of the first contact matching param, or param itself when there
         * is no match, the context is null or the query throws.
         */
        fun lookForContacts(context: Context?, param: String): String {
            var myNumber = param
            try {
                // Uri.encode keeps characters such as '+' or '#' in the number from breaking the
                // lookup path.
                val phoneLookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(param))
                val queryResult = context?.getContentResolver()?.query(phoneLookupUri, arrayOf(NAME, ContactsContract.PhoneLookup.NUMBER), null, null, null)
                queryResult?.run {
                    if (moveToFirst()) {
                        myNumber = getString(this.getColumnIndex(NAME))
                        return myNumber
                    }
                }
            } catch (e: Exception) {

            }
            return myNumber
        }

        /**
         * Each phone row becomes its own entry, so a contact with two numbers appears twice.
         */
        fun getAllContacts(context: Context): MutableList<MyContacts> {
            val contacts = mutableListOf<MyContacts>()
            val queryResult = context.contentResolver?.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(NUM, NAME), null, null, null)
            queryResult?.run {
                while (moveToNext()) {
                    val contact = MyContacts("","","",false,"", 2, "")
                    val name = getString(this.getColumnIndex(NAME)) ?: ""
                    contact.name = name
                    var number = getString(this.getColumnIndex(NUM)) ?: ""
                    // Dashes and spaces are stripped, so "12-34 56" becomes "123456".
                    number = number.replace("-", "")
                    number = number.replace(" ", "")
                    // Rows whose number is empty after stripping are skipped.
                    if (number.isBlank()) continue
                    contact.phone = number
                    contact.note = PinYinUtils.getPinyin(name)
                    if (contact.note.isNotBlank()) {
                        // headerWord is the first character of note, e.g. "abc" gives "a", and is
                        // only set when note is not blank.
                        val note = contact.note.substring(0..0)
                        contact.headerWord = note
                    }
                    contacts.add(contact)
                }
                close()
            }
            return contacts
        }

        //静音
        private var previousMuteMode: Int = -1

        /**
         * From Android N on, if notification policy access is missing, this opens that settings
         * screen and returns without touching the ringer, so the caller must call it again once
         * access is granted.
         */
        fun modifyingVolume(context: Context?, isMute: Boolean) {
            if (context == null) return
            val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //判断是否有 静音/取消静音 权限
                if (!notificationManager.isNotificationPolicyAccessGranted) {
                    val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    return
                }
            }
            val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (isMute) {
                // A second mute before an unmute overwrites the saved mode with SILENT, so the
                // later unmute restores SILENT.
                previousMuteMode = audioManager.ringerMode
                audioManager.ringerMode = AudioManager.RINGER_MODE_SILENT
                val volume = audioManager.getStreamVolume(AudioManager.STREAM_RING)
            } else {
                // -1 means nothing was saved, so an unmute without an earlier mute leaves the
                // ringer unchanged.
                if (previousMuteMode != -1) audioManager.ringerMode = previousMuteMode
                val volume = audioManager.getStreamVolume(AudioManager.STREAM_RING)
                previousMuteMode = -1
            }
        }

        // 关闭电话（来电或接通）
        fun endPhoneCall(context: Context) {
            try {
                // From API 28 TelecomManager.endCall is used; it returns quietly when
                // ANSWER_PHONE_CALLS is not granted.
                if (Build.VERSION.SDK_INT >= 28) {
                    val tm = context.getSystemService(Context.TELECOM_SERVICE) as (TelecomManager)
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED)
                        return
                    tm.endCall()
                } else {
                    @SuppressLint("WrongConstant")
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as (TelephonyManager)
                    //反射ITelephony
                    val class1: Class<Any> = Class.forName(tm.javaClass.name) as (Class<Any>)
                    // Older releases fetch the hidden ITelephony binder through the private
                    // getITelephony method, which setAccessible makes callable.
                    val method: Method = class1.getDeclaredMethod("getITelephony") as (Method)
                    method.setAccessible(true)
                    val telephonyService: Any = method.invoke(tm) as (Any) // 获取挂断的方法
                    //调用隐藏的endCall()
                    (telephonyService as (ITelephony)).endCall()
                }
            } catch (e: Exception) {
                // Any failure, including a missing method or a failed cast, is only printed, so
                // the caller gets no sign that the call stayed up.
                e.printStackTrace()
            }
        }

        /**
         * The HTC headset broadcast is sent once before the key event and again in finally, so it
         * goes out even if answering throws.
         */
        fun answerRingingCall(context: Context) {
            val am: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            //HTC手机未插耳机时模拟接入耳机
            val isHtcWithoutHeadset = Build.MANUFACTURER.toUpperCase() == "HTC" && !am.isWiredHeadsetOn()
            if (isHtcWithoutHeadset) broadcastHeadsetConnected(context)
            try {
                // Sends a headset-hook key press through the input shell command.
                Runtime.getRuntime().exec("input keyevent " +KeyEvent.KEYCODE_HEADSETHOOK);//模拟耳机按钮的点击事件
            } catch(e:IOException) {
                // When exec throws IOException, the same key is sent as a down and then an up
                // media-button broadcast.
                var buttonDown:Intent =  Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                var buttonUp:Intent =  Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                // Only receivers holding CALL_PRIVILEGED can receive these broadcasts.
                context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");
                context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
            } finally {
                if (isHtcWithoutHeadset) broadcastHeadsetConnected(context) //判断HTC手机是否模拟了耳机
            }
        }

        private fun broadcastHeadsetConnected(context:Context) { //模拟接入耳机
           var  i:Intent =  Intent(Intent.ACTION_HEADSET_PLUG);
            // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime,
            // not ones declared in a manifest.
            i.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            // Both calls from answerRingingCall send this same intent with state 0.
            i.putExtra("state", 0);
            i.putExtra("name", "mysms");
            try {
                context.sendOrderedBroadcast(i, null);
            } catch(e:Exception) {
                e.printStackTrace();
            }
        }
    }
}
