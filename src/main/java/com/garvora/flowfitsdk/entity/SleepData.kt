/*
 * A Serializable pair of Int sleep status and Int sleep time values.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class SleepData(
    var sleepStatus:Int,
    var sleepTime:Int
) : Serializable
