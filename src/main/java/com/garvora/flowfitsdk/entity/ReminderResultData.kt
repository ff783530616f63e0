/*
 * Wraps a single Int result code in a mutable, Serializable value object.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class ReminderResultData(
    var result:Int,
) : Serializable
