/*
 * Loads sleep records from SleepRepository for one day, the last seven days, a week or a month.
 * Each result is published through its own MutableLiveData, wrapped in Resource. Every loader
 * launches a coroutine on viewModelScope, posts a loading Resource, builds a millisecond range
 * with TimeUtil, queries the repository and posts a success Resource. When autoFilling is set and
 * fewer records arrive than the period has days, the loader walks the period day by day. It takes
 * stored records whose wake-up date formats to the same yyyy/MM/dd string and puts zeroed
 * placeholder Sleep objects on the other days. Overloads for the same period share one LiveData,
 * so whichever call posts last decides what observers see.
 */
package com.garvora.flowfit.ui.sleep

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.db.data.sleep.SleepRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseViewModel
import com.orhanobut.logger.Logger
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * SleepRepository is the only data source, and every loader runs on viewModelScope, so pending
 * queries are cancelled when the ViewModel is cleared.
 */
class SleepViewModel(private val sleepRepository: SleepRepository) : BaseViewModel() {

    /**
     * Filled by loadSleepTrend with the rolling seven-day list ending today.
     */
    val sleepTrendLiveData = MutableLiveData<Resource<List<Sleep>?>>()
    val insertSleepLiveData = MutableLiveData<Resource<Long?>>()

    /**
     * Shared by both loadDaySleep overloads, which post the repository result as it is, possibly
     * null.
     */
    val daySleepLiveData = MutableLiveData<Resource<Sleep?>>()

    /**
     * Shared by both loadWeekSleep overloads.
     */
    val weekSleepLiveData = MutableLiveData<Resource<List<Sleep>?>>()

    /**
     * Shared by both loadMonthSleep overloads.
     */
    val montySleepLiveData = MutableLiveData<Resource<List<Sleep>?>>()

    /**
     * Filled by loadHeartRateHistoryCalendar, where a null or empty map becomes an error Resource
     * rather than an empty success.
     */
    val sleepHistoryCalendarLiveData = MutableLiveData<Resource<Map<Int, List<Sleep>>>>()

    /**
     * 查询过去7天睡眠趋势
     *  @param autoFilling 未检测的以0 填充
     */
    fun loadSleepTrend(autoFilling: Boolean) {
        viewModelScope.launch {
            // postValue is used because this runs inside a coroutine. LiveData can replace a
            // pending value when several are posted before the main thread runs, so observers may
            // never see the loading state.
            sleepTrendLiveData.postValue(Resource.loading(null))
            val calendarInstance = Calendar.getInstance()
            val toTime = TimeUtil.instance.getDayLatestTime(calendarInstance)
            // Stepping back six days from today gives a seven-day inclusive window: if today is
            // the 10th, fromTime is the start of the 4th and toTime the end of the 10th.
            calendarInstance.add(Calendar.DAY_OF_MONTH, -6)
            val fromTime = TimeUtil.instance.getDayEarliestTime(calendarInstance)
            val sleepList = sleepRepository.getSleepTrend(fromTime, toTime)

            Logger.e("近7天睡眠趋势--->$sleepList")

            // A null list ends the coroutine without posting a success or an error.
            if (sleepList == null) return@launch

            // Filling only runs when fewer than seven records came back; with seven or more, the
            // repository list is posted unchanged.
            if (autoFilling && sleepList.size < 7) {
                // The calendar was moved back six days but still carries the current time of day,
                // so it is reset to fromTime to start the loop at the beginning of the oldest day.
                calendarInstance.timeInMillis = fromTime;
                var filling = mutableListOf<Sleep>()
                for (index in 0 until 7) {
                    // Records are matched by the calendar day of their wake-up date, comparing
                    // yyyy/MM/dd strings, so the time of day plays no part.
                    val wakeUpData= sleepList.filter { TimeUtil.instance.formatDate(it.wakeUpDate ,"yyyy/MM/dd") ==
                        TimeUtil.instance.formatDate(calendarInstance.timeInMillis!!,"yyyy/MM/dd")
                    }
                    // Both branches append one placeholder that uses the current day's timestamp
                    // as its first and third arguments, with zeros and an empty string for the
                    // rest; the empty check only decides whether a new list is created.
                    if (wakeUpData.isNullOrEmpty()) {
                        if (filling.isNullOrEmpty()) {
                            filling = mutableListOf(Sleep(calendarInstance.timeInMillis!!, 0, calendarInstance.timeInMillis!!, 0, 0, 0, ""))
                        } else {
                            filling =
                                (filling + listOf(Sleep(calendarInstance.timeInMillis!!, 0, calendarInstance.timeInMillis!!, 0, 0, 0, ""))).toMutableList()
                        }
                    } else {
                        // Only the first record of a day is kept, so the filled list always has
                        // exactly seven entries, oldest day first.
                        filling = (filling+wakeUpData.first()).toMutableList()
                    }
                    // Advances one calendar day, and Calendar carries the month and year over when
                    // needed.
                    calendarInstance.add(Calendar.DATE ,1)
                }
                sleepTrendLiveData.postValue(Resource.success(filling))
            } else {
                sleepTrendLiveData.postValue(Resource.success(sleepList))
            }
        }
    }

