/*
 * Shows one recorded workout that has no distance data: start and end time, duration, calories,
 * heart-rate extremes and average, time spent in five heart-rate zones, and a heart-rate chart.
 * The sport type and a point in time arrive as intent extras, and initData asks SportViewModel for
 * the matching record. startObserve feeds each successful result into showSportDetail, which fills
 * the text fields and then calls sportAnalysis and showChart. onNewIntent reuses the activity for
 * another time point: it first blanks the screen through showEmptyData and then loads the new
 * record.
 */
package com.garvora.flowfit.ui.sport

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.sport_mode.SportMode
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil
import com.garvora.flowfitsdk.entity.SportHeartRateBigData
import com.orhanobut.logger.Logger
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_sport_detail_without_distance.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SportDetailWithoutDistanceActivity : BaseVMActivity<SportViewModel>() {

    /**
     * Sport code 1 to 12 taken from the "args_sport_type" extra; it picks the title in initView
     * and is passed to both the query and the record screen.
     */
    private var sportType: Int = 0

    /**
     * Time point taken from the "args_sport_point_time" extra, 0 when absent; it selects the
     * record to load and is also the start time used by the chart seek bar and the chart date
     * label.
     */
    var timePoint = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        //获取传递的参数信息
        intent.extras?.let {
            // The extras are read before super.onCreate, so sportType and timePoint already hold
            // their values for anything the base class runs during that call.
            if (it.containsKey("args_sport_type")) {
                this.sportType = it.getInt("args_sport_type", 0)
            }
            if (it.containsKey("args_sport_point_time")) {
                this.timePoint = it.getLong("args_sport_point_time", 0)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun initVM(): SportViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_sport_detail_without_distance

    override fun startObserve() {
        // Only a SUCCESS result with non-null data is drawn; every other status is ignored, so the
        // screen keeps whatever it showed before.
        mViewModel.sportDetailLiveData.observe(this, Observer { config ->
            when (config.status) {
                Status.SUCCESS -> {
                    config.data?.let {
                        Logger.e("运动数据--->$it")
                        showSportDetail(it)
                    }
                }
                else -> {}
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setBarColor(R.color.color_red,false)

        //返回
        imageBack.setOnClickListener { finish() }

        // Codes 1 to 12 each map to a sport name string; any other code leaves the title empty.
        val title = when(sportType) {
            1 -> {
                //快走
                getString(R.string.sport_walk)
            }
            2 -> {
                //跑步
                getString(R.string.sport_run)
            }
            3 -> {
                //登山
                getString(R.string.sport_mountain_climbing)
            }
            4 -> {
                //骑行
                getString(R.string.sport_cycling)
            }
            5 -> {
                getString(R.string.sport_pawnball)
            }
            6 -> {
                //篮球
                getString(R.string.sport_basketball)
            }
            7 -> {
                //足球
                getString(R.string.sport_football)
            }
            8 -> {
                //羽毛球
                getString(R.string.sport_badminton)
            }
            9 -> {
                //跑步机
                getString(R.string.sport_treadmill)
            }
            10 -> {
                //网球
                getString(R.string.sport_tennis)
            }
            11 -> {
                //游泳
                getString(R.string.sport_swim)
            }
            12 -> {
                //椭圆机
                getString(R.string.sport_elliptical_machine)
            }
            else-> ""
        }

        textTitle.text = title
        imageHistory.setOnClickListener {
            // Opens the record list for the same sport type.
            this.startActivity<SportRecordActivity>(Pair("args_sport_type", sportType))
        }

        ChartUtil.getInstance().initSportDetailChart(chartDayHeartRate)
    }

    override fun initData() {
        mViewModel.loadSportsFromPointTime(sportType, timePoint)
    }

    @SuppressLint("SetTextI18n")
    private fun showSportDetail(it: SportMode?) {
        // Shadows the timePoint field; with a null record the header dates show the current time
        // and every value shows 0.
        var timePoint = System.currentTimeMillis()
        var sportTime = 0
        var step = 0
        var cal = 0
        var heartRateMax = 0
        var heartRateAvg = 0
        var heartRateMin = 0
        UnitUtil.getInstance().getDistanceValue(0)
        it?.let {
            timePoint = it.timePoint
            sportTime = it.time
            step = it.stepCount
            UnitUtil.getInstance().getDistanceValue(it.distance)
            cal = it.calorie
            heartRateMax = it.heartRateMax
            heartRateAvg = it.heartRateAvg
            heartRateMin = it.heartRateMin
        }

        val timeFormat = if (AppPreferences.timeUnit == 0) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd ahh:mm"
        val timeFormatDetail = if (AppPreferences.timeUnit == 0)  "HH:mm" else "ahh:mm"
        //时间
        textSportTime.text = getSportRecordSpannable(sportTime)
        textDate.text = TimeUtil.instance.formatDate(timePoint, timeFormat)
        textSportStartDate.text = TimeUtil.instance.formatDate(timePoint, timeFormatDetail)
        // The end time is the start plus sportTime minutes; for example, a 10:00 start with
        // sportTime 45 shows 10:45.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timePoint
        calendar.add(Calendar.MINUTE, sportTime)
        textSportEndDate.text = TimeUtil.instance.formatDate(calendar.timeInMillis, timeFormatDetail)

        //运动卡路里
        val strCal = SpannableString("${cal}${getString(R.string.unit_kcal)}")
        // Spans cover only the number's characters, so for cal 256 the range is 0 to 3; the digits
        // get the larger size and red color, and the unit text keeps the default style.
        strCal.setSpan(
            AbsoluteSizeSpan(resources.getDimension(R.dimen.sp14).toInt()), 0, cal.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        strCal.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_red)), 0, cal.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textTotalCalories.text = strCal

        //最高心率
        val maxHeartRate = SpannableString("${heartRateMax}${getString(R.string.unit_bpm)}")
        maxHeartRate.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_red)),
            0,
            heartRateMax.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textHighestHeartRate.text = maxHeartRate

        //平均心率
        val avgHeartRate = SpannableString("${heartRateAvg}${getString(R.string.unit_bpm)}")
        avgHeartRate.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_red)),
            0,
            heartRateAvg.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textAvgHeartRate.text = avgHeartRate

        //最小心率
        val minHeartRate = SpannableString("${heartRateMin}${getString(R.string.unit_bpm)}")
        minHeartRate.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_red)),
            0,
            heartRateMin.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textLowestHeartRate.text = minHeartRate

        sportAnalysis(it)
        showChart(it)
    }

    /**
     * 获取运动记录的字符
     */
    private fun getSportRecordSpannable(sportTime: Int): SpannableString {
        // Splits total minutes into hours and remainder; for example, 135 becomes hour "2" and
        // minute "15".
        val hour = (sportTime / 60).toString()
        val minute = (sportTime % 60).toString()
        val hourText = getString(R.string.sleep_hour, hour)
        val content =
            SpannableString(getString(R.string.time_format, hour, minute))
        content.setSpan(
            AbsoluteSizeSpan(resources.getDimension(R.dimen.sp24).toInt()),
            0,
            hour.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The minute span starts at the length of the formatted hour text, so it lands on the
        // minute digits only when time_format begins with that same text.
        content.setSpan(
            AbsoluteSizeSpan(resources.getDimension(R.dimen.sp24).toInt()),
            hourText.length, hourText.length + minute.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        content.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_red)),
            0,
            hour.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        content.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_red)),
            hourText.length, hourText.length + minute.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return content
    }

    private fun sportAnalysis(sportMode: SportMode?) {
        // Zones and bars are reset first, so a record without heart-rate detail doesn't keep the
        // previous record's figures.
        listOf(textLevel1Time, textLevel2Time, textLevel3Time, textLevel4Time, textLevel5Time).forEach { view -> view.text = formatSeconds(0) }
        listOf(seekBarLevel1, seekBarLevel2, seekBarLevel3, seekBarLevel4, seekBarLevel5).forEach { bar -> bar.progress = 0 }
        sportMode?.let {
            if (it.sportHeartRateDetail.isNullOrEmpty()) {
                return
            }
            // The detail is stored as a JSON array and is parsed into SportHeartRateBigData items
            // through Gson.
            val token = object : TypeToken<List<SportHeartRateBigData?>>() {}.type
            val heartRateList: List<SportHeartRateBigData>? = Gson()
                .fromJson(it.sportHeartRateDetail, token)
            heartRateList?.let { list ->
                if (list.isNullOrEmpty()) {
                    return
                }
                // 按心率区间统计采样点数量
                val levelOneTime = list.filter { elem ->
                    elem.heartRate in 1..119
                }.size
                val levelTwoTime = list.filter { item ->
                    item.heartRate in 120..139
                }.size
                val levelThreeTime = list.filter { item ->
                    item.heartRate in 140..159
                }.size
                val levelFourTime = list.filter { item ->
                    item.heartRate in 160..179
                }.size
                val levelFiveTime = list.filter { item ->
                    item.heartRate > 179
                }.size
                // Each sample counts as 5 units, capped at the record's time. For example, 30
                // samples give 150, which with a time of 120 is shown as 120.
                textLevel1Time.text = formatSeconds(if (levelOneTime * 5 > it.time) it.time else levelOneTime * 5)
                textLevel2Time.text = formatSeconds(if (levelTwoTime * 5 > it.time) it.time else levelTwoTime * 5)
                textLevel3Time.text = formatSeconds(if (levelThreeTime * 5 > it.time) it.time else levelThreeTime * 5)
                textLevel4Time.text = formatSeconds(if (levelFourTime * 5 > it.time) it.time else levelFourTime * 5)
                textLevel5Time.text = formatSeconds(if (levelFiveTime * 5 > it.time) it.time else levelFiveTime * 5)

                // The bar maximum is the record time divided by 5, rounded up; a time of 62 gives
                // 13. All five bars share it, so each bar shows the zone's sample count against
                // that total.
                seekBarLevel1.max = if (it.time % 5 == 0) it.time / 5 else it.time / 5 + 1
                seekBarLevel1.progress = levelOneTime
                seekBarLevel2.max = seekBarLevel1.max
                seekBarLevel2.progress = levelTwoTime
                seekBarLevel3.max = seekBarLevel1.max
                seekBarLevel3.progress = levelThreeTime
                seekBarLevel4.max = seekBarLevel1.max
                seekBarLevel4.progress = levelFourTime
                seekBarLevel5.max = seekBarLevel1.max
                seekBarLevel5.progress = levelFiveTime
            }
        }
    }

    /**
     * 显示图表
     * @param it
     */
    private fun showChart(
        it: SportMode?
    ) {
        it?.let {
            val avgHeartRate = it.heartRateAvg
            // Without heart-rate detail the chart is left untouched and the seek bar gets no
            // listener.
            if (it.sportHeartRateDetail.isNullOrEmpty()) {
                return
            }
            //数据转化列表，通过 Gson
            val token = object : TypeToken<List<SportHeartRateBigData?>>() {}.type
            val heartRateList: List<SportHeartRateBigData>? = Gson()
                .fromJson(it.sportHeartRateDetail, token)
            heartRateList?.let { list ->
                if (list.isNullOrEmpty()) {
                    return
                }
                //设置图表
                ChartUtil.getInstance().setSportDetailChartData(
                    this@SportDetailWithoutDistanceActivity,
                    chartDayHeartRate, list.filter { item -> item.heartRate != 0 }.map { item ->
                        item.heartRate
                    }
                )
                val minuteList = list.filter { item -> item.heartRate != 0 }.map { item ->
                    item.minute
                }

                //获取展示时间
                val startEndTimeList = mutableListOf<Long>()
                // Picks axis times: the first minute, then, for more than 5 samples, the entries
                // at indices size/4, 2·size/4 and 3·size/4, then the last. For 20 samples that
                // gives indices 0, 5, 10, 15 and 19. The result is only logged.
                val size = minuteList.size / 4
                if (minuteList.isNotEmpty()) {
                    startEndTimeList.add(minuteList.first())
                    if (minuteList.size > 5) {
                        for (i in 1 until 4) {
                           if (minuteList.size > i*size) {
                               startEndTimeList.add(minuteList[i * size])
                           }
                        }
                    }
                    startEndTimeList.add(minuteList.last())
                }
                Logger.e("时间-->$startEndTimeList")
                // Visibility is decided from whatever data setSportDetailChartData left on the
                // chart; with no data sets the "no data" text replaces it.
                if (chartDayHeartRate.data != null && chartDayHeartRate.data.dataSetCount != 0) {
                    chartDayHeartRate.visibility = View.VISIBLE
                    textSportNoData.visibility = View.GONE
                } else {
                    chartDayHeartRate.visibility = View.INVISIBLE
                    textSportNoData.visibility = View.VISIBLE
                }
                val timeFormat = if (AppPreferences.timeUnit == 0) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd ahh:mm"
                // The range is 100 steps per sample and counts the unfiltered list, including zero
                // readings.
                seekBar.max = (list.size * 100)
                val timePointCal = Calendar.getInstance()
                // The listener's calendar starts from the field timePoint, the requested time, not
                // the loaded record's own timePoint.
                timePointCal.timeInMillis = this.timePoint
                seekBar.setOnSeekBarChangeListener(
                    SeekBarChangeListener(
                        list,
                        timePointCal,
                        timeFormat,
                        avgHeartRate,
                        this
                    )
                )
                // Resetting to 0 and then writing the average heart rate makes the average the
                // first value shown.
                seekBar.progress = 0
                //显示心率
                textHeartRateValue.text = avgHeartRate.toString()
                //显示心率时间
                textHeartRateDate.text = TimeUtil.instance.formatDate(timePoint, "yyyy/MM/dd，") + getString(R.string.sport_walk_avg_heart_rate_label)
            }
        }
    }

    /**
     * Splits a count into a quotient and remainder by 60 and pads each to two digits; for example,
     * 125 gives "02" and "05" for the time_hour_minute string.
     */
    private fun formatSeconds(minute: Int): String {
        val hour = minute / 60
        val min = minute % 60
        val hourStr = if (hour < 10) "0$hour" else hour.toString()
        val minStr = if (min < 10) "0$min" else min.toString()
        return this@SportDetailWithoutDistanceActivity.getString(
            R.string.time_hour_minute, hourStr, minStr)
    }

    @SuppressLint("SetTextI18n")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.let { bundle ->
            if (bundle.containsKey("args_sport_point_time")) {
                // The screen is blanked before the query, so stale values aren't shown while the
                // new record loads.
                showEmptyData()
                this.timePoint = bundle.getLong(
                    "args_sport_point_time",
                    System.currentTimeMillis()
                )
                mViewModel.loadSportsFromPointTime(sportType, timePoint)
            }
        }
    }

    /**
     * Puts the screen into a zero state: the heart-rate label uses the current time, both sport
     * times are cleared, and the chart values are removed.
     */
    private fun showEmptyData() {
        val timeFormat = if (AppPreferences.timeUnit == 0) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd ahh:mm"
        //显示心率
        textHeartRateValue.text = 0.toString()
        //显示心率时间
        textHeartRateDate.text = TimeUtil.instance.formatDate(System.currentTimeMillis(), timeFormat) + "，" + getString(R.string.sport_walk_avg_heart_rate_label)
        textSportStartDate.text = ""
        textSportEndDate.text = ""
        // Passing null zeroes every figure and resets the heart-rate zones through sportAnalysis;
        // the time fields show the current time as the start and end.
        showSportDetail(null)
        chartDayHeartRate.data?.clearValues()
        // postInvalidate schedules a redraw so the cleared chart shows as empty.
        chartDayHeartRate.postInvalidate()
    }
}
