/*
 * Holds one alarm clock entry as a Serializable value, with every field defaulting to zero.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class AlarmClockData(
    val id: Int = 0,
    val time: Long = 0,
    val repeat: Int = 0,
    val isOpen: Int = 0,
    val hour: Int = 0,
    val minute: Int = 0,
    val label: Int = 0
) : Serializable
