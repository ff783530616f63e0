/*
 * Mutable data class holding a required title, optional content, a package name defaulting to
 * null, and a Byte type code.
 */
package com.garvora.flowfit.entity

data class NotityAppMsg(
    var title:String,
    var content:String?,
    var packageName:String?=null,
    var type:Byte
)
