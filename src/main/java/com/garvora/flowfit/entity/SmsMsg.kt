/*
 * Holds a message title and content; only content may be null.
 */
package com.garvora.flowfit.entity

data class SmsMsg(
    var title: String,
    var content: String?
)
