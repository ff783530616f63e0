/*
 * Sleep record with a date, fall-asleep and wake-up times that default to zero, stage totals, and
 * a details string that defaults to empty.
 */
package com.garvora.flowfit.db.data.sleep

data class Sleep(
    var date: Long,
    var fallASleepDate: Long = 0,
    var wakeUpDate: Long = 0,
    var deepTotal: Int,
    var lightTotal: Int,
    val soberTotal: Int,
    var sleepDetails: String = "",
)