    /**
     * 获取今天睡眠  默认使用当前时间
     */
    fun loadDaySleep() {
        viewModelScope.launch {
            daySleepLiveData.postValue(Resource.loading(null))

            val calendarInstance = Calendar.getInstance()
            // The start and end of today bound the repository query.
            val earliestTime = TimeUtil.instance.getDayEarliestTime(calendarInstance)
            val latestTime = TimeUtil.instance.getDayLatestTime(calendarInstance)

            val daySleep = sleepRepository.getDaySleep(earliestTime, latestTime)
            Logger.e(" loadDaySleep1 今日睡眠---> " +TimeUtil.instance.formatDate(earliestTime,"yyyy-MM-dd HH") + "  "+ TimeUtil.instance.formatDate(latestTime,"yyyy-MM-dd HH")   + "   "+daySleep)
            daySleepLiveData.postValue(Resource.success(daySleep))
        }
    }

    /**
     * 查询某天的睡眠情况
     * @param timeInMillis Long
     */
    fun loadDaySleep(timeInMillis:Long) {
        viewModelScope.launch {
            daySleepLiveData.postValue(Resource.loading(null))
            // Same as the overload without arguments, but the day is the one containing
            // timeInMillis.
            val earliestTime = TimeUtil.instance.getDayEarliestTime(timeInMillis)
            val latestTime = TimeUtil.instance.getDayLatestTime(timeInMillis)
            val daySleep = sleepRepository.getDaySleep(earliestTime, latestTime)
            Logger.e(" loadDaySleep 2 今日睡眠---> " +TimeUtil.instance.formatDate(earliestTime,"yyyy-MM-dd HH") + "  "+ TimeUtil.instance.formatDate(latestTime,"yyyy-MM-dd HH")   + "   "+daySleep)
            daySleepLiveData.postValue(Resource.success(daySleep))
        }
    }

