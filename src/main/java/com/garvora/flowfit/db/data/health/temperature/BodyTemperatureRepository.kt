/*
 * Stores and reads body temperature readings and their history through the DAOs of the
 * FlowFitDatabase singleton, which is looked up again on each call with the application CONTEXT.
 * The suspend reads run on Dispatchers.IO, while the two insert methods run on whatever thread
 * calls them. The month query builds a calendar grid for each month from the month of the earliest
 * history entry up to the current month. Each day gets either a stored history entry or a
 * zero-valued filler, and leading placeholders align the month's first day with its weekday.
 */
package com.garvora.flowfit.db.data.health.temperature

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseApplication.Companion.CONTEXT
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BodyTemperatureRepository {

    /**
     * Unlike the reads below, this does not switch dispatcher, so the caller chooses the thread.
     */
    fun insertBodyTemperatureHistory(bodyTemperatureHistory: BodyTemperatureHistory) {
        FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureDao().insertBodyTemperatureHistory(bodyTemperatureHistory)
    }

    fun addBodyTemperature(bodyTemperature: BodyTemperature) {
        FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureDao().insert(bodyTemperature)
    }

    /**
     * Obtain the body temp value of the specified date
     */
    suspend fun getBodyTemperatureFromDate(timeInMillis: Long) =
        withContext(Dispatchers.IO) {
            val dao = FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureDao()
            dao.getBodyTemperatureFromDate(timeInMillis)
        }

    /**
     * Obtain the body temp trend values
     */
    suspend fun getBodyTemperatureTrend() = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureDao().getBodyTemperatureTrend()
    }

    /**
     * Obtain all body temp values
     */
    suspend fun getBodyTemperatureList() = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureDao().getBodyTemperatureList()
    }

    /**
     * Obtain the maximum and minimum body temperature values
     */
    suspend fun getBodyMaxMinTemperature() = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureDao().getBodyTemperatureMaxData()
    }

    /**
     * Return the week's BodyTempHistory data between from and to
     */
    suspend fun getWeekBodyTemperatureHistory(from : Long, to : Long) = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureHistoryDao().getWeekBodyTemperatureList(from, to)
    }

    /**
     * Return the month's BodyTempHistory data between from and to
     */
    suspend fun getMonthBodyTemperature(from: Long, to : Long) = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureHistoryDao().getMonthBodyTemperatureList(from, to)
    }

    /**
     * get last day's body temperature
     */
    suspend fun getLastDayBodyTemperatureHistory(from: Long, to: Long) =
        withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureHistoryDao()
                .getLastDayBodyTemperatureHistory(from, to)
        }

    /**
     * Keys are Calendar month indexes (0-based). If the earliest entry's month is later than the
     * current month, no month is built and the map is empty.
     */
    private suspend fun queryMonthBodyTemperature(): Map<Int,List<BodyTemperatureHistory>> {
        val monthMap = HashMap<Int, List<BodyTemperatureHistory>>()
        val calendar = Calendar.getInstance()

        val yearStartTime = TimeUtil.getInstance().yearEarliestTime
        val yearEndTime = TimeUtil.getInstance().yearLatestTime


        val firstDate = FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureHistoryDao().getEarlyDate(yearStartTime,yearEndTime)

        // With no history entry in the range, the start month falls back to the current month, so
        // only one month is built.
        if (firstDate != null) {
            calendar.setTimeInMillis(firstDate.date)
        } else {
            calendar.setTimeInMillis(TimeUtil.getInstance().monthEarliestTime)
        }

        var list = FlowFitDatabase.getInstance(CONTEXT).bodyTemperatureHistoryDao().getYearBodyTemperatureList(yearStartTime, yearEndTime)
        // A null result becomes an empty list, so every day then gets a zero-valued filler.
        if (list == null) {
            list = ArrayList()
        }

        val toDayCalendar = Calendar.getInstance(TimeZone.getDefault())
        toDayCalendar.timeInMillis = TimeUtil.getInstance().monthEarliestTime

        val startMonth = calendar.get(Calendar.MONTH)
        val endMonth = toDayCalendar.get(Calendar.MONTH)

        if (startMonth <= endMonth) {
            for (i in startMonth..endMonth) {
                val instance = Calendar.getInstance()
                // Only the month is changed here, so the year, and any other fields, come from the
                // current time.
                instance.set(Calendar.MONTH, i)

                instance.timeInMillis = TimeUtil.getInstance().getMonthEarliestTime(instance)

                val days = TimeUtil.getInstance().getDays(i)
                var historyList: MutableList<BodyTemperatureHistory> = ArrayList()
                for (j in 0 until days) {
                    val date: Int = j + 1
                    instance.set(Calendar.DAY_OF_MONTH, date)

                    // Readings match a day when their "yyyy/MM/dd" strings are equal, so the time
                    // of day is ignored.
                    val templist = list.filter {
                        TimeUtil.getInstance().formatDate(it.date,"yyyy/MM/dd") ==
                        TimeUtil.getInstance().formatDate(instance.timeInMillis, "yyyy/MM/dd")
                    }

                    // Days with no reading get value 0f at that day's timestamp; on days with
                    // several readings only the first one is kept.
                    if (templist.isEmpty()) {
                        if (historyList.isEmpty()) {
                            historyList = mutableListOf(BodyTemperatureHistory(instance.timeInMillis, 0f, ""))
                        } else {
                            historyList = (historyList + listOf(BodyTemperatureHistory(instance.timeInMillis, 0f, ""))).toMutableList()
                        }
                    } else {
                        historyList = (historyList + templist.first()).toMutableList()
                    }

                }

                // The day loop left the calendar on the month's last day, so it is moved back to
                // day 1 to read that day's weekday.
                instance.set(Calendar.MONTH, i)
                instance.set(Calendar.DATE, 1)
                // Calendar.SUNDAY is 1, so a month starting on Sunday gets no padding, while one
                // starting on Wednesday (4) gets 3 placeholders with date 0 and value -1f,
                // inserted in front of the days.
                val curWeek = instance[Calendar.DAY_OF_WEEK] - 1
                for (m in 0 until curWeek) {
                    historyList = (mutableListOf(BodyTemperatureHistory(0, -1f, "")) + historyList).toMutableList()
                }

                monthMap[i] = historyList

            }
        }
        // The HashMap has no order, so the pairs are sorted by month index and rebuilt with toMap,
        // which keeps that order.
        return monthMap.toList().sortedBy { it.first }.toMap()
    }

    /**
     * Obtain the body temperature history of each month, keyed by month
     */
    suspend fun getMonthHeartRateHistory() = withContext(Dispatchers.IO) {
        // The private query does not switch dispatcher itself, so this wrapper is what runs its
        // database work on Dispatchers.IO.
        queryMonthBodyTemperature()
    }
}
