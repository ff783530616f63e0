/*
 * Holds one Int flag per named app, plus an other-apps flag, each defaulting to 0 when not passed.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * As a data class, equality and copy cover all eighteen flags, and Serializable allows Java object
 * serialization.
 */
data class DeviceReminderPushSupportSoftwareData(
    var isOtherOpen:Int=0,
    var isEmail:Int=0,
    var isFacebook:Int=0,
    var isWechat:Int=0,
    var isLine:Int=0,
    var isWeibo:Int=0,
    var isLinkedIn:Int=0,
    var isQQ:Int=0,
    var isWhatsApp:Int=0,
    var isViber:Int=0,
    var isInstagram:Int=0,
    var isKakaotalk:Int=0,
    var isMsn:Int=0,
    var isSnapchat:Int=0,
    var isSkype:Int=0,
    var isGmail:Int=0,
    var isTwitter:Int=0,
    var isGooglePlus:Int=0,
): Serializable
