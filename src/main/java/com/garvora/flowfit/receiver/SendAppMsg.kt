/*
 * Decides whether one phone notification goes to the band and under which type. A flag from the
 * service is checked first. Then the package name is matched against fixed substrings, one app at
 * a time, and each match also needs that app's preference to be on. Apps that no fixed branch
 * takes are looked up in the stored push list. Any exception is reported to the crash reporter,
 * and the notification is dropped.
 */
package com.garvora.flowfit.receiver

import com.garvora.flowfit.db.data.push.AppPushRepository
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.data.NotificationType
import com.orhanobut.logger.Logger
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Forwards an app notification to the band when that app is enabled in the preferences
internal suspend fun CoroutineScope.sendAppMsg(service: AlertService, packageName: String, content: String, title: String) {
    try {
        // getDiso runs in a child coroutine of this scope and is awaited at once, so every check
        // below waits until the flag is known; a false flag sends nothing.
        val appMsg = async { service.getDiso() }.await()
        Logger.i(" appMsgList $packageName  $content  $appMsg  ${AppPreferences.whatsApp.toString()}")
        if (appMsg) {
            // Only the first true branch runs. A name matches by substring, so "com.whatsapp.w4b"
            // is sent as WHATSAPP. If a package matches but its preference is off, that branch is
            // false and later branches, the stored list included, are still tried.
            when {
                packageName.contains("com.tencent.mobileqq") && AppPreferences.QQ -> {
                    service.broadcastData(title, content, NotificationType.QQ.signal())
                }
                packageName.contains("com.tencent.mm") && AppPreferences.wechat -> {
                    service.broadcastData(title, content, NotificationType.WECHAT.signal())
                }
                packageName.contains("com.sina.weibo") && AppPreferences.weibo -> {
                    service.broadcastData(title, content, NotificationType.WEIBO.signal())
                }
                packageName.contains("com.facebook") && AppPreferences.facebook -> {
                    service.broadcastData(title, content, NotificationType.FACEBOOK.signal())
                }
                packageName.contains("com.twitter.android") && AppPreferences.twitter -> {
                    service.broadcastData(title, content, NotificationType.Twitter.signal())
                }
                packageName.contains("com.whatsapp") && AppPreferences.whatsApp -> {
                    service.broadcastData(title, content, NotificationType.WHATSAPP.signal())
                }
                packageName.contains("jp.naver.line.android") && AppPreferences.line -> {
                    service.broadcastData(title, content, NotificationType.LINE.signal())
                }
                packageName.contains("com.kakao.talk") && AppPreferences.kakaotal -> {
                    service.broadcastData(title, content, NotificationType.KAKAOTALK.signal())
                }
                packageName.contains("com.instagram.android") && AppPreferences.instagram -> {
                    service.broadcastData(title, content, NotificationType.INSTAGRAM.signal())
                }
                (packageName.contains("com.android.email") || packageName.contains("com.google.android.gm")) && AppPreferences.email -> {
                    service.broadcastData(title, content, NotificationType.EMAIL.signal())
                }
                (packageName.contains("com.microsoft.office.lync15") || packageName.contains("jp.co.quadsystem.skyphone")) && AppPreferences.skype -> {
                    service.broadcastData(title, content, NotificationType.Skype.signal())
                }
                packageName.contains("com.snapchat.android") && AppPreferences.snapchat -> {
                    service.broadcastData(title, content, NotificationType.Snapchat.signal())
                }
                packageName.contains("com.viber.voip") && AppPreferences.viber -> {
                    service.broadcastData(title, content, NotificationType.VIBER.signal())
                }
                // Unlike the branches above, this needs an exact package match and isOpen equal to
                // 1. A null list counts as empty, so nothing is sent.
                AppPushRepository().getAll().orEmpty().any { it.packages == packageName && it.isOpen == 1 } -> {
                    service.broadcastData(title, content, NotificationType.OTHER.signal())
                }
            }
        }
    } catch (e: Exception) {
        // Reports the exception and returns normally, so the caller never sees the failure.
        CrashReport.postCatchedException(e)
    }
}
