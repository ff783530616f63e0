/*
 * Loads body-temperature readings and history from the repository in viewModelScope coroutines and
 * publishes each result through its own MutableLiveData. Each loader posts a loading Resource
 * first, then a success one, or an error one for the calendar. The trend, week and month loaders
 * can pad a short result with zero-valued placeholder entries, so a chart gets a fixed number of
 * points. Week and month padding steps a Calendar from the period start day by day and matches
 * records by their "yyyy/MM/dd" formatted date. The two week overloads write the same LiveData, as
 * do the two month overloads, so the last one to post wins.
 */
package com.garvora.flowfit.ui.body_temperature

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.db.data.health.temperature.BodyTemperature
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseViewModel
import com.orhanobut.logger.Logger
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Holds no state besides the LiveData fields below; every load method can be called repeatedly and
 * each call launches an independent coroutine.
 */
class BodyTemperatureViewModel(private val bodyTemperatureRepository: BodyTemperatureRepository) :
    BaseViewModel() {

    //体温趋势图
    val bodyTemperatureTrendLiveData = MutableLiveData<Resource<List<BodyTemperature>>>()

    //保存体温值
    val insertBodyTemperatureLiveData = MutableLiveData<Resource<Long>>()

    //获取体温值list
    val bodyTemperatureListLiveData = MutableLiveData<Resource<List<BodyTemperature>>>()

    //获取体温值
    val bodyTemperatureLiveData = MutableLiveData<Resource<BodyTemperature>>()

    //保存体温历史值
    val insertBodyTemperatureHistoryLiveData = MutableLiveData<Resource<Long>>()

    //今日体温历史值
    val dayBodyTemperatureHistoryLiveData = MutableLiveData<Resource<BodyTemperatureHistory>>()

    //本周体温列表值
    val weekBodyTemperatureHistoryLiveData =
        MutableLiveData<Resource<List<BodyTemperatureHistory>>>()

    //本月体温列表值
    val montyBodyTemperatureHistoryLiveData =
        MutableLiveData<Resource<List<BodyTemperatureHistory>>>()


    //体温历史日历
    val bodyTemperatureHistoryCalendarLiveData =
        MutableLiveData<Resource<Map<Int, List<BodyTemperatureHistory>>>>()

    /**
     * 加载体温趋势
     *@param autoFilling 自动填充
     */
    fun loadBodyTemperatureTrend(autoFilling: Boolean) {
        // postValue hands only the latest pending value to the main thread, so an observer can
        // miss the loading state if the repository answers before it is dispatched.
        viewModelScope.launch {
            bodyTemperatureTrendLiveData.postValue(Resource.loading(null))
            // Reverses whatever order the repository returns; when the repository gives null the
            // run block is skipped, so the LiveData stays at loading.
            var trendList = bodyTemperatureRepository.getBodyTemperatureTrend()?.reversed()
            trendList?.run {
                // Inside run, size is the receiver captured at the start, so it stays the original
                // count while trendList is reassigned below; padding only happens for fewer than 7
                // entries.
                if (autoFilling && size < 7) {
                    // With an empty list the calendar stays at the current time, so the
                    // placeholders count back from now instead of from the earliest reading.
                    val calendar = Calendar.getInstance()
                    if (trendList?.isNotEmpty() == true) {
                        // The first entry's date must be non-null here or the !! throws inside the
                        // coroutine.
                        calendar.timeInMillis = trendList!![0].date!!
                    }
                    // nextCalendar is reset from calendar on each pass, so the offsets do not
                    // accumulate: for 4 readings, i runs 1 to 3, giving placeholders 60, 120 and
                    // 180 minutes before the first reading.
                    var nextCalendar = Calendar.getInstance()
                    for (i in 1 until 7 - size + 1) {
                        nextCalendar.timeInMillis = calendar.timeInMillis
                        nextCalendar.add(Calendar.MINUTE, -i * 60)
                        // Each placeholder is prepended, so the one furthest back ends up first:
                        // the 4-reading example yields -180, -120, -60 minutes, then the 4
                        // readings, 7 entries in all.
                        trendList = listOf(BodyTemperature(nextCalendar.timeInMillis, 0.0f)) + trendList!!
                    }
                }
                // Posts the padded list, or the reversed list unchanged when autoFilling is false
                // or there are already at least 7 entries.
                bodyTemperatureTrendLiveData.postValue(Resource.success(trendList))
            }
        }
    }


    /**
     * 加载体温值列表
     */
    fun loadBodyTemperatureList() {
        viewModelScope.launch {
            bodyTemperatureListLiveData.postValue(Resource.loading(null))
            val bodyTemperatures = bodyTemperatureRepository.getBodyTemperatureList()
            // A null list from the repository posts nothing after loading.
            bodyTemperatures?.run {
                bodyTemperatureListLiveData.postValue(Resource.success(this))
            }
        }
    }


    /**
     * 根据时间加载体温值
     * @param timeInMillis 时间
     */
    fun loadBodyTemperatureFromDate(timeInMillis: Long) {
        viewModelScope.launch {
            bodyTemperatureLiveData.postValue(Resource.loading(null))
            // No padding or placeholder is applied here; the repository result is posted as it is.
            val bodyTemperature = bodyTemperatureRepository.getBodyTemperatureFromDate(timeInMillis)
            bodyTemperatureLiveData.postValue(Resource.success(bodyTemperature))
        }
    }


    /**
     *获取当日体温历史数据
     */
    fun loadDayBodyTemperatureHistoryList(timeInMillis: Long) {
        viewModelScope.launch {
            dayBodyTemperatureHistoryLiveData.postValue(Resource.loading(null))

            // The day bounds come from TimeUtil for the given timestamp and limit the query to
            // that one calendar day.
            val startDayTimeInMills = TimeUtil.getInstance().getDayEarliestTime(timeInMillis)
            val endDayTimeInMills = TimeUtil.getInstance().getDayLatestTime(timeInMillis)
            var bodyTemperatureHistory =
                bodyTemperatureRepository.getLastDayBodyTemperatureHistory(
                    startDayTimeInMills,
                    endDayTimeInMills
                )
            // When the day has no history, a placeholder stamped with the current time, not the
            // requested day, with value 0 and an empty string is posted, so observers still
            // receive a success.
            if (null == bodyTemperatureHistory) {
                bodyTemperatureHistory = BodyTemperatureHistory(System.currentTimeMillis(), 0f, "")
            }
            // Logs at error level even though this is an ordinary result.
            Logger.e("今日体温--->$bodyTemperatureHistory")
            dayBodyTemperatureHistoryLiveData.postValue(Resource.success(bodyTemperatureHistory))
        }

    }


    /**
     * 加载本周体温历史列表
     * @param autoFilling 自动填充
     */
    fun loadWeekBodyTemperatureHistoryList(autoFilling: Boolean) {
        viewModelScope.launch {
            weekBodyTemperatureHistoryLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            // This overload always uses the current week's bounds from TimeUtil.
            val startTime = TimeUtil.getInstance().weekStartTime
            val endTime = TimeUtil.getInstance().weekEndTime
            val weekBodyTemperatureHistoryList =
                bodyTemperatureRepository.getWeekBodyTemperatureHistory(startTime, endTime)
            Logger.e("本周体温数据-->$weekBodyTemperatureHistoryList")
            weekBodyTemperatureHistoryList?.run {
                // The check counts records, not days, so a week with several readings on one day
                // can reach 7 and skip padding while other days stay empty.
                if (autoFilling && weekBodyTemperatureHistoryList.size < 7) {
                    calendar.timeInMillis = startTime
                    val days = arrayOf(
                        Calendar.SUNDAY,
                        Calendar.MONDAY,
                        Calendar.TUESDAY,
                        Calendar.WEDNESDAY,
                        Calendar.THURSDAY,
                        Calendar.FRIDAY,
                        Calendar.SATURDAY
                    )
                    var result = listOf<BodyTemperatureHistory>()

                    // Each DAY_OF_WEEK set moves the calendar, which started at startTime, to that
                    // weekday, keeping its time of day.
                    for (day in days) {
                        calendar.set(Calendar.DAY_OF_WEEK, day)
                        // Comparing formatted day strings ignores the time of day, so every record
                        // on the same date matches.
                        val filterList = weekBodyTemperatureHistoryList.filter {
                            TimeUtil.getInstance().formatDate(
                                it.date,
                                "yyyy/MM/dd"
                            ) == TimeUtil.getInstance()
                                .formatDate(calendar.timeInMillis, "yyyy/MM/dd")
                        }
                        // A day without records adds one placeholder with date 0L; a day with
                        // records appends all of them. For records only on Monday and Thursday the
                        // result is 7 entries: Sunday placeholder, Monday record, two
                        // placeholders, Thursday record, two placeholders.
                        result =
                            if (filterList.isEmpty() && !result.isEmpty()) result + listOf(
                                BodyTemperatureHistory(
                                    0L,
                                    0f,
                                    ""
                                )
                            ) else if (filterList.isEmpty() && result.isEmpty()) mutableListOf(
                                BodyTemperatureHistory(
                                    0L,
                                    0f,
                                    ""
                                )
                            ) else result + filterList
                    }
                    // Placeholders in this overload carry date 0L, unlike the timestamp overload,
                    // whose placeholders carry the weekday's calendar time.
                    weekBodyTemperatureHistoryLiveData.postValue(Resource.success(result.toMutableList()))
                } else {
                    // this is the repository list, posted unchanged when autoFilling is false or 7
                    // or more records came back.
                    weekBodyTemperatureHistoryLiveData.postValue(Resource.success(this))
                }
            }
        }
    }


    /**
     * 加载本周体温历史列表
     * @param timeInMillis 时间
     * @param autoFilling 自动填充
     */
    fun loadWeekBodyTemperatureHistoryList(timeInMillis: Long, autoFilling: Boolean) {
        viewModelScope.launch {
            weekBodyTemperatureHistoryLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            // The week bounds come from the supplied timestamp rather than from the current date.
            val startTime = TimeUtil.getInstance().getWeekStartTime(timeInMillis)
            val endTime = TimeUtil.getInstance().getWeekEndTime(timeInMillis)
            val weekBodyTemperatureHistoryList =
                bodyTemperatureRepository.getWeekBodyTemperatureHistory(startTime, endTime)
            Logger.e("本周体温数据-->$weekBodyTemperatureHistoryList")
            weekBodyTemperatureHistoryList?.run {
                if (autoFilling && weekBodyTemperatureHistoryList.size < 7) {
                    calendar.timeInMillis = startTime
                    val days = arrayOf(
                        Calendar.SUNDAY,
                        Calendar.MONDAY,
                        Calendar.TUESDAY,
                        Calendar.WEDNESDAY,
                        Calendar.THURSDAY,
                        Calendar.FRIDAY,
                        Calendar.SATURDAY
                    )
                    var result = mutableListOf<BodyTemperatureHistory>()

                    for (day in days) {
                        calendar.set(Calendar.DAY_OF_WEEK, day)
                        val filterList = weekBodyTemperatureHistoryList.filter {
                            TimeUtil.getInstance().formatDate(
                                it.date,
                                "yyyy/MM/dd"
                            ) == TimeUtil.getInstance()
                                .formatDate(calendar.timeInMillis, "yyyy/MM/dd")
                        }
                        // Placeholders here keep the weekday's calendar time, so each empty day
                        // still has a usable date for an axis label.
                        result = if (filterList.isEmpty() && !result.isEmpty()) {
                            (result + listOf(
                                BodyTemperatureHistory(
                                    calendar.timeInMillis,
                                    0f,
                                    ""
                                )
                            )).toMutableList()
                        } else if (filterList.isEmpty() && result.isEmpty()) {
                            mutableListOf(
                                BodyTemperatureHistory(
                                    calendar.timeInMillis,
                                    0f,
                                    ""
                                )
                            )
                        } else {
                            (result + filterList).toMutableList()
                        }
                    }
                    // Days with several records still add all of them, so the padded list can be
                    // longer than 7.
                    weekBodyTemperatureHistoryLiveData.postValue(Resource.success(result.toMutableList()))
                } else {
                    weekBodyTemperatureHistoryLiveData.postValue(Resource.success(this))
                }
            }
        }
    }


    /**
     * 加载本月体温历史列表
     * @param autoFilling 自动填充
     */
    fun loadMonthBodyTemperatureHistoryList(autoFilling: Boolean) {
        viewModelScope.launch {
            montyBodyTemperatureHistoryLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTime = TimeUtil.getInstance().monthEarliestTime
            val endTime = TimeUtil.getInstance().monthLatestTime
            // days is read from TimeUtil and sets both the padding threshold and the loop bound.
            val days = TimeUtil.getInstance().days
            val monHBodyTemperatureHistoryList =
                bodyTemperatureRepository.getMonthBodyTemperature(startTime, endTime)
            Logger.e("本月体温数据-->$monHBodyTemperatureHistoryList")
            monHBodyTemperatureHistoryList?.run {
                // Padding is skipped once the record count reaches days, even if some days are
                // empty because others hold several readings.
                if (autoFilling && monHBodyTemperatureHistoryList.size < days) {
                    calendar.timeInMillis = startTime
                    var result = mutableListOf<BodyTemperatureHistory>()

                    for (day in 1..days) {
                        // Setting DAY_OF_MONTH from 1 to days walks each date of the month
                        // starting from startTime.
                        calendar.set(Calendar.DAY_OF_MONTH, day)
                        val filterList = monHBodyTemperatureHistoryList.filter {
                            TimeUtil.getInstance().formatDate(
                                it.date,
                                "yyyy/MM/dd"
                            ) == TimeUtil.getInstance()
                                .formatDate(calendar.timeInMillis, "yyyy/MM/dd")
                        }
                        // Unlike the week loaders, only the first matching record of a day is
                        // kept, so the padded list has exactly days entries. Example: a 30-day
                        // month with two readings on day 2 and one on day 15 gives 3 < 30, so the
                        // result has 30 entries and day 2 holds only its first reading.
                        result = if (filterList.isEmpty() && !result.isEmpty()) {
                            (result + listOf(
                                BodyTemperatureHistory(
                                    calendar.timeInMillis,
                                    0f,
                                    ""
                                )
                            )).toMutableList()
                        } else if (filterList.isEmpty() && result.isEmpty()) {
                            mutableListOf(
                                BodyTemperatureHistory(
                                    calendar.timeInMillis,
                                    0f,
                                    ""
                                )
                            )
                        } else {
                            (result + filterList.first()).toMutableList()
                        }
                    }
                    montyBodyTemperatureHistoryLiveData.postValue(Resource.success(result.toMutableList()))
                } else {
                    // The unpadded branch posts every record, so it can hold several per day.
                    montyBodyTemperatureHistoryLiveData.postValue(
                        Resource.success(
                            monHBodyTemperatureHistoryList
                        )
                    )
                }
            }
        }
    }


    /**
     * 加载本月体温历史列表
     * @param timeInMillis 时间
     * @param autoFilling 自动填充
     */
    fun loadMonthBodyTemperatureHistoryList(timeInMillis: Long, autoFilling: Boolean) {
        viewModelScope.launch {
            montyBodyTemperatureHistoryLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            // The month bounds and day count come from the supplied timestamp instead of the
            // current month.
            val startTime = TimeUtil.getInstance().getMonthEarliestTime(timeInMillis)
            val endTime = TimeUtil.getInstance().getMonthLatestTime(timeInMillis)
            val days = TimeUtil.getInstance().getDays(timeInMillis)
            val monHBodyTemperatureHistoryList =
                bodyTemperatureRepository.getMonthBodyTemperature(startTime, endTime)
            Logger.e("本月体温数据-->$monHBodyTemperatureHistoryList")
            monHBodyTemperatureHistoryList?.run {
                if (autoFilling && monHBodyTemperatureHistoryList.size < days) {
                    calendar.timeInMillis = startTime
                    var result = mutableListOf<BodyTemperatureHistory>()

                    for (day in 1..days) {
                        calendar.set(Calendar.DAY_OF_MONTH, day)
                        val filterList = monHBodyTemperatureHistoryList.filter {
                            TimeUtil.getInstance().formatDate(
                                it.date,
                                "yyyy/MM/dd"
                            ) == TimeUtil.getInstance()
                                .formatDate(calendar.timeInMillis, "yyyy/MM/dd")
                        }
                        result = if (filterList.isEmpty() && !result.isEmpty()) {
                            (result + listOf(
                                BodyTemperatureHistory(
                                    calendar.timeInMillis,
                                    0f,
                                    ""
                                )
                            )).toMutableList()
                        } else if (filterList.isEmpty() && result.isEmpty()) {
                            mutableListOf(
                                BodyTemperatureHistory(
                                    calendar.timeInMillis,
                                    0f,
                                    ""
                                )
                            )
                        } else {
                            (result + filterList.first()).toMutableList()
                        }
                        // Logs the growing size on every pass, once per day of the month.
                        Logger.e("数量--->${result.size}")
                    }
                    montyBodyTemperatureHistoryLiveData.postValue(Resource.success(result.toMutableList()))
                } else {
                    montyBodyTemperatureHistoryLiveData.postValue(
                        Resource.success(
                            monHBodyTemperatureHistoryList
                        )
                    )
                }
            }
        }
    }


    /**
     * 加载体温历史月历
     */
    fun loadBodyTemperatureHistoryCalendar() {
        viewModelScope.launch {
            bodyTemperatureHistoryCalendarLiveData.postValue(Resource.loading(null))
            // The repository call is used as it stands; its result is a map keyed by Int whose
            // values are history lists.
            val monthBodyTemperatureHisotryMap =
                bodyTemperatureRepository.getMonthHeartRateHistory()
            // Both null and an empty map post an error with an empty message and null data, so
            // observers cannot tell the two cases apart.
            if (monthBodyTemperatureHisotryMap.isNullOrEmpty()) {
                bodyTemperatureHistoryCalendarLiveData.postValue(Resource.error("", null))
            } else {
                // A non-empty map is posted as it is, without padding or filtering.
                bodyTemperatureHistoryCalendarLiveData.postValue(Resource.success(monthBodyTemperatureHisotryMap))
            }
        }
    }
}
