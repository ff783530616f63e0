/*
 * A Serializable holder for two Long instants, one for falling asleep and one for waking up.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class SleepDateData(var fallASleepTime: Long,
                         var wakeUpDate: Long
):Serializable
