/*
 * Serializable pair of an integer sleep status and integer sleep time.
 */
package com.garvora.flowfit.entity

import java.io.Serializable

data class SleepData(var sleepStatus: Int, var sleepTime: Int) : Serializable {
}
