/*
 * Shows stored heart-rate history as a day, week or month chart, chosen by the selected tab, with
 * a seek bar for scrubbing through values and, for a day, time spent in five heart-rate bands.
 * initView prepares the views and may replace the reference time from the launching intent;
 * initData then posts a delayed loadData call. loadData asks the view model for the period around
 * timeInMillis, and the observers in startObserve send each successful result to the matching
 * show*Chart method. Later changes to timeInMillis (onNewIntent), a successful insert and a
 * big-data message event all reload the currently selected tab the same way.
 */
package com.garvora.flowfit.ui.heartrate

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.HistoryHeartRateBigData
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.orhanobut.logger.Logger
import java.util.Calendar
import java.util.TimeZone
import kotlinx.android.synthetic.main.activity_heart_rate_history_detail.*
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HeartRateHistoryActivity : BaseVMActivity<HeartRateViewModel>() {

    /**
     * Reference instant for every load. It starts as the current time and can be replaced by the
     * "args_start_timestamp" extra in initView or by the "args_timeimmillis" extra in onNewIntent.
     */
    private var timeInMillis = System.currentTimeMillis()

    private lateinit var calendar: Calendar
    private var heartRateDateList: List<Long>? = null
    private var heartRateDetailList: List<List<HistoryHeartRateBigData>>? = null
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var flowFitViewModel: FlowFitViewModel
    /**
     * Must be assigned before any of showDayChart, showWeekChart or showMonthChart runs, because
     * each of them calls setList on it.
     */
    lateinit var labelAdapter: HeartRateLabelAdapter

    override fun getLayoutResId(): Int =
        R.layout.activity_heart_rate_history_detail

    /**
     * Each observer acts only on Status.SUCCESS. Any other status is ignored, so the previously
     * drawn chart and texts stay on screen.
     */
    override fun startObserve() {
        mViewModel.dayHeartRateHistoryLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    showDayChart(resource.data)
                }
                else -> {}
            }
        })
        mViewModel.weekHeartRateHistoryLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    showWeekChart(resource.data)
                }
                else -> {}
            }
        })
        mViewModel.montyHeartRateHistoryLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    showMonthChart(resource.data)
                }
                else -> {}
            }
        })
        // A successful insert reloads whichever tab is selected when the result arrives, so new
        // records show up in the current view.
        mViewModel.insertHeartRateHistoryLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
                    loadData(tabLayout.selectedTabPosition)
                }
                else -> {}
            }
        })
    }

    override fun initView() {
        setBarColor(R.color.color_heart24, false)
        layoutHeader?.setBackgroundResource(R.color.color_heart24)

        textTitle?.text = getString(R.string.title_24_heart_rate)
        calendar = Calendar.getInstance(TimeZone.getDefault())
        // Moves the calendar to the earliest time of the current day using TimeUtil.
        calendar.timeInMillis = TimeUtil.getInstance().getDayEarliestTime(calendar)
        heartRateDateList = ArrayList()
        heartRateDetailList = ArrayList<List<HistoryHeartRateBigData>>()

        val application = application as LifeFitApplication

        viewModelFactory = Injection.provideViewModelFactory(application)
        flowFitViewModel = ViewModelProvider(application, viewModelFactory).get(FlowFitViewModel::class.java)

        // All five band durations start at showTime(0), that is hour "00" and minute "00".
        // showAnalysis replaces a band only when it has matching entries, so empty bands keep this
        // zero text.
        textLevel1Time.text = showTime(0)
        textLevel2Time.text = showTime(0)
        textLevel3Time.text = showTime(0)
        textLevel4Time.text = showTime(0)
        textLevel5Time.text = showTime(0)

        // The runnable receives this activity and runs 100 ms later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(
            HeartRateHistoryActivityInitViewRunnable(this), 100)

        this.imageBack?.setOnClickListener {
            finish()
        }

        imageHistory.setOnClickListener {
            AnkoInternals.internalStartActivity(this, HeartRateCalendarActivity::class.java, arrayOf())
        }

        // If the launching intent has "args_start_timestamp", it replaces timeInMillis. The
        // getLong default applies only when the stored value cannot be read.
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("args_start_timestamp")) {
                timeInMillis = intent.extras!!.getLong("args_start_timestamp", System.currentTimeMillis())
            }
        }
    }

    /**
     * Loading waits 100 ms on the main looper, and the tab position is read when the delayed block
     * runs, not when initData is called.
     */
    override fun initData() {
        Handler(Looper.getMainLooper()).postDelayed({
            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            loadData(tabLayout.selectedTabPosition)
        }, 100)
    }

    /**
     * Tab positions 0, 1 and 2 map to day, week and month. Any other position loads nothing. The
     * week and month loads both pass true as the second argument.
     */
    fun loadData(position: Int) {
        when (position) {
            //day
            0 -> {
                mViewModel.loadDayHeartRateHistoryList(timeInMillis)
            }
            //week
            1 -> {
                mViewModel.loadWeekHeartRateHistoryList(timeInMillis, true)
            }
            //month
            2 -> {
                mViewModel.loadMonthHeartRateHistoryList(timeInMillis, true)
            }
        }
    }

    /**
     * heartRateDetail holds a JSON array of HistoryHeartRateBigData. It is parsed with a
     * TypeToken, sorted with HeartRateHistoryDetailComparator, and the heartRate of each entry is
     * plotted in that sorted order.
     */
    private fun showDayChart(dayHeartRate: HeartRateHistory?) {
        recyclerDate?.layoutManager = GridLayoutManager(this, 5)
        //00:00 - 24:00
        labelAdapter.setList(mutableListOf("00:00", "06:00", "12:00", "18:00", "00:00"))

        if (dayHeartRate != null) {
            val avgHeartRate = dayHeartRate.heartRateAvg
            val gsonString = dayHeartRate.heartRateDetail
            // If the detail string is empty, the chart, seek listener and band analysis are all
            // skipped, but the average and date below are still shown.
            if (gsonString.isNotEmpty()) {
                val type = object : TypeToken<List<HistoryHeartRateBigData>>() {}.type
                val list = Gson().fromJson<List<HistoryHeartRateBigData>>(gsonString, type)

                //sort detail entries
                val comparator = HeartRateHistoryDetailComparator()

                val dayList = list.sortedWith(comparator)
                // The seek range gives 80 steps per gap between entries. For example, 49 entries
                // give a max of (49 - 1) * 80 = 3840.
                seekBar.max = (dayList.size - 1) * 80

                Logger.e("时间--->${dayList.first().time}")

                ChartUtil.getInstance().setHeartRateChartData(this, chartDayHeartRate,
                    dayList.map {
                        it.heartRate
                    })

                // AppPreferences.timeUnit 0 selects the 24-hour pattern. Any other value uses the
                // 12-hour pattern, where "a" adds the am/pm marker.
                val format = if (AppPreferences.timeUnit == 0) {
                    "yyyy/MM/dd HH:mm"
                } else {
                    "yyyy/MM/dd ahh:mm"
                }

                seekBar.setOnSeekBarChangeListener(
                    HeartRateHistoryDaySeekListener(dayList, format, avgHeartRate, this))

                // Progress is reset to the start only after the new listener is attached, so the
                // reset goes to the listener for this day's data.
                seekBar.progress = 0

                //analysis
                showAnalysis(list)
            }
            textHeartRateValue.text = avgHeartRate.toString()
            textHeartRateDate.text =
                String.format(TimeUtil.getInstance()
                    .formatDate(dayHeartRate.date, "yyyy/MM/dd ") +
                        getString(R.string.sport_walk_avg_heart_rate_label))
        }
    }

    private fun showWeekChart(weekList: List<HeartRateHistory>?) {

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        // Setting DAY_OF_WEEK to 1 (Calendar.SUNDAY) moves the header date to the Sunday of the
        // reference week. That matches the Sunday-first labels below.
        calendar.set(Calendar.DAY_OF_WEEK, 1)

        textHeartRateDate.text =
            String.format(TimeUtil.getInstance()
                .formatDate(calendar.timeInMillis,
                    "yyyy/MM/dd ") +
                        getString(R.string.sport_walk_avg_heart_rate_label))

        recyclerDate?.layoutManager = GridLayoutManager(this, 7)
        val xValues = arrayOf(getString(R.string.repeat_sunday),
            getString(R.string.repeat_monday),
            getString(R.string.repeat_tuesday),
            getString(R.string.repeat_wednesday),
            getString(R.string.repeat_thursday),
            getString(R.string.repeat_friday),
            getString(R.string.repeat_saturday))

        labelAdapter.setList(xValues.toMutableList())
        // The week view uses a fixed seek range of 600, whatever the list size.
        seekBar.max = 600

        // When data arrives, the week-start header is replaced by the first entry's date and its
        // average.
        if (weekList != null) {
            ChartUtil.getInstance().setHeartRateChartData(this, chartDayHeartRate,
                weekList.map {
                    it.heartRateAvg
                })
            seekBar.setOnSeekBarChangeListener(HeartRateHistoryWeekSeekListener(weekList, this))

            seekBar.progress = 0

            val first = weekList.first()
            textHeartRateValue.text = first.heartRateAvg.toString()
            textHeartRateDate.text = String.format(
                TimeUtil.getInstance().formatDate(first.date,
                    "yyyy/MM/dd ") +
                        getString(R.string.sport_walk_avg_heart_rate_label))
        }
    }

    private fun showMonthChart(monthList: List<HeartRateHistory>?) {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.timeInMillis = timeInMillis
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        textHeartRateDate.text =
            String.format(TimeUtil.getInstance()
                .formatDate(calendar.timeInMillis, "yyyy/MM/dd ") +
                        getString(R.string.sport_walk_avg_heart_rate_label))
        // Calendar.MONTH is zero-based, so 1 is added to get the month number used in the labels.
        val month = calendar.get(Calendar.MONTH) + 1
        val dayOfMonth = TimeUtil.getInstance().getDays(timeInMillis)

        recyclerDate?.layoutManager = GridLayoutManager(this, 4)
        // The labels mark day 1, day 10, day 20 and the day count from TimeUtil.getDays. For
        // example, month 4 with a count of 30 gives "4-1", "4-10", "4-20" and "4-30", and a seek
        // max of (30 - 1) * 10 = 290.
        labelAdapter.setList(mutableListOf(
            "${month}-1",
            "${month}-10",
            "${month}-20",
            "${month}-$dayOfMonth"))
        seekBar.max = (dayOfMonth - 1) * 10

        if (monthList != null) {
            ChartUtil.getInstance().setHeartRateChartData(this, chartDayHeartRate,
                monthList.map {
                    it.heartRateAvg
                })
            seekBar.setOnSeekBarChangeListener(HeartRateHistoryMonthSeekListener(monthList, this, monthList))

            seekBar.progress = 0

            val first = monthList.first()
            textHeartRateValue.text = first.heartRateAvg.toString()
            textHeartRateDate.text = String.format(
                TimeUtil.getInstance().formatDate(first.date,
                    "yyyy/MM/dd ") +
                        getString(R.string.sport_walk_avg_heart_rate_label))
        }
    }

    /**
     * Swaps in an empty seek listener before resetting progress, so the reset reads no old data.
     * It then clears the chart values, redraws the chart and blanks the texts. onNewIntent calls
     * it before reloading so the old period's values are not shown.
     */
    fun showEmptyData() {
        seekBar.setOnSeekBarChangeListener(HeartRateHistoryEmptySeekListener())
        seekBar.progress = 0
        chartDayHeartRate.data?.clearValues()
        chartDayHeartRate.postInvalidateOnAnimation()
        textHeartRateValue.text = "0"
        textHeartRateDate.text = ""
    }

    /**
     * value counts half-hours. For example, 5 gives 150 minutes, which formats as hour "02" and
     * minute "30". The hours do not wrap at 24: a value of 50 gives "25" and "00".
     */
    private fun showTime(value: Int): String {
        //每次半小时
        val minute = value * 30
        val hour: String = if (minute / 60 < 10) {
            "0" + minute / 60
        } else {
            (minute / 60).toString()
        }
        val min: String = if (minute % 60 < 10) {
            "0" + minute % 60
        } else {
            (minute % 60).toString()
        }
        return getString(R.string.time_hour_minute, hour, min)
    }

    /**
     * A heart rate of 0 is left out of every band. The bands are below 119, 119–138, 139–158,
     * 159–178 and 179 or above. Each entry counts as half an hour, and the band's seek bar gets
     * count * 30. For example, 4 entries at 125 bpm give "02":"00" in band 2 with progress 120.
     * Bands with no entries keep whatever they showed before.
     */
    private fun showAnalysis(detailList: List<HistoryHeartRateBigData>) {
        var list = detailList.filter {
            it.heartRate != 0 && it.heartRate < 119
        }
        if (list.isNotEmpty()) {
            textLevel1Time.text = showTime(list.size)
            seekBarLevel1.progress = list.size * 30
        }
        list = detailList.filter {
            it.heartRate != 0 && it.heartRate >= 119
                    && it.heartRate < 139
        }
        if (list.isNotEmpty()) {
            textLevel2Time.text = showTime(list.size)
            seekBarLevel2.progress = list.size * 30
        }
        list = detailList.filter {
            it.heartRate != 0 && it.heartRate >= 139
                    && it.heartRate < 159
        }
        if (list.isNotEmpty()) {
            textLevel3Time.text = showTime(list.size)
            seekBarLevel3.progress = list.size * 30
        }
        list = detailList.filter {
            it.heartRate != 0
                    && it.heartRate >= 159
                    && it.heartRate < 179
        }
        if (list.isNotEmpty()) {
            textLevel4Time.text = showTime(list.size)
            seekBarLevel4.progress = list.size * 30
        }
        list = detailList.filter {
            it.heartRate != 0
                    && it.heartRate >= 179
        }
        if (list.isNotEmpty()) {
            textLevel5Time.text = showTime(list.size)
            seekBarLevel5.progress = list.size * 30
        }
    }

    /**
     * A "event_heart_rate_big_data" event reloads the selected tab, after the base class has
     * handled the event.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.type) {
            "event_heart_rate_big_data" -> {
                val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
                loadData(tabLayout.selectedTabPosition)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.extras != null) {
            // Only the "args_timeimmillis" key, which is different from the start key read in
            // initView, changes the reference time here. The display is cleared and the data
            // reloaded only in that case.
            if (intent.extras!!.containsKey("args_timeimmillis")) {
                timeInMillis = intent.extras!!.getLong("args_timeimmillis", System.currentTimeMillis())
                showEmptyData()
                val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
                loadData(tabLayout.selectedTabPosition)
            }
        }
    }

    /**
     * The view model is provided by Koin's getViewModel.
     */
    override fun initVM(): HeartRateViewModel {
        return getViewModel()
    }
}
