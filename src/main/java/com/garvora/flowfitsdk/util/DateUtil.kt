package com.garvora.flowfitsdk.util

import java.util.Calendar
import java.util.Date

/**
 * 日期工具（月份 1-12）
 */
object DateUtil {

    private fun calendar(timeInMillis: Long) = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }

    fun getYear(timeInMillis: Long) = calendar(timeInMillis).get(Calendar.YEAR)

    fun getMonth(timeInMillis: Long) = calendar(timeInMillis).get(Calendar.MONTH) + 1

    fun getDay(timeInMillis: Long) = calendar(timeInMillis).get(Calendar.DAY_OF_MONTH)

    fun convertLongToDate(timeInMillis: Long) = Date(timeInMillis)
}
