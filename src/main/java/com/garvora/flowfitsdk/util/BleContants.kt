package com.garvora.flowfitsdk.util

import com.garvora.flowfitsdk.ble.data.NotificationType

/**
 * 蓝牙相关的全局常量与状态
 */
object BleContants {
    /** 中科蓝讯芯片（连接时发现其 OTA 服务） */
    var IC_BT = false

    /** 富芮坤芯片（连接时发现其 OTA 服务） */
    var IC_FR = false

    /** 正在传输自定义表盘 */
    var runCustom = false

    var isRunCustom: Boolean
        get() = runCustom
        @JvmName("setIsRunCustom") set(value) {
            runCustom = value
        }

    @JvmName("changeRunCustom")
    fun setRunCustom(run: Boolean) {
        runCustom = run
    }

    /** 正在传输的在线表盘编号 */
    var moreDialCode = 0
        private set

    @JvmName("changeMoreDialCode")
    fun setMoreDialCode(code: Int) {
        moreDialCode = code
    }

    // 推送给手表的消息来源类型
    val IC_EMAIL = NotificationType.EMAIL.signal()
    val IC_GMAIL = NotificationType.EMAIL.signal()
    val IC_FACEBOOK = NotificationType.FACEBOOK.signal()
    val IC_WECHAT = NotificationType.WECHAT.signal()
    val IC_LINE = NotificationType.LINE.signal()
    val IC_WEIBO = NotificationType.WEIBO.signal()
    val IC_QQ = NotificationType.QQ.signal()
    val IC_WHATSAPP = NotificationType.WHATSAPP.signal()
    val IC_VIBER = NotificationType.VIBER.signal()
    val IC_INSTAGRAM = NotificationType.INSTAGRAM.signal()
    val IC_KAKAOTALK = NotificationType.KAKAOTALK.signal()
    val IC_SNAPCHAT = NotificationType.Snapchat.signal()
    val IC_SKYPE = NotificationType.Skype.signal()
    val IC_TWITTER = NotificationType.Twitter.signal()
}