    /**
     * 查询本周睡眠情况  默认当前时间
     * @param autoFilling 未检测的数据以0 填充
     */
    fun loadWeekSleep(autoFilling: Boolean) {
        viewModelScope.launch {
            weekSleepLiveData.postValue(Resource.loading(null))
            val calendarInstance = Calendar.getInstance()
            // The week bounds come from TimeUtil for the current date; calendarInstance is only
            // used later, for filling.
            val earliestWeekTime = TimeUtil.instance.getWeekStartTime()
            val latestWeekTime = TimeUtil.instance.getWeekEndTime()
            val sleepList = sleepRepository.getWeekSleep(earliestWeekTime,latestWeekTime)

            Logger.e("1 本周睡眠数据-->  "  + TimeUtil.instance.formatDate(earliestWeekTime,"yyyy-MM-dd HH") + "  "+ TimeUtil.instance.formatDate(latestWeekTime,"yyyy-MM-dd HH")  + "   "+sleepList)
            if (sleepList == null) return@launch

            if (autoFilling && sleepList.size<7) {
                // Each later set of DAY_OF_WEEK moves the calendar to that weekday inside its
                // current week, as Calendar resolves it, and keeps the time of day of
                // earliestWeekTime.
                calendarInstance.timeInMillis = earliestWeekTime;
                val weekDays = arrayOf(
                    Calendar.SUNDAY,
                    Calendar.MONDAY,
                    Calendar.TUESDAY,
                    Calendar.WEDNESDAY,
                    Calendar.THURSDAY,
                    Calendar.FRIDAY,
                    Calendar.SATURDAY
                )
                var filling = mutableListOf<Sleep>()
                // Walks Sunday through Saturday in that order, so the filled list follows the
                // order of weekDays.
                for (index in 0 until weekDays.size) {
                    calendarInstance.set(Calendar.DAY_OF_WEEK, weekDays[index])
                    val  wakeUpData=sleepList.filter { TimeUtil.instance.formatDate(it.wakeUpDate ,"yyyy/MM/dd")==TimeUtil.instance.formatDate(calendarInstance.timeInMillis,"yyyy/MM/dd")}
                    if (wakeUpData.isNullOrEmpty()) {
                        if (filling.isNullOrEmpty()) {
                            filling = mutableListOf(Sleep(calendarInstance.timeInMillis, 0, calendarInstance.timeInMillis, 0, 0, 0, ""))
                        } else {
                            filling = (filling + listOf(Sleep(calendarInstance.timeInMillis, 0, calendarInstance.timeInMillis, 0, 0, 0, ""))).toMutableList()
                        }
                    } else {
                        // Every record that matches the day is appended here. A day with two
                        // records therefore adds two entries and the list can pass seven, whereas
                        // the timestamp overload keeps only the first.
                        filling =(filling+wakeUpData).toMutableList()
                    }
                }
                weekSleepLiveData.postValue(Resource.success(filling))
            } else {
                weekSleepLiveData.postValue(Resource.success(sleepList))
            }
        }
    }
    /**
     * 查询本周睡眠情况
     * @param timeInMillis 当前时间戳
     * @param autoFilling 未检测的数据以0 填充
     */
    fun loadWeekSleep(timeInMillis: Long, autoFilling: Boolean) {
        viewModelScope.launch {
            weekSleepLiveData.postValue(Resource.loading(null))
            // The week range is the one containing timeInMillis, as TimeUtil computes it.
            val earliestWeekTime = TimeUtil.instance.getWeekStartTime(timeInMillis)
            val latestWeekTime = TimeUtil.instance.getWeekEndTime(timeInMillis)
            val sleepList = sleepRepository.getWeekSleep(earliestWeekTime,latestWeekTime)

            Logger.e("2 本周睡眠数据-->  "  + TimeUtil.instance.formatDate(earliestWeekTime,"yyyy-MM-dd HH") + "  "+ TimeUtil.instance.formatDate(latestWeekTime,"yyyy-MM-dd HH")  + "   "+sleepList)

            if (sleepList == null) return@launch
            // Created after the null check and reset to the week start before it is used.
            val calendarInstance = Calendar.getInstance()
            if (autoFilling && sleepList.size<7) {
                calendarInstance.timeInMillis = earliestWeekTime;
                val weekDays = arrayOf(
                    Calendar.SUNDAY,
                    Calendar.MONDAY,
                    Calendar.TUESDAY,
                    Calendar.WEDNESDAY,
                    Calendar.THURSDAY,
                    Calendar.FRIDAY,
                    Calendar.SATURDAY
                )
                var filling = mutableListOf<Sleep>()
                for (index in 0 until weekDays.size) {
                    calendarInstance.set(Calendar.DAY_OF_WEEK, weekDays[index])
                    val  wakeUpData=sleepList.filter { TimeUtil.instance.formatDate(it.wakeUpDate ,"yyyy/MM/dd")==TimeUtil.instance.formatDate(calendarInstance.timeInMillis,"yyyy/MM/dd")}
                    if (wakeUpData.isNullOrEmpty()) {
                        if (filling.isNullOrEmpty()) {
                            filling = mutableListOf(Sleep(calendarInstance.timeInMillis, 0, calendarInstance.timeInMillis, 0, 0, 0, ""))
                        } else {
                            filling = (filling + listOf(Sleep(calendarInstance.timeInMillis, 0, calendarInstance.timeInMillis, 0, 0, 0, ""))).toMutableList()
                        }
                    } else {
                        // Keeping only the first match gives exactly seven entries, one per
                        // weekday.
                        filling =(filling+wakeUpData.first()).toMutableList()
                    }
                }
                weekSleepLiveData.postValue(Resource.success(filling))
            } else {
                weekSleepLiveData.postValue(Resource.success(sleepList))
            }
        }
    }

    /**
     * 查询本月睡眠情况
     * @param autoFilling 未检测的数据以 0 填充
     */
    fun loadMonthSleep(autoFilling: Boolean) {
        viewModelScope.launch {
            montySleepLiveData.postValue(Resource.loading(null))
            val calendarInstance = Calendar.getInstance()
            val earliestMonthTime = TimeUtil.instance.getMonthEarliestTime()
            val latestMonthTime = TimeUtil.instance.getMonthLatestTime()
            // The count from getDays sets both the filling threshold and the bound of the day
            // loop.
            val days = TimeUtil.instance.getDays()
            val sleepList = sleepRepository.getMonthSleep(earliestMonthTime,latestMonthTime)

            Logger.e("1 本月睡眠数据-->  "  + TimeUtil.instance.formatDate(earliestMonthTime,"yyyy-MM-dd HH") + "  "+ TimeUtil.instance.formatDate(latestMonthTime,"yyyy-MM-dd HH")  + "   "+sleepList)
            if (sleepList == null) return@launch

            // Example: with days = 30 and 28 records, filling runs and builds one entry for each
            // day from 1 to 30, plus any extra records that share a day.
            if (autoFilling && sleepList.size<days) {
                calendarInstance.timeInMillis = earliestMonthTime;
                var filling = mutableListOf<Sleep>()
                for (index in 1..days) {
                    // Sets the day number directly instead of adding to it, so each pass lands on
                    // day index of the month of earliestMonthTime, at that time's time of day.
                    calendarInstance.set(Calendar.DAY_OF_MONTH, index)
                    val  wakeUpData=sleepList.filter { TimeUtil.instance.formatDate(it.wakeUpDate ,"yyyy/MM/dd")==TimeUtil.instance.formatDate(calendarInstance.timeInMillis,"yyyy/MM/dd")}
                    if (wakeUpData.isNullOrEmpty()) {
                        if (filling.isNullOrEmpty()) {
                            // In this overload the placeholder's third argument is 0, not the
                            // day's timestamp as in the other loaders.
                            filling = mutableListOf(Sleep(calendarInstance.timeInMillis, 0, 0, 0, 0, 0, ""))
                        } else {
                            filling = (filling + listOf(Sleep(calendarInstance.timeInMillis, 0, 0, 0, 0, 0, ""))).toMutableList()
                        }
                    } else {
                        // All records matching the day are appended, so the list can hold more
                        // entries than days.
                        filling =(filling+wakeUpData).toMutableList()
                    }
                }
                montySleepLiveData.postValue(Resource.success(filling))
            } else {
                montySleepLiveData.postValue(Resource.success(sleepList))
            }
        }
    }

