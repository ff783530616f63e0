/*
 * Loads heart-rate readings and daily heart-rate history from two repositories and publishes each
 * result through its own MutableLiveData, wrapped in Resource. Every load method launches on
 * viewModelScope, posts Resource.loading(null) first, then queries a repository and posts
 * Resource.success with the result. The trend, week and month loaders can pad their lists to a
 * fixed number of slots so that each slot is one day or one entry. Overloads without a time
 * argument use the current moment, and overloads with timeInMillis use that moment instead. Each
 * pair of overloads posts to the same LiveData.
 */
package com.garvora.flowfit.ui.heartrate

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.db.data.health.heart_rate.HeartRate
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseViewModel
import com.orhanobut.logger.Logger
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.launch

class HeartRateViewModel(
    private val heartRateRepository: HeartRateRepository,
    private val heartRateHistoryRepository: HeartRateHistoryRepository
) : BaseViewModel() {

    /**
     * Holds the trend list in the reverse of the order the repository returns it, optionally
     * padded to 7 entries.
     */
    val heartRateTrendLiveData = MutableLiveData<Resource<List<HeartRate>?>>()

    fun loadHeartRateTrend(autoFilling: Boolean) {
        viewModelScope.launch {
            heartRateTrendLiveData.postValue(Resource.loading(null))
            // A null result from the repository ends the coroutine after the loading post, and no
            // success is posted.
            var data = heartRateRepository.getHeartRateTrend()?.reversed()
            if (data != null) {
                // Padding happens only on request and only when there are fewer than 7 entries.
                // For example, 4 entries give fillSize 3, and the list then grows to 7 entries.
                if (autoFilling && data.size < 7) {
                    val fillSize = 7 - data.size
                    // Pad the front of the trend with empty entries up to 7
                    repeat(fillSize) {
                        // Each pass prepends one HeartRate(0L, 0), so the placeholders sit before
                        // the real entries. The data!! is needed because data is a nullable var
                        // captured in a lambda, which prevents a smart cast.
                        data = listOf(
                            HeartRate(
                                0L,
                                0,
                            )
                        ).let { it + data!! }
                    }
                }
                heartRateTrendLiveData.postValue(Resource.success(data))
            }
        }
    }

    val insertHeartRateLiveData = MutableLiveData<Resource<Long>>()

    val insertHeartRateHistoryLiveData = MutableLiveData<Resource<Long>>()

    val heartRateLiveData = MutableLiveData<Resource<HeartRate>>()

    /**
     * Posts whatever the repository returns for the given time, with no null handling or padding.
     */
    fun loadHeartRate(timeInMillis: Long) {
        viewModelScope.launch {
            heartRateLiveData.postValue(Resource.loading(null))
            val data = heartRateRepository.getHeartRate(timeInMillis)
            heartRateLiveData.postValue(Resource.success(data))
        }
    }

    val heartRateRecordLiveData = MutableLiveData<Resource<List<HeartRate>?>>()

    fun loadHeartRateRecord() {
        viewModelScope.launch {
            heartRateRecordLiveData.postValue(Resource.loading(null))
            val data = heartRateRepository.getHeartRateList()
            heartRateRecordLiveData.postValue(Resource.success(data))
        }
    }

    val dayHeartRateHistoryLiveData = MutableLiveData<Resource<HeartRateHistory?>>()

    /**
     * Uses today's bounds, from the earliest to the latest time of the current day. A null result
     * is posted as success(null).
     */
    fun loadDayHeartRateHistoryList() {
        viewModelScope.launch {
            dayHeartRateHistoryLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTime = TimeUtil.getInstance().getDayEarliestTime(calendar)
            val endTime = TimeUtil.getInstance().getDayLatestTime(calendar)
            val data = heartRateHistoryRepository.getLastDayHeartRateHistory(startTime, endTime)
            Logger.e("今日心率--->$data")
            dayHeartRateHistoryLiveData.postValue(Resource.success(data))
        }
    }

    /**
     * Like the no-argument version, but uses the day that contains timeInMillis.
     */
    fun loadDayHeartRateHistoryList(timeInMillis: Long) {
        viewModelScope.launch {
            dayHeartRateHistoryLiveData.postValue(Resource.loading(null))
            val startTime = TimeUtil.getInstance().getDayEarliestTime(timeInMillis)
            val endTime = TimeUtil.getInstance().getDayLatestTime(timeInMillis)
            var data = heartRateHistoryRepository.getLastDayHeartRateHistory(startTime, endTime)
            // A missing record is replaced by a placeholder stamped with the current time, a value
            // of 0 and an empty string, so observers never receive null here.
            if (data == null){
                data = HeartRateHistory(System.currentTimeMillis(), 0, "")
            }
            Logger.e("今日心率--->$data")
            dayHeartRateHistoryLiveData.postValue(Resource.success(data))
        }
    }


    /**
     * Shared by both week loaders. When padded, it holds one entry per weekday for each empty day,
     * plus every stored record for days that have data.
     */
    val weekHeartRateHistoryLiveData = MutableLiveData<Resource<List<HeartRateHistory>?>>()

    @SuppressLint("WeekBasedYear")
    fun loadWeekHeartRateHistoryList(autoFilling: Boolean) {
        viewModelScope.launch {
            weekHeartRateHistoryLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTime: Long = TimeUtil.getInstance().getWeekStartTime()
            val endTime: Long = TimeUtil.getInstance().getWeekEndTime()
            // The calendar starts at the week's first moment, so the DAY_OF_WEEK changes below
            // move within this week.
            calendar.timeInMillis = startTime
            var data = heartRateHistoryRepository.getWeekHeartRateHistory(startTime, endTime)
            Logger.e("本周心率数据-->$data")
            if (data != null) {
                if (autoFilling && data.size < 7) {
                    // The order Sunday to Saturday fixes the slot order of the padded list.
                    val weekList = arrayOf(
                        Calendar.SUNDAY,
                        Calendar.MONDAY,
                        Calendar.TUESDAY,
                        Calendar.WEDNESDAY,
                        Calendar.THURSDAY,
                        Calendar.FRIDAY,
                        Calendar.SATURDAY
                    )
                    var emptyData: MutableList<HeartRateHistory> = ArrayList()
                    for (i in weekList.indices) {
                        calendar.set(Calendar.DAY_OF_WEEK, weekList[i])
                        // Records match a day when both dates format to the same yyyy/MM/dd
                        // string. Several records on one day all match, so the padded list can
                        // hold more than 7 entries.
                        val item = data!!.filter { heart ->
                            TimeUtil.getInstance().formatDate(heart.date, "yyyy/MM/dd") == TimeUtil.getInstance().formatDate(calendar.timeInMillis, "yyyy/MM/dd")
                        }
                        // A day with no record adds one placeholder, HeartRateHistory(0L, 0, ""),
                        // whether or not the list is empty. For example, records only on Monday
                        // and Thursday give: placeholder, Monday, placeholder, placeholder,
                        // Thursday, placeholder, placeholder.
                        emptyData = if (item.isEmpty()) {
                            if (emptyData.isEmpty()){
                                mutableListOf(HeartRateHistory(0L, 0,""))
                            }else{
                                (emptyData + mutableListOf(HeartRateHistory(0L, 0,""))).toMutableList()
                            }
                        } else{
                            (emptyData + item).toMutableList()
                        }
                    }
                    weekHeartRateHistoryLiveData.postValue(Resource.success(emptyData))
                } else {
                    // Without padding, or when there are already 7 or more records, the repository
                    // list is posted unchanged.
                    weekHeartRateHistoryLiveData.postValue(Resource.success(data))
                }
            }
        }
    }

    /**
     * Works like the no-argument week loader, but takes the week from timeInMillis. Each
     * placeholder carries the calendar time for its day instead of 0L, and that time keeps the
     * time of day of the week's start.
     */
    fun loadWeekHeartRateHistoryList(timeInMillis: Long, autoFilling: Boolean) {
        viewModelScope.launch {
            weekHeartRateHistoryLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTime: Long = TimeUtil.getInstance().getWeekStartTime(timeInMillis)
            val endTime: Long = TimeUtil.getInstance().getWeekEndTime(timeInMillis)
            calendar.timeInMillis = startTime
            var data = heartRateHistoryRepository.getWeekHeartRateHistory(startTime, endTime)
            Logger.e("本周心率数据-->$data")
            if (data != null) {
                if (autoFilling && data.size < 7) {
                    val weekList = arrayOf(
                        Calendar.SUNDAY,
                        Calendar.MONDAY,
                        Calendar.TUESDAY,
                        Calendar.WEDNESDAY,
                        Calendar.THURSDAY,
                        Calendar.FRIDAY,
                        Calendar.SATURDAY
                    )
                    var emptyData: MutableList<HeartRateHistory> = ArrayList()
                    for (i in weekList.indices) {
                        calendar.set(Calendar.DAY_OF_WEEK, weekList[i])
                        val item = data!!.filter { heart ->
                            TimeUtil.getInstance()
                                .formatDate(heart.date, "yyyy/MM/dd") == TimeUtil.getInstance().formatDate(calendar.timeInMillis, "yyyy/MM/dd")
                        }
                        emptyData = if (item.isEmpty()) {
                            if (emptyData.isEmpty()) {
                                mutableListOf(HeartRateHistory(calendar.timeInMillis, 0,""))
                            } else {
                                (emptyData + mutableListOf(HeartRateHistory(calendar.timeInMillis, 0,""))).toMutableList()
                            }
                        } else {
                            (emptyData + item).toMutableList()
                        }
                    }
                    weekHeartRateHistoryLiveData.postValue(Resource.success(emptyData))
                } else {
                    weekHeartRateHistoryLiveData.postValue(Resource.success(data))
                }
            }
        }
    }

    /**
     * Shared by both month loaders. When padded, it holds one slot per day of the month, from 1 to
     * days.
     */
    val montyHeartRateHistoryLiveData = MutableLiveData<Resource<List<HeartRateHistory>?>>()


    @SuppressLint("WeekBasedYear")
    fun loadMonthHeartRateHistoryList(autoFilling: Boolean) {
        viewModelScope.launch {
            montyHeartRateHistoryLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTime: Long = TimeUtil.getInstance().getMonthEarliestTime()
            val endTime: Long = TimeUtil.getInstance().getMonthLatestTime()
            // The days value bounds the DAY_OF_MONTH loop below and is the threshold that triggers
            // padding.
            val days = TimeUtil.getInstance().getDays()
            calendar.timeInMillis = startTime
            var data = heartRateHistoryRepository.getMonthHeartRate(startTime, endTime)
            Logger.e("本月心率数据-->$data")
            if (data != null) {
                // For example, with days = 30 and 12 records on 12 different days, the result is
                // those 12 records plus 18 placeholders, in day order. Several records on the same
                // day can push the total past days.
                if (autoFilling && data.size < days) {
                    var emptyData: MutableList<HeartRateHistory> = ArrayList()
                    // Setting DAY_OF_MONTH on a calendar that starts at the month's beginning
                    // walks through each day of that month.
                    for (i in 1..days) {
                        calendar.set(Calendar.DAY_OF_MONTH, i)
                        val item = data!!.filter { heart ->
                            TimeUtil.getInstance().formatDate(heart.date, "yyyy/MM/dd") == TimeUtil.getInstance().formatDate(calendar.timeInMillis, "yyyy/MM/dd")
                        }
                        emptyData = if (item.isEmpty()) {
                            if (emptyData.isEmpty()){
                                // Placeholders in this overload carry date 0L, so they cannot be
                                // told apart by date.
                                mutableListOf(HeartRateHistory(0L, 0,""))
                            }else{
                                (emptyData + mutableListOf(HeartRateHistory(0L, 0,""))).toMutableList()
                            }
                        } else{
                            (emptyData + item).toMutableList()
                        }
                    }
                    montyHeartRateHistoryLiveData.postValue(Resource.success(emptyData))
                } else {
                    montyHeartRateHistoryLiveData.postValue(Resource.success(data))
                }
            }
        }
    }

    /**
     * Same as the no-argument month loader, but for the month that contains timeInMillis. Here
     * each placeholder is stamped with calendar.timeInMillis for its day.
     */
    fun loadMonthHeartRateHistoryList(timeInMillis: Long,autoFilling: Boolean) {
        viewModelScope.launch {
            montyHeartRateHistoryLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTime: Long = TimeUtil.getInstance().getMonthEarliestTime(timeInMillis)
            val endTime: Long = TimeUtil.getInstance().getMonthLatestTime(timeInMillis)
            val days = TimeUtil.getInstance().getDays(timeInMillis)
            calendar.timeInMillis = startTime
            var data = heartRateHistoryRepository.getMonthHeartRate(startTime, endTime)
            Logger.e("本月心率数据-->$data")
            if (data != null) {
                // Padding is skipped when there are at least days records, and the repository list
                // is then posted as it is.
                if (autoFilling && data.size < days) {
                    var emptyData: MutableList<HeartRateHistory> = ArrayList()
                    for (i in 1..days) {
                        calendar.set(Calendar.DAY_OF_MONTH, i)
                        val item = data!!.filter { heart ->
                            TimeUtil.getInstance()
                                .formatDate(heart.date, "yyyy/MM/dd") == TimeUtil.getInstance().formatDate(calendar.timeInMillis, "yyyy/MM/dd")
                        }
                        emptyData = if (item.isEmpty()) {
                            if (emptyData.isEmpty()) {
                                mutableListOf(HeartRateHistory(calendar.timeInMillis, 0,""))
                            } else {
                                (emptyData + mutableListOf(HeartRateHistory(calendar.timeInMillis, 0,""))).toMutableList()
                            }
                        } else {
                            (emptyData + item).toMutableList()
                        }
                    }
                    montyHeartRateHistoryLiveData.postValue(Resource.success(emptyData))
                } else {
                    montyHeartRateHistoryLiveData.postValue(Resource.success(data))
                }
            }
        }
    }

    /**
     * Maps an Int key to that key's history list, with null entries removed before posting.
     */
    val heartRateHistoryCalendarLiveData = MutableLiveData<Resource<Map<Int,List<HeartRateHistory>>?>>()

    fun loadHeartRateHistoryCalendar(){
        viewModelScope.launch {
            heartRateHistoryCalendarLiveData.postValue(Resource.loading(null))
            val data = heartRateHistoryRepository.getMonthHeartRateHistory()
            // A null or empty map posts an error with an empty message and null data, instead of a
            // success result.
            if (!data.isNullOrEmpty()){
                // The filterNotNull call on each value drops null records while keeping every key,
                // even one whose list becomes empty.
                heartRateHistoryCalendarLiveData.postValue(Resource.success(data.mapValues { it.value.filterNotNull() }))
            } else{
                heartRateHistoryCalendarLiveData.postValue(Resource.error("", null))
            }
        }
    }
}
