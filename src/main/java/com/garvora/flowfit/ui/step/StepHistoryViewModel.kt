/*
 * Loads step history for a day, the last seven days, a week, a month and a calendar view, and
 * publishes each result through its own LiveData. Each loader starts a coroutine in
 * viewModelScope, posts Resource.loading, reads the step or step-history repository for a time
 * window built with TimeUtil, then posts Resource.success. The seven-day, week and month loaders
 * can also pad the result: when autoFilling is set and fewer records than days come back, every
 * day with no record gets a zero StepHistory, so the chart gets one entry per day in date order.
 * Device info handling comes from the DeviceInfoViewModel base class, which receives the same
 * device repository.
 */
package com.garvora.flowfit.ui.step

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.db.data.step.StepHistory
import com.garvora.flowfit.db.data.step.StepHistoryRepository
import com.garvora.flowfit.db.data.step.StepRepository
import com.garvora.flowfit.db.data.step.StepTimeSharing
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.utilities.TimeUtil
import com.orhanobut.logger.Logger
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * The repositories are passed in through the constructor and are used only inside coroutines, so
 * repository calls run off the caller and are cancelled together with viewModelScope.
 */
class StepHistoryViewModel(private val stepRepository: StepRepository, private val stepHistoryRepository: StepHistoryRepository, private val deviceInfoRepository: DeviceInfoRepository) :
        DeviceInfoViewModel(deviceInfoRepository) {

    /**
     * Receives a single StepHistory built from the repository's real-time record, or success(null)
     * when that day has none.
     */
    val realTimeStepLiveData = MutableLiveData<Resource<StepHistory>>();
    val weekStepLiveData = MutableLiveData<Resource<List<StepHistory>>>();
    val monthStepLiveData = MutableLiveData<Resource<List<StepHistory>>>();

    val dayStepLiveData = MutableLiveData<Resource<StepHistory>>();

    /**
     * Holds the rolling window that ends today, while weekStepLiveData holds a week found from a
     * reference time; both carry lists with the same shape.
     */
    var stepTrendLiveData = MutableLiveData<Resource<List<StepHistory>>>();

    /**
     * Keyed map delivered whole from the step-history repository; an empty or null result is
     * posted as an error instead.
     */
    val stepHistoryCalendarLiveData =  MutableLiveData<Resource<Map<Int,List<StepHistory>>>>()

    val stepTimeSharingLiveData = MutableLiveData<Resource<List<StepTimeSharing>>>();

    /**
     * 最近7天的计步数据趋势，不足7天自动填充
     */
    fun loadStepTrend(autoFilling: Boolean) {
        // postValue is used everywhere because the results are posted from a coroutine; several
        // posts made before the main thread runs can merge, so an observer may get success without
        // ever seeing loading.
        viewModelScope.launch {
            stepTrendLiveData.postValue(Resource.loading(null));

            val calendar = Calendar.getInstance();

            val endTime = TimeUtil.getInstance().getDayLatestTime(calendar);

            // Going back six days from the end of today gives a seven-day window that includes
            // today. For example, if today is the 10th, the window runs from the start of the 4th
            // to the end of the 10th.
            calendar.add(Calendar.DAY_OF_MONTH, -6) ;

            val startTime = TimeUtil.getInstance().getDayEarliestTime(calendar) ;

            val stepList = stepHistoryRepository.getWeekStep(startTime,endTime) ;

            Logger.e("计步趋势数据-->$stepList");

            // If the repository returns null, the let block is skipped, and only the loading state
            // has been posted for this call.
            stepList?.let {
                if (autoFilling && stepList.size < 7) {
                    var list = mutableListOf<StepHistory>();
                    // The calendar is reset to the window start so the loop below walks the seven
                    // days in order, from the oldest to today.
                    calendar.timeInMillis = startTime

                    for (index in 0..6) {
                        val histories = stepList.filter {
                            // Records are matched to a day by comparing formatted dates only, so
                            // the time of day on the stored record or the calendar makes no
                            // difference.
                            TimeUtil.getInstance().formatDate(it.date,"yyyy/MM/dd") == TimeUtil.getInstance().formatDate(calendar.timeInMillis,"yyyy/MM/dd")
                        }
                        // A day with no record gets a placeholder with zero steps, distance and
                        // calories, stamped with that day's time. If a day has several records,
                        // all of them are appended, so the list can be longer than seven.
                        if (histories.isEmpty()) {
                            if (list.isEmpty()) {
                                list = mutableListOf(StepHistory(calendar.timeInMillis, 0, 0, 0))
                            }else {
                                list = (list + listOf(StepHistory(calendar.timeInMillis, 0, 0, 0))).toMutableList()
                            }
                        }else {
                            list = (list + histories).toMutableList()
                        }
                        calendar.add(Calendar.DAY_OF_MONTH,1) ;
                    }
                    // Worked case: records exist for the 5th and 9th only. The posted list then
                    // has seven entries: zeros for the 4th, 6th, 7th, 8th and 10th, and the real
                    // records in the positions for the 5th and 9th.
                    stepTrendLiveData.postValue(Resource.success(list));
                }else {
                    stepTrendLiveData.postValue(Resource.success(stepList));
                }
            }
        }
    }


    /**
     * 7天趋势
     */
    fun loadWeekStepHistory( autoFilling: Boolean) {
        viewModelScope.launch {
            weekStepLiveData.postValue(Resource.loading(null));
            val calendar = Calendar.getInstance();

            // The week bounds come from TimeUtil for the current time, and the repository is
            // queried between them.
            val monWeek = TimeUtil.getInstance().getWeekStartTime();
            val sunWeek = TimeUtil.getInstance().getWeekEndTime();

            val stepHistoryList = stepHistoryRepository.getWeekStep(monWeek, sunWeek) ;

            Logger.e("本周计步数据-->$stepHistoryList , $sunWeek $monWeek");

            stepHistoryList?.let {
                // The check counts records, not distinct days, so seven or more records are posted
                // unchanged even if some days have none.
                if (autoFilling && stepHistoryList.size < 7) {
                    var list = mutableListOf<StepHistory>();
                    // With Monday as the first day of the week, Calendar.set(DAY_OF_WEEK, SUNDAY)
                    // stays inside the week that starts on that Monday. It does not jump back to
                    // the Sunday before, so the loop below goes forward from Monday to Sunday.
                    calendar.firstDayOfWeek = Calendar.MONDAY
                    calendar.timeInMillis = monWeek

                    // This order decides the order of the output list: Monday first and Sunday
                    // last.
                    val weeks = arrayOf(Calendar.MONDAY ,Calendar.TUESDAY,Calendar.WEDNESDAY,Calendar.THURSDAY,Calendar.FRIDAY,Calendar.SATURDAY, Calendar.SUNDAY);

                    for (index in 0..6) {
                        // The day of the week is set instead of adding a day, so each pass picks
                        // that weekday in the week that contains monWeek.
                        calendar.set(Calendar.DAY_OF_WEEK, weeks[index])

                        val histories = stepHistoryList.filter {
                            TimeUtil.getInstance().formatDate(it.date,"yyyy/MM/dd") == TimeUtil.getInstance().formatDate(calendar.timeInMillis,"yyyy/MM/dd")
                        }
                        if (histories.isEmpty()) {
                            if (list.isEmpty()) {
                                list = mutableListOf(StepHistory(calendar.timeInMillis, 0, 0, 0))
                            }else {
                                list = (list + listOf(StepHistory(calendar.timeInMillis, 0, 0, 0))).toMutableList()
                            }
                        }else {
                            list = (list + histories).toMutableList()
                        }
                    }

                    weekStepLiveData.postValue(Resource.success(list));
                }else {
                    weekStepLiveData.postValue(Resource.success(stepHistoryList));
                }
            }
        }
    }

    /**
     * 7天趋势
     * @param timeInMillis
     */
    fun loadWeekStepHistory( timeInMillis: Long, autoFilling: Boolean) {
        viewModelScope.launch {
            weekStepLiveData.postValue(Resource.loading(null));
            val calendar = Calendar.getInstance();

            // Same as the no-argument overload, except the week is found from the given
            // timeInMillis instead of from now.
            val monWeek = TimeUtil.getInstance().getWeekStartTime(timeInMillis);
            val sunWeek = TimeUtil.getInstance().getWeekEndTime(timeInMillis);

            val stepHistoryList = stepHistoryRepository.getWeekStep(monWeek, sunWeek) ;

            Logger.e("本周计步数据--> $monWeek  $sunWeek  ${GsonUtils.toJson(stepHistoryList)}");

            stepHistoryList?.let {
                if (autoFilling && stepHistoryList.size < 7) {
                    // clear() wipes all calendar fields. The timeInMillis assignment below then
                    // sets the calendar fully, so the loop starts from monWeek.
                    calendar.clear()
                    var list = mutableListOf<StepHistory>();
                    calendar.firstDayOfWeek = Calendar.MONDAY
                    calendar.timeInMillis = monWeek

                    val weeks = arrayOf(Calendar.MONDAY ,Calendar.TUESDAY,Calendar.WEDNESDAY,Calendar.THURSDAY,Calendar.FRIDAY,Calendar.SATURDAY, Calendar.SUNDAY);

                    for (index in 0..6) {
                        calendar.set(Calendar.DAY_OF_WEEK, weeks[index])

                        val histories = stepHistoryList.filter {
                            TimeUtil.getInstance().formatDate(it.date,"yyyy/MM/dd") == TimeUtil.getInstance().formatDate(calendar.timeInMillis,"yyyy/MM/dd")
                        }
                        if (histories.isEmpty()) {
                            if (list.isEmpty()) {
                                list = mutableListOf(StepHistory(calendar.timeInMillis, 0, 0, 0))
                            }else {
                                list = (list + listOf(StepHistory(calendar.timeInMillis, 0, 0, 0))).toMutableList()
                            }
                        }else {
                            list = (list + histories).toMutableList()
                        }
                    }

                    weekStepLiveData.postValue(Resource.success(list));
                }else {
                    weekStepLiveData.postValue(Resource.success(stepHistoryList));
                }
            }
        }
    }

    /**
     * 加载本月步数数据
     */
    fun loadMonthStepHistory( autoFilling: Boolean) {
        viewModelScope.launch {
            monthStepLiveData.postValue(Resource.loading(null));

            val calendar = Calendar.getInstance();

            val monthEarliestTime = TimeUtil.getInstance().getMonthEarliestTime()
            val monthLatestTime = TimeUtil.getInstance().getMonthLatestTime()
            // The number of days in the current month decides how many entries the padded list
            // has, for example 28 to 31.
            val monthDays = TimeUtil.getInstance().getDays() ;

            val stepHistoryList = stepHistoryRepository.getMonthStep(monthEarliestTime, monthLatestTime) ;

            Logger.e("本月计步数据-->$stepHistoryList");

            stepHistoryList?.let {
                // For example, a 30-day month with 12 records is padded. The result has those 12
                // records plus 18 zero placeholders, one for each day without a record.
                if (autoFilling && stepHistoryList.size < monthDays) {
                    var list = mutableListOf<StepHistory>();
                    // Starting from the first moment of the month keeps the calendar in the right
                    // month and year while DAY_OF_MONTH is set for each day.
                    calendar.timeInMillis = monthEarliestTime

                    for (index in 0 until monthDays) {
                        // Days of the month start at 1, so index 0 maps to day 1 and the last
                        // index maps to the month's final day.
                        calendar.set(Calendar.DAY_OF_MONTH,index+1) ;
                        val histories = stepHistoryList.filter {
                            TimeUtil.getInstance().formatDate(it.date,"yyyy/MM/dd") == TimeUtil.getInstance().formatDate(calendar.timeInMillis,"yyyy/MM/dd")
                        }
                        if (histories.isEmpty()) {
                            if (list.isEmpty()) {
                                list = mutableListOf(StepHistory(calendar.timeInMillis, 0, 0, 0))
                            }else {
                                list = (list + listOf(StepHistory(calendar.timeInMillis, 0, 0, 0))).toMutableList()
                            }
                        }else {
                            list = (list + histories).toMutableList()
                        }
                    }

                    monthStepLiveData.postValue(Resource.success(list));
                }else {
                    monthStepLiveData.postValue(Resource.success(stepHistoryList));
                }
            }
        }
    }

    /**
     * Same as the no-argument overload, but the month, its bounds and its day count are all taken
     * from the given timeInMillis.
     */
    fun loadMonthStepHistory(timeInMillis:Long, autoFilling: Boolean) {
        viewModelScope.launch {
            monthStepLiveData.postValue(Resource.loading(null));

            val calendar = Calendar.getInstance();

            val monthEarliestTime = TimeUtil.getInstance().getMonthEarliestTime(timeInMillis)
            val monthLatestTime = TimeUtil.getInstance().getMonthLatestTime(timeInMillis)
            val monthDays = TimeUtil.getInstance().getDays(timeInMillis) ;

            val stepHistoryList = stepHistoryRepository.getMonthStep(monthEarliestTime, monthLatestTime) ;

            stepHistoryList?.let {
                Logger.e("本月计步数据--> ${stepHistoryList.size} ==  $monthDays");

                if (autoFilling && stepHistoryList.size < monthDays) {
                    var list = mutableListOf<StepHistory>();
                    calendar.timeInMillis = monthEarliestTime

                    for (index in 0 until monthDays) {
                        calendar.set(Calendar.DAY_OF_MONTH,index+1) ;
                        val histories = stepHistoryList.filter {
                            TimeUtil.getInstance().formatDate(it.date,"yyyy/MM/dd") == TimeUtil.getInstance().formatDate(calendar.timeInMillis,"yyyy/MM/dd")
                        }
                        if (histories.isEmpty()) {
                            if (list.isEmpty()) {
                                list = mutableListOf(StepHistory(calendar.timeInMillis, 0, 0, 0))
                            }else {
                                list = (list + listOf(StepHistory(calendar.timeInMillis, 0, 0, 0))).toMutableList()
                            }
                        }else {
                            list = (list + histories).toMutableList()
                        }
                    }

                    Logger.e("本月计步数据22--> ${list.size} ==  $monthDays");
                    monthStepLiveData.postValue(Resource.success(list));
                }else {
                    monthStepLiveData.postValue(Resource.success(stepHistoryList));
                }
            }
        }
    }

    /**
     * Loads the time-sharing step records for one day, from its first to its last moment, and
     * posts success even when the repository returns null.
     */
    fun loadDayTimeStepHistory(timeInMillis: Long) {
        viewModelScope.launch {
            stepTimeSharingLiveData.postValue(Resource.loading(null));
            val earliestTime = TimeUtil.getInstance().getDayEarliestTime(timeInMillis)
            val latestTime = TimeUtil.getInstance().getDayLatestTime(timeInMillis)

            Logger.e("步数大数据--->$earliestTime     $latestTime");

            val stepList = stepRepository.getStepTimeSharing(earliestTime, latestTime)
            Logger.e("步数大数据--->$stepList");
            stepTimeSharingLiveData.postValue(Resource.success(stepList));
        }
    }

    /**
     * Loads the single history entry for the day that contains timeInMillis and posts it into
     * dayStepLiveData.
     */
    fun loadDayStepHistory(timeInMillis: Long) {
        viewModelScope.launch {
            stepTimeSharingLiveData.postValue(Resource.loading(null));
            // 当天0点的时间值
            val earliestTime = TimeUtil.getInstance().getDayEarliestTime(timeInMillis)
            val latestTime = TimeUtil.getInstance().getDayLatestTime(timeInMillis)

            dayStepLiveData.postValue(Resource.loading(null));

            // The day's bounds go to the history repository, which gives back one StepHistory,
            // possibly null, that is posted as is.
            val stepHistory = stepHistoryRepository.getDayStepHistory(earliestTime,latestTime)
            Logger.e("今日计步--->$stepHistory");
            dayStepLiveData.postValue(Resource.success(stepHistory));
        }
    }

    /**
     * 获取指定日期的步数数据
     * @param timeInMillis Long
     */
    fun loadRealTimeStep(timeInMillis: Long) {
        viewModelScope.launch {
            realTimeStepLiveData.postValue(Resource.loading(null));
            // 当天0点的时间值
            val earliestTime = TimeUtil.getInstance().getDayEarliestTime(timeInMillis)
            val latestTime = TimeUtil.getInstance().getDayLatestTime(timeInMillis)

            // The bounds are in milliseconds and are divided by 1000 and narrowed to Int before
            // being passed to TimeUtil.format for this log line.
            Logger.i( "时间 ： ${TimeUtil.getInstance().format((earliestTime / 1000).toInt())}   ${TimeUtil.getInstance().format((latestTime / 1000).toInt())}")

            val step = stepRepository.getRealTimeStep(earliestTime, latestTime)

            // The real-time record's date, steps, distances and calories are copied into a
            // StepHistory, so observers get the same type as the other day loaders.
            step?.let {
                realTimeStepLiveData.postValue(Resource.success(StepHistory(it.date, it.steps, it.distances, it.calories)));
            } ?: let {
                // Posting success with null tells observers the load finished with no data for
                // that day, so they do not stay in the loading state.
                realTimeStepLiveData.postValue(Resource.success(null));
            }
        }
    }

    /**
     * 计步历史表格数据
     */
    fun loadStepHistoryCalendar() {
        viewModelScope.launch {
            stepHistoryCalendarLiveData.postValue(Resource.loading(null));
            // This reads the step-history repository, and the result is a map from an integer key
            // to that key's list of step histories.
            val historyList = stepHistoryRepository.getMonthHeartRateHistory()
            if (!historyList.isNullOrEmpty()) {
                stepHistoryCalendarLiveData.postValue(Resource.success(historyList));
            } else {
                // A null or empty map is reported as an error with no data, so observers can tell
                // "nothing recorded" apart from a finished load.
                stepHistoryCalendarLiveData.postValue(Resource.error("", null));
            }
        }
    }

}