    /**
     * 查询当前的月份睡眠
     * @param timeInMillis 当前时间毫秒
     *  @param autoFilling 未检测的数据以 0 填充
     */
    fun loadMonthSleep(timeInMillis:Long, autoFilling: Boolean) {
        viewModelScope.launch {
            montySleepLiveData.postValue(Resource.loading(null))
            // Passes the default time zone explicitly, which is also what Calendar.getInstance()
            // uses without an argument.
            val calendarInstance = Calendar.getInstance(TimeZone.getDefault())
            val earliestMonthTime = TimeUtil.instance.getMonthEarliestTime(timeInMillis)
            val latestMonthTime = TimeUtil.instance.getMonthLatestTime(timeInMillis)
            // getDays receives timeInMillis, so the loop length follows the requested month rather
            // than the current one.
            val days = TimeUtil.instance.getDays(timeInMillis)
            val sleepList = sleepRepository.getMonthSleep(earliestMonthTime,latestMonthTime)

            Logger.e("1 本月睡眠数据-->  "  + TimeUtil.instance.formatDate(earliestMonthTime,"yyyy-MM-dd HH") + "  "+ TimeUtil.instance.formatDate(latestMonthTime,"yyyy-MM-dd HH")  + "   "+sleepList)

            if (sleepList == null) return@launch

            if (autoFilling && sleepList.size<days) {
                calendarInstance.timeInMillis = earliestMonthTime;
                var filling = mutableListOf<Sleep>()
                for (index in 1..days) {
                    calendarInstance.set(Calendar.DAY_OF_MONTH, index)
                    val  wakeUpData=sleepList.filter { TimeUtil.instance.formatDate(it.wakeUpDate ,"yyyy/MM/dd")==TimeUtil.instance.formatDate(calendarInstance.timeInMillis,"yyyy/MM/dd")}
                    if (wakeUpData.isNullOrEmpty()) {
                        if (filling.isNullOrEmpty()) {
                            filling = mutableListOf(Sleep(calendarInstance.timeInMillis, 0, calendarInstance.timeInMillis, 0, 0, 0, ""))
                        } else {
                            filling = (filling + listOf(Sleep(calendarInstance.timeInMillis, 0, calendarInstance.timeInMillis, 0, 0, 0, ""))).toMutableList()
                        }
                    } else {
                        // Keeping only the first match makes the filled list exactly days entries
                        // long.
                        filling =(filling+wakeUpData.first()).toMutableList()
                    }
                }
                montySleepLiveData.postValue(Resource.success(filling))
            } else {
                montySleepLiveData.postValue(Resource.success(sleepList))
            }
        }
    }

    fun loadHeartRateHistoryCalendar() {
        viewModelScope.launch {
            sleepHistoryCalendarLiveData.postValue(Resource.loading(null))
            // The repository returns a map from Int keys to Sleep lists, which is posted unchanged
            // on success.
            val sleepHistoryCalendar = sleepRepository.getMonthHeartRateHistory()
            if (!sleepHistoryCalendar.isNullOrEmpty()) {
                // Logs the number of map entries by wrapping the map in a Resource and reading the
                // size of its data.
                LogUtils.e(">>>>>>>>>>>" + Resource.success(sleepHistoryCalendar).data?.size)
                sleepHistoryCalendarLiveData.postValue(Resource.success(sleepHistoryCalendar))
            } else {
                // Both a null map and an empty map are reported as an error with an empty message
                // and no data.
                sleepHistoryCalendarLiveData.postValue(Resource.error("", null))
            }

        }
    }
}
