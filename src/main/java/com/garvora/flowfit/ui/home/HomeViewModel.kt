/*
 * Loads the home screen's weather, product info and today's health and activity summaries, and
 * exposes each one as a LiveData of Resource. Each load method starts a coroutine in
 * viewModelScope and calls one repository. Most of them post a loading Resource first and then
 * post the result as success or error, so observers see loading followed by a result. The public
 * MutableLiveData fields are the state shared with the view, and many loaders use TimeUtil to work
 * out today's earliest and latest timestamps before they query. getSleepQualityFloat is a pure
 * scoring helper that reads and writes no state.
 */
package com.garvora.flowfit.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.base.model.bean.WeatherBean
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenMaxMinData
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressure
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateReport
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateRepository
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureMaxData
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureRepository
import com.garvora.flowfit.db.data.running.Running
import com.garvora.flowfit.db.data.running.RunningRepository
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.db.data.sleep.SleepRepository
import com.garvora.flowfit.db.data.sport_mode.SportModeRepository
import com.garvora.flowfit.db.data.step.Step
import com.garvora.flowfit.db.data.step.StepRepository
import com.garvora.flowfit.entity.LastSport
import com.garvora.flowfit.entity.ProductInfo
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.ui.weather.WeatherRepository
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.orhanobut.logger.Logger
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes one repository per data source, and deviceInfoRepository is also passed to the
 * DeviceInfoViewModel base class.
 */
