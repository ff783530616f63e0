/*
 * Reads and writes heart-rate history through the DAO of the FlowFitDatabase singleton, which is
 * looked up with the application context on every call. Inserts run on the caller's thread, while
 * each public suspend query switches to Dispatchers.IO before it touches the database. The month
 * view builds one day-by-day list per month, from the month of the year's earliest record up to
 * the current month. Days without data get zero-valued placeholders, and -1 placeholders are added
 * before the first day so it lines up with a weekday grid.
 */
package com.garvora.flowfit.db.data.health.heart_rate

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseApplication
import com.orhanobut.logger.Logger
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HeartRateHistoryRepository {
    /**
     * Not a suspend function and has no dispatcher switch, so the DAO insert runs on whichever
     * thread calls it.
     */
    fun insertHeartRateHistory(heartRateHistory: HeartRateHistory) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).heartRateHistoryDao()
            .insert(heartRateHistory)
    }

    suspend fun getWeekHeartRateHistory(
        from: Long,
        to: Long
    ): List<HeartRateHistory> {
        return withContext(Dispatchers.IO) {
            return@withContext FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
                .heartRateHistoryDao().getWeekHeartRateList(from, to)
        }
    }

    suspend fun getMonthHeartRate(
        from: Long,
        to: Long
    ): List<HeartRateHistory> {
        return withContext(Dispatchers.IO) {
            return@withContext FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
                .heartRateHistoryDao().getMonthHeartRateList(from, to)
        }
    }

    /**
     * The nullable result comes straight from the DAO, so callers must handle a range with no
     * matching row.
     */
    suspend fun getLastDayHeartRateHistory(from: Long, to: Long): HeartRateHistory? {
        return withContext(Dispatchers.IO) {
            return@withContext FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
                .heartRateHistoryDao().getLastDayHeartRateHistory(from, to)
        }
    }

    suspend fun getHeartRateHistoryCalendar(): List<HeartRateHistory> {
        return withContext(Dispatchers.IO) {
            return@withContext FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
                .heartRateHistoryDao().getHeartRateHistoryList()
        }
    }

    /**
     * Keys are 0-based Calendar.MONTH values and each value is the grid of cells for that month.
     * This function runs in the caller's context, so it is reached through
     * getMonthHeartRateHistory, which supplies Dispatchers.IO.
     */
    private suspend fun queryMonthHeartRate(): Map<Int, List<HeartRateHistory?>> {
        val result = HashMap<Int, List<HeartRateHistory?>>()
        val calendar: Calendar = Calendar.getInstance()

        val beforeTime = TimeUtil.getInstance().yearEarliestTime
        val aftertime = TimeUtil.getInstance().yearLatestTime
        val yearHeartrateList = FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
            .heartRateHistoryDao().getEarlyDate(beforeTime, aftertime)
        // With no record this year, the start month is the current month, so only one month is
        // built.
        if (yearHeartrateList != null) {
            calendar.timeInMillis = yearHeartrateList.date
        } else {
            calendar.timeInMillis = TimeUtil.getInstance().monthEarliestTime
        }
        val list = FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
            .heartRateHistoryDao().getYearHeartRateList(beforeTime, aftertime) ?: emptyList()
        var curMonth = calendar.get(Calendar.MONTH)
        val todayCal: Calendar = Calendar.getInstance(TimeZone.getDefault())
        todayCal.timeInMillis = TimeUtil.getInstance().monthEarliestTime
        val currentMonth = todayCal.get(Calendar.MONTH)
        // Months are compared as plain indices within one year, and monthCal takes its year from
        // Calendar.getInstance().
        while (curMonth <= currentMonth) {
            val monthCal: Calendar = Calendar.getInstance()
            monthCal[Calendar.DAY_OF_MONTH] = 1
            monthCal[Calendar.MONTH] = curMonth
            monthCal.timeInMillis = TimeUtil.getInstance().getMonthEarliestTime(monthCal)
            val usList: MutableList<HeartRateHistory?> = ArrayList()
            val mDaysInMonth = TimeUtil.getInstance().getDays(curMonth)
            for (j in 0 until mDaysInMonth) {
                monthCal[Calendar.DAY_OF_MONTH] = j + 1
                // A record matches when its yyyy/MM/dd string equals the day's, so the time of day
                // is ignored. If a day has several records, only the first in the DAO's list order
                // is kept.
                val subList = list.filter {
                    TimeUtil.getInstance()
                        .formatDate(it.date, "yyyy/MM/dd") ==
                            TimeUtil.getInstance().formatDate(monthCal.timeInMillis, "yyyy/MM/dd")
                }
                // A missing day still gets a cell that keeps the day's timestamp but has a value
                // of 0.
                if (subList.isEmpty()) {
                    if (usList.isEmpty()) {
                        usList.add(HeartRateHistory(monthCal.timeInMillis, 0, ""))
                    } else {
                        usList += HeartRateHistory(monthCal.timeInMillis, 0, "")
                    }
                } else {
                    usList += subList.first()
                }
            }
            // 在月初前补齐空位，使每月第一天对齐到其星期列
            monthCal.set(Calendar.MONTH, curMonth)
            monthCal.set(Calendar.DAY_OF_MONTH, 1)
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. A month that starts on a Wednesday
            // (4) therefore gets three leading cells, each with date 0 and value -1.
            val weekOfMonth = monthCal.get(Calendar.DAY_OF_WEEK)
            Logger.e("星期--->" + weekOfMonth)
            for (i in 0 until weekOfMonth - 1) {
                usList.add(0, HeartRateHistory(0, -1, ""))
            }

            result[curMonth] = usList
            curMonth++
        }
        // Sorting the pairs and rebuilding them with toMap gives an insertion-ordered map, so
        // iteration runs from the earliest month upward.
        return result.toList().sortedBy { (key, _) -> key }.toMap()
    }

    suspend fun getMonthHeartRateHistory(): Map<Int, List<HeartRateHistory?>> {
        return withContext(Dispatchers.IO) {
            return@withContext queryMonthHeartRate()
        }
    }
}
