package com.garvora.flowfit.receiver

import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.data.NotificationType
import com.orhanobut.logger.Logger
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Forwards an app notification to the band when that app is enabled in the preferences
internal suspend fun CoroutineScope.sendAppMsg(service: AlertService, packageName: String, content: String, title: String) {
    try {
        val appMsg = async { service.appMsgEnabledCheck() }.await()
        Logger.i(" appMsgList $packageName  $content  $appMsg  ${AppPreferences.isWhatsApp().toString()}")
        if (appMsg) {
            when {
                packageName.contains("com.tencent.mobileqq") && AppPreferences.isQQ() -> {
                    service.broadcastData(title, content, NotificationType.QQ.signal())
                }
                packageName.contains("com.tencent.mm") && AppPreferences.isWechat() -> {
                    service.broadcastData(title, content, NotificationType.WECHAT.signal())
                }
                packageName.contains("com.sina.weibo") && AppPreferences.isWeibo() -> {
                    service.broadcastData(title, content, NotificationType.WEIBO.signal())
                }
                packageName.contains("com.facebook") && AppPreferences.isFacebook() -> {
                    service.broadcastData(title, content, NotificationType.FACEBOOK.signal())
                }
                packageName.contains("com.twitter.android") && AppPreferences.isTwitter() -> {
                    service.broadcastData(title, content, NotificationType.Twitter.signal())
                }
                packageName.contains("com.whatsapp") && AppPreferences.isWhatsApp() -> {
                    service.broadcastData(title, content, NotificationType.WHATSAPP.signal())
                }
                packageName.contains("jp.naver.line.android") && AppPreferences.isLine() -> {
                    service.broadcastData(title, content, NotificationType.LINE.signal())
                }
                packageName.contains("com.kakao.talk") && AppPreferences.isKakaotal() -> {
                    service.broadcastData(title, content, NotificationType.KAKAOTALK.signal())
                }
                packageName.contains("com.instagram.android") && AppPreferences.isInstagram() -> {
                    service.broadcastData(title, content, NotificationType.INSTAGRAM.signal())
                }
                (packageName.contains("com.android.email") || packageName.contains("com.google.android.gm")) && AppPreferences.isEmail() -> {
                    service.broadcastData(title, content, NotificationType.EMAIL.signal())
                }
                (packageName.contains("com.microsoft.office.lync15") || packageName.contains("jp.co.quadsystem.skyphone")) && AppPreferences.isSkype() -> {
                    service.broadcastData(title, content, NotificationType.Skype.signal())
                }
                packageName.contains("com.snapchat.android") && AppPreferences.isSnapchat() -> {
                    service.broadcastData(title, content, NotificationType.Snapchat.signal())
                }
                packageName.contains("com.viber.voip") && AppPreferences.isViber() -> {
                    service.broadcastData(title, content, NotificationType.VIBER.signal())
                }
            }
        }
    } catch (e: Exception) {
        CrashReport.postCatchedException(e)
    }
}
