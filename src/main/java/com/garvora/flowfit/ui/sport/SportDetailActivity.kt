/*
 * Shows one recorded workout in detail, using the sport type and start time passed in the
 * launching intent. The activity asks SportViewModel for the workout; when the LiveData reports
 * SUCCESS, showSportDetail fills the summary texts and then hands the same record to sportAnalysis
 * (heart-rate zone bars) and showChart (heart-rate line chart and scrubber). The timePoint field
 * is the lookup key and also the base time for the scrubber. onNewIntent clears the screen through
 * showEmptyData before loading another start time, while keeping the current sport type.
 */
package com.garvora.flowfit.ui.sport

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar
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
import kotlinx.android.synthetic.main.activity_sport_walk.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SportDetailActivity : BaseVMActivity<SportViewModel>() {

    /**
     * Start time of the workout to load, in epoch milliseconds, taken from the intent; showChart's
     * scrubber counts forward from this value.
     */
    var timePoint: Long = 0
    /**
     * Sport type code from the intent, from 1 to 12; any other value leaves the title empty, and
     * it is also forwarded to the history screen.
     */
    private var sportType: Int = 0

    /**
     * The extras are read before super.onCreate, so both fields already hold their intent values
     * when the base class's creation runs; a missing key leaves the field at 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.extras?.apply {
            if (this.containsKey("args_sport_type")) {
                sportType = this.getInt("args_sport_type", 0)
            }
            if (this.containsKey("args_sport_point_time")) {
                timePoint = this.getLong("args_sport_point_time", 0)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun startObserve() {
        // Only SUCCESS is handled; other statuses leave the screen as it is, and a SUCCESS with
        // null data shows nothing new.
        mViewModel.sportDetailLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.apply {
                        Logger.e("运动数据--->${this}")
                        showSportDetail(this)
                    }
                }
                else -> {}
            }
        })
    }

    override fun initView() {
        setBarColor(R.color.color_red, false)
        imageBack.setOnClickListener {
            finish()
        }
        textTitle.text = when (sportType) {
            1 -> getString(R.string.sport_walk)
            2 -> getString(R.string.sport_run)
            3 -> getString(R.string.sport_mountain_climbing)
            4 -> getString(R.string.sport_cycling)
            5 -> getString(R.string.sport_pawnball)
            6 -> getString(R.string.sport_basketball)
            7 -> getString(R.string.sport_football)
            8 -> getString(R.string.sport_badminton)
            9 -> getString(R.string.sport_treadmill)
            10 -> getString(R.string.sport_tennis)
            11 -> getString(R.string.sport_swim)
            12 -> getString(R.string.sport_elliptical_machine)
            else -> ""
        }
        imageHistory.setOnClickListener {
            startActivity<SportRecordActivity>(
                "args_sport_type" to sportType
            )
        }
        // Chart styling is set up once here, and showChart later only supplies data to this chart.
        ChartUtil.getInstance().initSportDetailChart(chartDayHeartRate)
    }

    override fun initData() {
        // Loads the workout at the start time from the intent; the result arrives through the
        // observer in startObserve.
        mViewModel.loadSportsFromPointTime(sportType, timePoint)
    }

    /**
     * Fills every summary view, showing zeros and the current time when sport is null, and then
     * runs the analysis and chart steps. The local timePoint hides the field, so the date labels
     * use the record's own start time rather than the intent value.
     */
    private fun showSportDetail(sport: SportMode?) {
        var timePoint = System.currentTimeMillis()
        var sportTime = 0         //单位：min
        var sportStep = 0         //单位：步
        // getDistanceValue returns a string, so the red span below covers that string's length.
        var sportDistance =
            UnitUtil.getInstance().getDistanceValue(0)
        var sportCalories = 0     //单位：kcal
        var sportHeartRateMax = 0 //单位：次/min
        var sportHeartRateAvg = 0 //单位：次/min
        var sportHeartRateMin = 0 //单位：次/min
        if (sport != null) {
            timePoint = sport.timePoint
            sportTime = sport.time
            sportStep = sport.stepCount
            sportDistance =
                UnitUtil.getInstance().getDistanceValue(sport.distance)
            sportCalories = sport.calorie
            sportHeartRateMax = sport.heartRateMax
            sportHeartRateAvg = sport.heartRateAvg
            sportHeartRateMin = sport.heartRateMin
        }
        // With timeUnit 0 the pattern uses 24-hour HH; any other value uses the am/pm marker a
        // with 12-hour hh.
        val dateFormat =
            if (AppPreferences.timeUnit == 0) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd ahh:mm"
        val hourFormat =
            if (AppPreferences.timeUnit == 0) "HH:mm" else "ahh:mm"
        textSportTime.text = getSportRecordSpannable(sportTime)
        textDate.text = TimeUtil.instance.formatDate(timePoint, dateFormat)
        textSportStartDate.text = TimeUtil.instance.formatDate(timePoint, hourFormat)

        // The end time is the start time plus the duration in minutes, for example 10:00 plus 95
        // gives 11:35.
        Calendar.getInstance().apply {
            this.timeInMillis = timePoint
            this.add(Calendar.MINUTE, sportTime)
            textSportEndDate.text = TimeUtil.instance.formatDate(this.timeInMillis, hourFormat)
        }

        // Only the number is coloured red: the span ends at the number's length, leaving the space
        // and the unit in the default colour.
        SpannableString(sportStep.toString() + " " + getString(R.string.unit_step))
            .apply {
                this.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@SportDetailActivity,
                            R.color.color_red
                        )
                    ), 0, sportStep.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textTotalStep.text = this
            }
        SpannableString(sportDistance + " " + UnitUtil.getInstance().getDistanceName(this))
            .apply {
                this.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@SportDetailActivity,
                            R.color.color_red
                        )
                    ), 0, sportDistance.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textTotalDistance.text = this
            }
        SpannableString(sportCalories.toString() + " " + getString(R.string.unit_kcal))
            .apply {
                this.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@SportDetailActivity,
                            R.color.color_red
                        )
                    ), 0, sportCalories.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textTotalCalories.text = this
            }
        SpannableString(sportHeartRateMax.toString() + " " + getString(R.string.unit_bpm))
            .apply {
                this.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@SportDetailActivity,
                            R.color.color_red
                        )
                    ), 0, sportHeartRateMax.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textHighestHeartRate.text = this
            }
        SpannableString(sportHeartRateAvg.toString() + " " + getString(R.string.unit_bpm))
            .apply {
                this.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@SportDetailActivity,
                            R.color.color_red
                        )
                    ), 0, sportHeartRateAvg.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textAvgHeartRate.text = this
            }
        SpannableString(sportHeartRateMin.toString() + " " + getString(R.string.unit_bpm))
            .apply {
                this.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@SportDetailActivity,
                            R.color.color_red
                        )
                    ), 0, sportHeartRateMin.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textLowestHeartRate.text = this
            }
        // Both helpers return at once for a null sport, so a null record updates only the summary
        // texts above.
        sportAnalysis(sport)
        showChart(sport)
    }

    /**
     * Builds the duration text from the time_format resource and enlarges and colours the hour and
     * minute numbers; for 95 minutes, hour is "1" and min is "35".
     */
    private fun getSportRecordSpannable(value: Int): SpannableString {
        //value 单位是 min
        val hour = (value / 60).toString()
        val min = (value % 60).toString()
        // hourStr is not displayed and only gives the offset where the minute number starts, which
        // relies on the rendered time_format having the same prefix length as sleep_hour.
        val hourStr = getString(R.string.sleep_hour, hour)
        val timeStr = getString(R.string.time_format, hour, min)
        return SpannableString(timeStr).apply {
            this.setSpan(
                AbsoluteSizeSpan(resources.getDimension(R.dimen.sp24).toInt()), 0,
                hour.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            this.setSpan(
                AbsoluteSizeSpan(resources.getDimension(R.dimen.sp24).toInt()), hourStr.length,
                hourStr.length + min.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            this.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@SportDetailActivity,
                        R.color.color_red
                    )
                ), 0, hour.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            this.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@SportDetailActivity,
                        R.color.color_red
                    )
                ), hourStr.length, hourStr.length + min.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * Counts heart-rate samples per zone and shows each zone as a duration and as a bar. It
     * returns without changes when the detail JSON is null, empty or parses to an empty list, so
     * views from an earlier record stay as they were.
     */
    private fun sportAnalysis(sport: SportMode?) {
        if (sport == null) return
        if (sport.sportHeartRateDetail == null || sport.sportHeartRateDetail!!.isEmpty()) return
        val analysisList = Gson().fromJson<List<SportHeartRateBigData>>(
            sport.sportHeartRateDetail,
            object : TypeToken<List<SportHeartRateBigData>>() {}.type
        )
        if (analysisList.isNullOrEmpty()) return

        // Zones are 1–119, 120–139, 140–159, 160–179 and above 179 bpm; samples with rate 0 or
        // below fall into no zone.
        val level1TimeCount = analysisList.filter {
            it.heartRate in 1..119
        }.size
        val level2TimeCount = analysisList.filter {
            it.heartRate in 120..139
        }.size
        val level3TimeCount = analysisList.filter {
            it.heartRate in 140..159
        }.size
        val level4TimeCount = analysisList.filter {
            it.heartRate in 160..179
        }.size
        val level5TimeCount = analysisList.filter {
            it.heartRate > 179
        }.size

        // Each zone's minutes are its sample count times 5, capped at the workout length; with
        // time 12 and 3 samples, 15 exceeds 12, so 12 minutes is shown.
        textLevel1Time.text =
            formatSeconds(if ((level1TimeCount * 5) > sport.time) sport.time else level1TimeCount * 5)
        textLevel2Time.text =
            formatSeconds(if ((level2TimeCount * 5) > sport.time) sport.time else level2TimeCount * 5)
        textLevel3Time.text =
            formatSeconds(if ((level3TimeCount * 5) > sport.time) sport.time else level3TimeCount * 5)
        textLevel4Time.text =
            formatSeconds(if ((level4TimeCount * 5) > sport.time) sport.time else level4TimeCount * 5)
        textLevel5Time.text =
            formatSeconds(if ((level5TimeCount * 5) > sport.time) sport.time else level5TimeCount * 5)

        // each sample covers 5 minutes, so the bars count samples
        val levelMax = if ((sport.time % 5) == 0) (sport.time / 5) else ((sport.time / 5) + 1)
        seekBarLevel1.max = levelMax
        seekBarLevel1.progress = level1TimeCount
        seekBarLevel2.max = levelMax
        seekBarLevel2.progress = level2TimeCount
        seekBarLevel3.max = levelMax
        seekBarLevel3.progress = level3TimeCount
        seekBarLevel4.max = levelMax
        seekBarLevel4.progress = level4TimeCount
        seekBarLevel5.max = levelMax
        seekBarLevel5.progress = level5TimeCount
    }

    /**
     * Draws the non-zero heart rates and wires the scrubber that reads out one sample with its
     * time. It returns early for a null record or empty detail data, leaving the chart's previous
     * state untouched.
     */
    private fun showChart(sport: SportMode?) {
        if (sport == null) return
        var avgHeartRate = sport.heartRateAvg
        if (sport.sportHeartRateDetail == null || sport.sportHeartRateDetail!!.isEmpty()) return
        val chartList = Gson().fromJson<List<SportHeartRateBigData>>(
            sport.sportHeartRateDetail,
            object : TypeToken<List<SportHeartRateBigData>>() {}.type
        )
        if (chartList.isNullOrEmpty()) return
        // Zero rates are dropped before charting, but the scrubber below indexes the unfiltered
        // list, so its positions include zero samples.
        ChartUtil.getInstance().setSportDetailChartData(
            this,
            chartDayHeartRate,
            chartList.filter {
                it.heartRate != 0
            }.map {
                it.heartRate
            })
        // The no-data label replaces the chart when the chart ends up with no data sets, for
        // example when every sample is 0.
        if (chartDayHeartRate.data == null || chartDayHeartRate.data.dataSetCount == 0) {
            chartDayHeartRate.visibility = View.INVISIBLE
            textSportNoData.visibility = View.VISIBLE
        } else {
            chartDayHeartRate.visibility = View.VISIBLE
            textSportNoData.visibility = View.GONE
        }
        val dateFormat =
            if (AppPreferences.timeUnit == 0) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd ahh:mm"
        // One progress unit equals one second; with 4 samples the max is 1200.
        seekBar.max = chartList.size * 300
        val calendar = Calendar.getInstance()
        // This calendar is reused by every listener call and is always reset from the timePoint
        // field, not from the record's own start time.
        calendar.timeInMillis = timePoint
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // every sample spans 300 seconds of the progress range
                val index = (progress / 300).coerceAtMost(chartList.size - 1)
                calendar.timeInMillis = timePoint + progress * 1000L
                // Position 0 shows the workout's average rate instead of the first sample.
                val heartRate = if (progress == 0) avgHeartRate else chartList[index].heartRate
                textHeartRateValue.text = heartRate.toString()
                textHeartRateDate.text = TimeUtil.instance.formatDate(calendar.timeInMillis, dateFormat)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // The texts are then set directly, so the initial readout shows the average and the
        // averaged-rate label even if the progress was already 0 and no change is reported.
        seekBar.progress = 0
        textHeartRateValue.text = avgHeartRate.toString()
        textHeartRateDate.text =
            TimeUtil.instance.formatDate(timePoint, "yyyy/MM/dd，") + getString(R.string.sport_walk_avg_heart_rate_label)
    }

    /**
     * Despite the parameter's use elsewhere, the input is treated as minutes and split into hours
     * and minutes, each zero-padded to two digits, for example 75 gives "01" and "15".
     */
    private fun formatSeconds(minutes: Int): String {
        val hour = minutes / 60
        val minute = minutes % 60
        return getString(
            R.string.time_hour_minute,
            if (hour < 10) "0$hour" else hour.toString(),
            if (minute < 10) "0$minute" else minute.toString()
        )
    }

    override fun getLayoutResId(): Int = R.layout.activity_sport_walk

    override fun initVM(): SportViewModel = getViewModel()

    /**
     * Only a new start time triggers a reload; sportType keeps its value from onCreate, and a
     * missing time falls back to now.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.apply {
            if (this.containsKey("args_sport_point_time")) {
                // The screen is reset first, so stale values are not visible while the new record
                // loads.
                showEmptyData()
                timePoint = this.getLong(
                    "args_sport_point_time",
                    System.currentTimeMillis()
                )
                mViewModel.loadSportsFromPointTime(sportType, timePoint)
            }
        }
    }

    /**
     * Resets the readout, summary and chart to an empty state; the chart values are cleared here
     * because showSportDetail(null) makes showChart return before touching the chart.
     */
    private fun showEmptyData() {
        val dateFormat =
            if (AppPreferences.timeUnit == 0) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd ahh:mm"
        textHeartRateValue.text = 0.toString()
        textHeartRateDate.text =
            TimeUtil.instance.formatDate(System.currentTimeMillis(), dateFormat).plus("，")
                .plus(getString(R.string.sport_walk_avg_heart_rate_label))
        textSportStartDate.text = ""
        textSportEndDate.text = ""
        // Rewrites the summary with zeros and the current time; the start and end time labels
        // cleared above are filled in again by this call.
        showSportDetail(null)
        chartDayHeartRate.data?.clearValues()
        chartDayHeartRate.postInvalidate()
    }
}
