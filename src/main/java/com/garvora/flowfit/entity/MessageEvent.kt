/*
 * Tags an untyped payload and an optional extra value with a type string.
 */
package com.garvora.flowfit.entity

data class MessageEvent(var type: String, var bean: Any?, var expan: Any? = null)
