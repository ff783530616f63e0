/*
 * Serializable reminder setting holding a type, an integer open flag and a boolean enable flag.
 */
package com.garvora.flowfit.entity

import java.io.Serializable

data class DeviceReminderPush(
    var type: String = "",
    var isOpen: Int = 0,
    var enable:Boolean):Serializable
