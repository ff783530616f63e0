package com.garvora.flowfit.db.data.sleep

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseApplication
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SleepRepository {

    // wrapper flowfit db to access
    fun insertSleep(sleep: Sleep) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).sleepDao().insert(sleep)
    }

    suspend fun getSleepTrend(
        from: Long,
        to: Long
    ): List<Sleep> = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).sleepDao().getSleepTrend(from, to)
    }

    fun deleteDaySleep(from: Long, to: Long) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).sleepDao().deleteSleep(from, to)
    }

    suspend fun getDaySleep(
        from: Long,
        to: Long
    ): Sleep? = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).sleepDao().getDaySleep(from, to)
    }

    suspend fun getWeekSleep(
        from: Long,
        to: Long
    ): List<Sleep> = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).sleepDao().getWeekSleepList(from, to)
    }

    suspend fun getMonthSleep(
        from: Long,
        to: Long
    ): List<Sleep> = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).sleepDao().getMonthSleepList(from, to)
    }


    /**
     * Builds the sleep records of the current year grouped by month, one record per day.
     */
    internal suspend fun queryMonthSleep(): Map<Int, List<Sleep>> {
        val data: MutableMap<Int, List<Sleep>> = HashMap()
        val midCalendar = Calendar.getInstance(TimeZone.getDefault())
        val from: Long = TimeUtil.instance.yearEarliestTime
        val to: Long = TimeUtil.instance.yearLatestTime
        val sleepDao = FlowFitDatabase.getInstance(BaseApplication.CONTEXT).sleepDao()
        val scResult = sleepDao.getEarlyDate(from, to)
        if (scResult != null) {
            midCalendar.timeInMillis = scResult.wakeUpDate
        } else {
            midCalendar.timeInMillis = TimeUtil.instance.monthEarliestTime
        }
        val sleepList = sleepDao.getYearSleepList(from, to) ?: ArrayList()

        // Obtain a current date of time zone.
        val nowCal = Calendar.getInstance(TimeZone.getDefault())
        // Initializes the calendar time.
        nowCal.timeInMillis = TimeUtil.instance.monthEarliestTime
        val startMonth = midCalendar[Calendar.MONTH]
        val endMonth = nowCal[Calendar.MONTH]

        // Loop over all the months between the earliest results and the endMonth.
        for (month in startMonth..endMonth) {
            var cal = Calendar.getInstance(TimeZone.getDefault())
            cal[Calendar.DAY_OF_MONTH] = 1
            // Record the current month.
            cal[Calendar.MONTH] = month
            // Gets the millisecond value of the first day of the month
            cal.timeInMillis = TimeUtil.instance.getMonthEarliestTime(cal)
            // Take days with the month.
            val daysCount: Int = TimeUtil.instance.getDays(month)
            var monthList: MutableList<Sleep> = ArrayList()

            // Enumerate the days in the current month and add the records in the current month to the result.
            for (day in 1..daysCount) {
                // Set the date.
                cal[Calendar.DAY_OF_MONTH] = day
                // Date filtering.
                val dayList = sleepList.filter { sleep ->
                    TimeUtil.instance.formatDate(sleep.wakeUpDate, "yyyy/MM/dd") ==
                            TimeUtil.instance.formatDate(cal.timeInMillis, "yyyy/MM/dd")
                }
                // If the query result is empty, add empty data.
                if (dayList.isEmpty()) {
                    if(monthList.isEmpty()){
                        monthList = mutableListOf(Sleep(cal.timeInMillis, 0, cal.timeInMillis, 0, 0, 0, ""))
                    }else{
                        monthList = (monthList + listOf(Sleep(cal.timeInMillis, 0, cal.timeInMillis, 0, 0, 0, ""))).toMutableList()
                    }
                } else {
                    // If there's data, take the first one.
                    monthList = (monthList + dayList[0]).toMutableList()
                }
            }

            cal[Calendar.MONTH] = month
            // Set the date to the 1st.
            cal[Calendar.DAY_OF_MONTH] = 1
            // Pad the start of the month so the first day lines up with its weekday.
            val weekIndex = cal[Calendar.DAY_OF_WEEK] - 1
            for(index in 0 until weekIndex) {
                monthList = (mutableListOf(Sleep(cal.timeInMillis, 0, cal.timeInMillis, -1, -1, -1, "")) + monthList).toMutableList()
            }

            data[month] = monthList
        }
        return data.toList().sortedBy { (key, _) -> key }.toMap()
    }

    /**
     * Loads the per-month sleep records of the current year on the IO dispatcher.
     */
    suspend fun getMonthHeartRateHistory(): Map<Int, List<Sleep>> = withContext(Dispatchers.IO) {
        queryMonthSleep()
    }
}