class HomeViewModel(
    private val weatherRepository: WeatherRepository,
    private val productRepository: ProductInfoRepository,
    private val stepRepository: StepRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val heartRateHistoryRepository: HeartRateHistoryRepository,
    private val bodyTemperatureRepository: BodyTemperatureRepository,
    private val heartRateRepository: HeartRateRepository,
    private val runningRepository: RunningRepository,
    private val sportRepository: SportModeRepository,
    private val sleepRepository: SleepRepository,
    private val bloodPressureRepository: BloodPressureRepository,
    private val bloodOxygenRepository: BloodOxygenRepository
) : DeviceInfoViewModel(deviceInfoRepository) {

    /**
     * Written only by loadProductInfo, and on success it holds the first product returned.
     */
    val productLiveData = MutableLiveData<Resource<ProductInfo?>>()
    /**
     * Read-only view that returns the same weather instance, so observers get every value
     * loadWeather posts.
     */
    val weatherLiveData: LiveData<Resource<WeatherBean?>>
        get() {
            return weather
        }
    val weather = MutableLiveData<Resource<WeatherBean?>>()
    /**
     * Written by loadRealTimeStep, and delLastDaySteps posts a loading state to it as well.
     */
    val realTimeStep = MutableLiveData<Resource<Step?>>()
    val realTimeStepLiveData: LiveData<Resource<Step?>>
        get() {
            return realTimeStep
        }

    /**
     * location and city are passed unchanged to the repository, and only the language code is
     * derived here.
     */
    fun loadWeather(location : String, city : String){
        viewModelScope.launch {
            weather.postValue(Resource.loading(null))
            var lang = "en"
            val sysLanguage = LanguageUtil.getSystemLanguage()
            // Any system language starting with "zh" (for example "zh-TW") selects "zh_cn", and
            // every other language stays "en".
            if (sysLanguage.startsWith("zh")) {
                lang = "zh_cn"
            }

            when(
                val result = weatherRepository.getWeather(location, city, lang)){
                is Result.Success -> {
                    // The cast assumes the repository's Success payload is a WeatherBean, and any
                    // other type would throw here inside the coroutine.
                    val weatherBean = result.data as WeatherBean
                    if (ObjectUtils.isNotEmpty(weatherBean)) {
                        // The fetch time and JSON are cached before posting, so the cached weather
                        // always matches the last successful value posted.
                        AppPreferences.weatherLastTime = System.currentTimeMillis()
                        AppPreferences.weatherInfo = GsonUtils.toJson(weatherBean)
                        weather.postValue(Resource.success(weatherBean))
                    } else {
                        weather.postValue(Resource.error("format error", null))
                    }
                }
                is Result.Error -> {
                    weather.postValue(Resource.error(result.exception.message, null))
                }
            }
        }
    }

    /**
     * The query uses the stored AppPreferences.broadcastID rather than the broadcastID argument.
     */
    fun loadProductInfo(broadcastID : String){
        viewModelScope.launch {
            productLiveData.postValue(Resource.loading(null))

            when(val result = productRepository.getProductInfo(AppPreferences.broadcastID)){
                is Result.Success -> {
                    val productInfoList = result.data as List<ProductInfo>
                    // Only the first list element is posted, and an empty list becomes an error
                    // with a fixed message and null data.
                    if (ObjectUtils.isNotEmpty(productInfoList) && productInfoList.size > 0) {
                        productLiveData.postValue(Resource.success(productInfoList[0]))
                    }else{
                        productLiveData.postValue(Resource.error("无数据", null))
                    }
                }
                is Result.Error -> {
                    productLiveData.postValue(Resource.error(result.exception.message, null))
                }
            }

        }
    }


    /**
     * Queries the whole calendar day that contains timeInMillis, and a null step record is still
     * posted as success.
     */
    fun loadRealTimeStep(timeInMillis: Long) {

        viewModelScope.launch {
            realTimeStep.postValue(Resource.loading(null))

            realTimeStep.postValue(Resource.success(stepRepository.getRealTimeStep(
                TimeUtil.getInstance().getDayEarliestTime(timeInMillis),
                TimeUtil.getInstance().getDayLatestTime(timeInMillis))))
        }
    }

    /**
     * Deletes step rows from the earliest time of the day one hour ago up to the latest time of
     * today.
     */
    fun delLastDaySteps() {
        viewModelScope.launch {
            realTimeStep.postValue(Resource.loading(null))

            val calendar = Calendar.getInstance()
            val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar.timeInMillis)
            // Subtracting an hour changes the start only in the first hour of the day: at 00:30
            // the start falls back to yesterday's earliest time and the window spans two days,
            // while at 14:00 it stays at today's earliest time.
            calendar.add(Calendar.HOUR_OF_DAY, -1)

            val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar.timeInMillis)
            Logger.i("删除最近两天的 步数数据 $startTimestamp - 时间-  $endTimestamp")
            // The deleted count is only logged and nothing more is posted to realTimeStep here, so
            // observers keep the loading state until another load posts.
            val res = stepRepository.deleteLastDaySteps(startTimestamp, endTimestamp)
            Logger.i("删除记录数据 ： $res ")
        }
    }


    val dayHeartRateHistoryLiveData = MutableLiveData<Resource<HeartRateHistory?>>()

    /**
     * Runs on Dispatchers.Default, and postValue hands the result to observers on the main thread.
     */
    fun loadDayHeartRateHistoryList() {

        viewModelScope.launch(Dispatchers.Default) {
                dayHeartRateHistoryLiveData.postValue(Resource.loading(null))

                val calendar = Calendar.getInstance()
                // The Calendar overloads take the current time, so the range covers today from its
                // earliest to its latest timestamp.
                val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar)
                val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar)
                val repoData = heartRateHistoryRepository.getLastDayHeartRateHistory(
                    startTimestamp,
                    endTimestamp
                )
                Logger.e("今日心率--->$repoData")
                dayHeartRateHistoryLiveData.postValue(Resource.success(repoData))
        }
    }


    /**
     * Written by both loadDayBodyTemperatureHistoryList and loadMaxMinBodyTemperature.
     */
    var dayBodyTemperatureHistoryLiveData =
        MutableLiveData<Resource<BodyTemperatureHistory?>>()

    fun loadDayBodyTemperatureHistoryList() {
        viewModelScope.launch(Dispatchers.Default) {

            dayBodyTemperatureHistoryLiveData.postValue(Resource.loading(null))

            val calendar = Calendar.getInstance()
            val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar)
            val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar)
            val repoData = bodyTemperatureRepository.getLastDayBodyTemperatureHistory(
                startTimestamp,
                endTimestamp
            )
            Logger.e("今日体温--->$repoData")
            dayBodyTemperatureHistoryLiveData.postValue(Resource.success(repoData))
        }
    }


    /**
     * Written by loadDayRunning.
     */
    val dayRunningLiveData = MutableLiveData<Resource<Running?>>()

    /**
     * Runs the same day-history query as loadDayBodyTemperatureHistoryList and posts to the same
     * LiveData, while the max and min values go to bodyTemperatureLiveData through
     * loadBodyMaxMinTemperature.
     */
    fun loadMaxMinBodyTemperature() {
        viewModelScope.launch(Dispatchers.Default) {

            dayBodyTemperatureHistoryLiveData.postValue(Resource.loading(null))

            val calendar = Calendar.getInstance()
            val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar)
            val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar)
            val repoData = bodyTemperatureRepository.getLastDayBodyTemperatureHistory(
                startTimestamp,
                endTimestamp
            )
            Logger.e("今日体温--->$repoData")
            dayBodyTemperatureHistoryLiveData.postValue(Resource.success(repoData))
        }
    }

    /**
     * Posts the running record for today's range, and a null result is still posted as success.
     */
    fun loadDayRunning() {

        viewModelScope.launch(Dispatchers.Default) {
            dayRunningLiveData.postValue(Resource.loading(null))

            val calendar = Calendar.getInstance()
            val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar)
            val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar)
            val list = runningRepository.getLastDayRunning(
                startTimestamp,
                endTimestamp
            )
            Logger.e("今日跑步--->$list")
            dayRunningLiveData.postValue(Resource.success(list))
        }
    }


    val todayLastSportLiveData =
        MutableLiveData<Resource<LastSport?>>()

    /**
     * Combines two separate repository calls, the latest sport record and the total record count,
     * into one LastSport.
     */
    fun loadLastSport() {
        viewModelScope.launch(Dispatchers.Default) {

            todayLastSportLiveData.postValue(Resource.loading(null))

            val lastSport = sportRepository.getLastSport()
            // The record count is read after the last record, so a record inserted between the two
            // calls can make them disagree.
            val softingCount = sportRepository.countSportRecord()
            Logger.e("最后运动记录-->$lastSport")
            Logger.e("运动记录数量-->$softingCount")
            todayLastSportLiveData.postValue(
                Resource.success(
                    LastSport(
                        softingCount.toInt(),
                        lastSport
                    )
                )
            )
        }
    }

    val daySleepLiveData = MutableLiveData<Resource<Sleep?>>()

    /**
     * Posts no loading state first, so observers go straight from their previous value to the new
     * one.
     */
    fun loadDaySleep() {
        viewModelScope.launch {

            val calendar = Calendar.getInstance()
            val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar)
            val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar)
            val list = sleepRepository.getDaySleep(
                startTimestamp,
                endTimestamp
            )
            Logger.e("今日睡眠---> $startTimestamp $endTimestamp $list")
            daySleepLiveData.postValue(Resource.success(list))
        }
    }

    val dayRateLiveData = MutableLiveData<Resource<HeartRateReport?>>()

    /**
     * The maximum heart rate comes from getHeartMaxValue, which takes no time range, so the day
     * bounds computed here do not limit it.
     */
    fun loadDayRate() {
        viewModelScope.launch {
            dayRateLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar)
            val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar)
            val list = heartRateRepository.getHeartMaxValue()
            Logger.e("今日心率--->$list")
            dayRateLiveData.postValue(Resource.success(list))
        }
    }

    val bloodPressureLiveData =
        MutableLiveData<Resource<List<BloodPressure?>?>>()

    /**
     * Posts the list returned by getMaxMinBloodPress as is, and a null or empty list still counts
     * as success.
     */
    fun loadDaybloodPressure() {
        viewModelScope.launch {
            bloodPressureLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar)
            val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar)
            val list = bloodPressureRepository.getMaxMinBloodPress()
            Logger.e("今日睡眠--->$list")
            bloodPressureLiveData.postValue(Resource.success(list))
        }
    }


    val bloodOxygenLiveData =
        MutableLiveData<Resource<BloodOxygenMaxMinData?>>()

    /**
     * The max and min blood oxygen data comes from a call without a time range and is posted as
     * success even when null.
     */
    fun loadDayBloodOxygen() {
        viewModelScope.launch {
            bloodOxygenLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar)
            val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar)
            val repoData = bloodOxygenRepository.getBloodOxygenMaxMinData()
            Logger.e("今日睡眠--->$repoData")
            bloodOxygenLiveData.postValue(Resource.success(repoData))
        }
    }


    val bodyTemperatureLiveData =
        MutableLiveData<Resource<BodyTemperatureMaxData?>>()

    /**
     * Fills bodyTemperatureLiveData, which is separate from the day-history LiveData used by the
     * other temperature loaders.
     */
    fun loadBodyMaxMinTemperature() {
        viewModelScope.launch {
            bodyTemperatureLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            val startTimestamp = TimeUtil.getInstance().getDayEarliestTime(calendar)
            val endTimestamp = TimeUtil.getInstance().getDayLatestTime(calendar)

            val data = bodyTemperatureRepository.getBodyMaxMinTemperature()
            Logger.i("体温最大最小数据--->$data")
            bodyTemperatureLiveData.postValue(Resource.success(data))
        }
    }


    /**
     * 根据睡眠质量系数计算睡眠质量
     *
     * @param deepTotal  深度睡眠时长
     * @param lightTotal 浅度睡眠时长
     * @param soberTotal 清醒时长
     * @return 睡眠质量
     */
    fun getSleepQualityFloat(deepTotal: Int, lightTotal: Int, soberTotal: Int): Int {
        // Quality 1 is the fallback for totals of 180 minutes or less, and for totals between 181
        // and 299 where sleep makes up 50 percent or less.
        var sleepQuality = 1
        val floatSleep = deepTotal + lightTotal // 总睡眠时间
        val allTime = floatSleep + soberTotal // 睡眠总时长
        // Share of time asleep as a percentage, so 420 asleep out of 480 gives 87.5; when all
        // three inputs are 0 this is NaN, but no check is reached that reads it.
        val sleepScore = (floatSleep * 1f) / allTime * 100
        // Totals above 720 return 2 straight away, before any score check.
        if (allTime > 12 * 60) {
            return 2
        }
        // The thresholds are written as multiples of 60: below 300, 300 to 599, and 600 to 720
        // each take their own branch.
        if (allTime < 10 * 60) {
            if (allTime < 5 * 60) {
                if (allTime > 3 * 60) {
                    if (sleepScore > 50) {
                        sleepQuality = 2
                    }
                }
            } else {
                sleepQuality = 3
                // Example: deep 120, light 300, sober 60 gives a total of 480, which is in the 300
                // to 599 branch, and since 480 is over 420 and 87.5 is over 30 the result is 4.
                if (allTime > 7 * 60 && sleepScore > 30) {
                    sleepQuality = 4
                }
            }
        } else {
            // Totals from 600 to 720 always score 3, whatever the sleep share.
            sleepQuality = 3
        }
        return sleepQuality
    }


}
