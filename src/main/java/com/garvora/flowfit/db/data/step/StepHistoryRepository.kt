/*
 * Reads and writes step history rows through the step DAO, fetching the database from
 * FlowFitDatabase with the application CONTEXT on every call. The suspend queries move to
 * Dispatchers.IO, while the insert and update methods run on whichever thread calls them. The
 * month view in queryMonthStep loads one year's records and builds a day-by-day list for each
 * month. These run from the month of the earliest record up to the current month, filling missing
 * days with zero-step entries and prefixing week-alignment placeholders.
 */
package com.garvora.flowfit.db.data.step

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseApplication.Companion.CONTEXT
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StepHistoryRepository {

    //获取所有步数数据
    suspend fun getStepHistory(): List<StepHistory> =
        withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(CONTEXT)
                .stepHistoryDao()
                .getStepHistoryList()
        }

    /**
     * Has no dispatcher switch, so the DAO write happens on the caller's thread; getStepHistory
     * and the other suspend queries are the ones moved to IO.
     */
    fun insertStepHistory(stepHistory: StepHistory) {
        FlowFitDatabase.getInstance(CONTEXT)
            .stepHistoryDao()
            .insert(stepHistory)
    }

    /**
     * Passes the date key and the three totals straight to the DAO, which decides which row the
     * date matches.
     */
    fun updateStepHistory(date: Long, stepTotal: Int, distanceTotal: Int, calorieTotal: Int) {
        FlowFitDatabase.getInstance(CONTEXT)
            .stepHistoryDao()
            .updateStepHistory(date, stepTotal, distanceTotal, calorieTotal)
    }

    // 获取概览步数趋势
    suspend fun getStepTrend(from: Long, to: Long) =
        withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(CONTEXT).stepHistoryDao().getStepTrend(from, to)
        }

    //插入全部步数数据
    fun insertAllStepHistory(stepHistoryList: List<StepHistory>) {
        FlowFitDatabase.getInstance(CONTEXT)
            .stepHistoryDao()
            .insertAll(stepHistoryList)
    }

    //获取周步数
    suspend fun getWeekStep(from: Long, to: Long): List<StepHistory> =
        withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(CONTEXT).stepHistoryDao().getWeekStepList(from, to)
        }

    //获取月步数
    suspend fun getMonthStep(from: Long, to: Long): List<StepHistory> =
        withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(CONTEXT).stepHistoryDao().getMonthStepList(from, to)
        }

    // 获取当天最新一条记录
    suspend fun getDayStepHistory(from: Long, to: Long): StepHistory? =
        withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(CONTEXT)
                .stepHistoryDao()
                .getLastDayStepHistory(from, to)
        }

    suspend fun getMonthHeartRateHistory() =
        withContext(Dispatchers.IO) {
            queryMonthStep()
        }

    /**
     * Is called only through getMonthHeartRateHistory, which already runs it on Dispatchers.IO.
     */
    private suspend fun queryMonthStep(): Map<Int, MutableList<StepHistory>> {
        val monthSleepMap = HashMap<Int, MutableList<StepHistory>>()
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        val yearEndTimeMillis = TimeUtil.getInstance().yearEarliestTime
        val yearStartTimeMillis = TimeUtil.getInstance().yearLatestTime

        val heartRateRepository = FlowFitDatabase.getInstance(CONTEXT).stepHistoryDao()
        // The earliest record within the year bounds fixes the first month built; with no record,
        // building starts at the current month.
        val earlySleepDate = heartRateRepository.getEarlyDate(yearEndTimeMillis, yearStartTimeMillis)
        if (earlySleepDate != null) {
            calendar.timeInMillis = earlySleepDate.date
        } else {
            calendar.timeInMillis = TimeUtil.getInstance().getMonthEarliestTime()
        }

        // A null result becomes an empty list, so every day of every month is then filled with
        // zero-step entries.
        var list = heartRateRepository.getYearStepList(yearEndTimeMillis, yearStartTimeMillis)
        if (list == null) {
            list = ArrayList()
        }
        val now = Calendar.getInstance(TimeZone.getDefault())
        now.timeInMillis = TimeUtil.getInstance().getMonthEarliestTime()
        val months = calendar.get(Calendar.MONTH)
        // The range runs from the start month to the current month; if the start month is later,
        // the range is empty and an empty map is returned.
        for (m in months..now.get(Calendar.MONTH)) {
            val dayCalendar = Calendar.getInstance(TimeZone.getDefault())
            dayCalendar.set(Calendar.MONTH, m)
            dayCalendar.timeInMillis = TimeUtil.getInstance().getMonthEarliestTime(dayCalendar)
            val integers = TimeUtil.getInstance().getDays(m)
            var stepList = mutableListOf<StepHistory>()
            for (i in 1..integers) {
                dayCalendar.set(Calendar.DAY_OF_MONTH, i)
                // Records are matched by their "yyyy/MM/dd" string, so time of day is ignored;
                // when one day has several records, only the first is kept.
                val list1 = list.filter{
                    TimeUtil.getInstance().formatDate(it.date, "yyyy/MM/dd") ==
                    TimeUtil.getInstance().formatDate(dayCalendar.timeInMillis, "yyyy/MM/dd")
                }
                if (list1.isEmpty()) {
                    if (stepList.isEmpty()) {
                        stepList = mutableListOf(StepHistory(dayCalendar.timeInMillis, 0))
                    } else {
                        stepList.add(StepHistory(dayCalendar.timeInMillis, 0))
                    }
                } else {
                    stepList.add(list1.first())
                }
            }
            dayCalendar.set(Calendar.MONTH, m)
            dayCalendar.set(Calendar.DAY_OF_MONTH, 1)
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A month starting on Wednesday
            // (4) gets 3 placeholder entries, so day 1 sits at index 3 of a Sunday-first grid.
            val i = dayCalendar.get(Calendar.DAY_OF_WEEK)
            // 月初按星期补齐占位数据
            for (value in 0 until i - 1) {
                stepList.add(0, StepHistory(0, -1))
            }
            monthSleepMap[m] = stepList
        }
        // Sorts entries by month number; toMap keeps that order for callers that iterate the
        // result.
        return monthSleepMap.toList().sortedBy { it.first }.toMap()
    }
}
