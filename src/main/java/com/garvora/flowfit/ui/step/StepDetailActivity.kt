/*
 * Shows the step history of one day, week or month, chosen by tab index 0, 1 or 2, as a line chart
 * with a label row, a seek bar and total text views. loadData records the tab in tabIndex and asks
 * StepHistoryViewModel to load data for the anchor date timeInMillis. Results come back through
 * the LiveData observers in startObserve, which pass them to showDayChart, showDayChatHistory,
 * showWeekChart or showMonthChart. The hourly, week and month renderers draw only while tabIndex
 * still names their tab, and they store their lists so the chart's selection listener can decide
 * whether to show the marker. A sync-success event or a new intent reloads the data.
 */
package com.garvora.flowfit.ui.step

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.step.StepHistory
import com.garvora.flowfit.db.data.step.StepTimeSharing
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.adapter.XAdapter
import com.garvora.flowfit.ui.heartrate.HeartRateLabelAdapter
import com.garvora.flowfit.ui.widget.MyMarkerView
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil
import com.orhanobut.logger.Logger
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.getViewModel

class StepDetailActivity : BaseVMActivity<StepHistoryViewModel>() {


    lateinit var labelAdapter: HeartRateLabelAdapter
    /**
     * Filled with trend data by the stepTrendLiveData observer; being lateinit, it must be
     * assigned before that observer delivers, or the access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var standardAdapter: StandardAdapter
    /**
     * The selection listener attaches this to the chart only for points with steps; while it is
     * null, the chart simply gets no marker.
     */
    var myMarkerView: MyMarkerView? = null
    /**
     * Holds whatever summary showDayChart last received, including null.
     */
    internal var mDayStep: StepHistory? = null
    private var xAdapter: XAdapter? = null

    /**
     * Anchor date for every query; it starts as now, then the launch extra "args_start_timestamp"
     * or the new-intent extra "args_timeimmillis" can replace it.
     */
    internal var timeInMillis = System.currentTimeMillis()
    /**
     * 0 = day, 1 = week, 2 = month; set by loadData and checked by the renderers so that late
     * results for another tab are dropped.
     */
    internal var tabIndex = 0
    override fun initView() {
        setBarColor(R.color.color_sport, false)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_step)
        // Starts with the five hour marks of the day view; showWeekChart and showMonthChart later
        // replace the list on the same adapter.
        labelAdapter = HeartRateLabelAdapter(
            R.color.dialog_bg,
            mutableListOf(
                "00:00",
                "06:00",
                "12:00",
                "18:00",
                "23:59"
            )
        )
        // The posted closure runs on the main thread at least 50 ms later, so it runs after the
        // rest of initView, including the timestamp read below.
        Handler(Looper.getMainLooper()).postDelayed(StepDetailActivityInitViewClosure(this), 50)



        // The anchor changes only when the key is present; otherwise it stays at the current time.
        intent.extras?.run {
            if (containsKey("args_start_timestamp")) {
                timeInMillis = getLong("args_start_timestamp", System.currentTimeMillis())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // An empty text keeps the chart blank, with no placeholder message, until data arrives.
        findViewById<LineChart>(R.id.chartStep).noDataText = ""
        //获取实时步数
        Handler(Looper.getMainLooper()).postDelayed({
            // Both calls are delayed by 50 ms, like the post in initView; loadData(0) opens the
            // day tab first.
            mViewModel.loadStepTrend(true)
            loadData(0)
        }, 50)
        findViewById<LineChart>(R.id.chartStep).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // The x value is cut to an int and used as an index into the current tab's list; the
            // marker is shown only when that entry has at least one step. For example, with 24
            // hourly entries and x = 30, entry 0 is checked instead.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                h?.let { high ->
                    val index = high.x.toInt()
                    when(tabIndex) {
                        0 -> {
                            dayStepList?.let { list ->
                                val safeIndex = if (index >= list.size) 0 else index
                                if(list[safeIndex].steps <1) {
                                    findViewById<LineChart>(R.id.chartStep).marker = null
                                }else {
                                    myMarkerView?.setChartView(findViewById(R.id.chartStep))
                                    findViewById<LineChart>(R.id.chartStep).marker = myMarkerView
                                }
                            }
                        }
                        1 -> {
                            weekStepList?.let { list ->
                                val safeIndex = if (index >= list.size) 0 else index
                                if(list[safeIndex].stepTotal <1) {
                                    findViewById<LineChart>(R.id.chartStep).marker = null
                                }else {
                                    myMarkerView?.setChartView(findViewById(R.id.chartStep))
                                    findViewById<LineChart>(R.id.chartStep).marker = myMarkerView
                                }
                            }
                        }
                        2 -> {
                            monthStepList?.let { list ->
                                val safeIndex = if (index >= list.size) 0 else index
                                if(list[safeIndex].stepTotal <1) {
                                    findViewById<LineChart>(R.id.chartStep).marker = null
                                }else {
                                    myMarkerView?.setChartView(findViewById(R.id.chartStep))
                                    findViewById<LineChart>(R.id.chartStep).marker = myMarkerView
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }

            // Nothing is done on deselection, so whatever marker was set stays until loadData or
            // showDayChatHistory clears it.
            override fun onNothingSelected() {
            }

        })

    }

    fun loadData(index: Int){
        // tabIndex is set before any load starts, so results still in flight for the previous tab
        // fail the renderers' tab checks.
        tabIndex = index
        // Highlighting is turned off and the marker removed so the old selection does not stay on
        // the chart while the new data loads.
        findViewById<LineChart>(R.id.chartStep)?.data?.isHighlightEnabled = false
        findViewById<LineChart>(R.id.chartStep).marker = null
        when (index) {
            0 -> {
                findViewById<LineChart>(R.id.chartStep).visibility = View.VISIBLE
                findViewById<View>(R.id.viewBG).visibility = View.VISIBLE
                // The two dates are compared as yyyy-MM-dd strings. For today, the live count and
                // the hourly history are loaded; for a past day, the hourly history and the stored
                // day summary. Both routes end in showDayChart.
                if (TimeUtil.getInstance().formatDate(timeInMillis, "yyyy-MM-dd") ==
                    TimeUtil.getInstance().formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
                ) {
                    mViewModel.loadRealTimeStep(timeInMillis)
                    mViewModel.loadDayTimeStepHistory(timeInMillis)
                } else {
                    mViewModel.loadDayTimeStepHistory(timeInMillis)
                    mViewModel.loadDayStepHistory(timeInMillis)
                }
                // The date label is set at once, without waiting for the results.
                findViewById<AppCompatTextView>(R.id.textStepDate).text =
                    TimeUtil.getInstance().formatDate(timeInMillis, "yyyy/MM/dd EEEE")
            }
            1 -> {
                findViewById<LineChart>(R.id.chartStep).visibility = View.VISIBLE
                findViewById<View>(R.id.viewBG).visibility = View.VISIBLE
                mViewModel.loadWeekStepHistory(timeInMillis, true)
            }
            2-> {
                findViewById<LineChart>(R.id.chartStep).visibility = View.VISIBLE
                findViewById<View>(R.id.viewBG).visibility = View.VISIBLE
                mViewModel.loadMonthStepHistory(timeInMillis, true)
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDayChart(dayStep: StepHistory?) {
        mDayStep = dayStep
        // Five columns place the five hour labels in one row under the chart.
        findViewById<RecyclerView>(R.id.recyclerDate).layoutManager = GridLayoutManager(this@StepDetailActivity, 5)
        // The labels are reset to hour marks because the week or month view may have replaced
        // them.
        labelAdapter.setList(
            mutableListOf(
                "00:00",
                "06:00",
                "12:00",
                "18:00",
                "23:59"
            )
        )
        findViewById<RecyclerView>(R.id.recyclerDate).adapter = labelAdapter

        findViewById<AppCompatTextView>(R.id.textStepDate).text =
            TimeUtil.getInstance().formatDate(timeInMillis, "yyyy/MM/dd EEEE")

        // A null summary leaves the earlier distance, step and calorie text unchanged.
        dayStep?.run {
            Logger.e("计步距离-->${dayStep.distanceTotal}")
            findViewById<AppCompatTextView>(R.id.textDistanceUnit).text = UnitUtil.getInstance().getDistanceName(this@StepDetailActivity)
            // The distance is shown without its unit; the unit name goes into textDistanceUnit
            // above.
            findViewById<AppCompatTextView>(R.id.textDistance).text =
                UnitUtil.getInstance().getDistanceValueNoUnits(distanceTotal)


            findViewById<AppCompatTextView>(R.id.textStepValue).text = "$stepTotal"
            findViewById<AppCompatTextView>(R.id.textKCal).text = "$calorieTotal"
        }
    }

    /**
     * The hourly entries last drawn on the day tab; the selection listener reads their steps.
     */
    internal var dayStepList: List<StepTimeSharing>? = mutableListOf()
    @SuppressLint("SetTextI18n")
    fun showDayChatHistory(stepTimeShareList: List<StepTimeSharing>?) {
        val hourStepList = mutableListOf<StepHistory>()
        // Any old highlight and marker are cleared before new hourly data is drawn.
        findViewById<LineChart>(R.id.chartStep)?.highlightValue(null)
        findViewById<LineChart>(R.id.chartStep)?.marker = null
        if (tabIndex == 0) {
            stepTimeShareList?.run {
                for (item in this) {
                    hourStepList.add(StepHistory(
                        date = item.date,
                        stepTotal = item.steps,
                        distanceTotal = item.distances,
                        calorieTotal = item.calories
                    ))
                }
            }
            // timeUnit 0 selects a 24-hour time; any other value selects a 12-hour time with an
            // am/pm marker.
            val format = if (AppPreferences.timeUnit == 0) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd ahh:mm"
            stepTimeShareList?.run {
                // One seek position per hourly entry: with 24 entries the range is 0 to 23.
                findViewById<SeekBar>(R.id.seekBar).max = hourStepList.size - 1
                findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(
                    StepDetailActivityShowDayChatHistoryInlinedLetLambda1(stepTimeShareList, format, this@StepDetailActivity, stepTimeShareList, hourStepList)
                )
                // Progress is reset to 0, the first entry, each time new hourly data arrives.
                findViewById<SeekBar>(R.id.seekBar).progress = 0
            }

            dayStepList = stepTimeShareList
            ChartUtil.getInstance().setStepChartData(this@StepDetailActivity, findViewById<LineChart>(R.id.chartStep), hourStepList)
        }else{
            // The data is dropped when the user has left the day tab; only a log line remains.
            Logger.i("不在第一个选项卡")
        }

    }

    private fun showWeekChart(weekStep: List<StepHistory>?) {
       if (tabIndex == 1){
        val mCalendar: Calendar = Calendar.getInstance()
        mCalendar.setTimeInMillis(timeInMillis)
        // Moves the calendar to the Sunday of the week that holds timeInMillis, as the calendar's
        // locale defines the week; this label is overwritten below when data exists.
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        findViewById<AppCompatTextView>(R.id.textStepDate).text =
            TimeUtil.getInstance().formatDate(mCalendar.getTimeInMillis(),"yyyy/MM/dd EEEE")

        // Seven columns, one for each weekday label.
        findViewById<RecyclerView>(R.id.recyclerDate).layoutManager = GridLayoutManager(this@StepDetailActivity,7)
        Logger.i("周数据: ${GsonUtils.toJson(weekStep)}")
        weekStepList = weekStep
        // Seven seek positions, 0 to 6, one for each day of the week.
        findViewById<SeekBar>(R.id.seekBar).max = 6
        weekStep?.run {
            val weekDay = arrayOf(
                getString(R.string.repeat_sunday),
                getString(R.string.repeat_monday),
                getString(R.string.repeat_tuesday),
                getString(R.string.repeat_wednesday),
                getString(R.string.repeat_thursday),
                getString(R.string.repeat_friday),
                getString(R.string.repeat_saturday)
            )
            // Labels run from Sunday to Saturday, to match the seek positions.
            labelAdapter.setList(weekDay.toMutableList())

            findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Positions past the end of a shorter list are ignored, so the text keeps its
                    // last value.
                    if (weekStep.size > progress) {
                        findViewById<AppCompatTextView>(R.id.textStepValue).text = "${weekStep[progress].stepTotal}"
                        findViewById<AppCompatTextView>(R.id.textStepDate).text = TimeUtil.getInstance().formatDate(weekStep[progress].date,  "yyyy/MM/dd EEEE")
                    }

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }

            })
            findViewById<SeekBar>(R.id.seekBar).progress = 0
            //设置图像显示
            ChartUtil.getInstance().setStepChartData(this@StepDetailActivity, findViewById<LineChart>(R.id.chartStep), weekStep)

            // Despite its name, dayStep sums distanceTotal over the week and is shown as the
            // distance; calories are summed as well.
            var dayStep =0
            var dayCalorie =0
            weekStep.forEach {
                dayCalorie += it.calorieTotal
            }
            weekStep.forEach {
                dayStep += it.distanceTotal
            }

            findViewById<AppCompatTextView>(R.id.textDistance).text = UnitUtil.getInstance().getDistanceValue(dayStep)
            findViewById<AppCompatTextView>(R.id.textDistanceUnit).text = UnitUtil.getInstance().getDistanceName(this@StepDetailActivity)
            // The date and step text show the first day of the list, matching seek position 0,
            // while the calorie and distance text show week totals.
            findViewById<AppCompatTextView>(R.id.textStepDate).text = TimeUtil.getInstance().formatDate(weekStep.first().date, "yyyy/MM/dd EEEE")
            findViewById<AppCompatTextView>(R.id.textStepValue).text = "${weekStep.first().stepTotal}"
            findViewById<AppCompatTextView>(R.id.textKCal).text = "$dayCalorie"
        }
       }
    }

    /**
     * Week and month lists last drawn; the selection listener reads their stepTotal.
     */
    internal var weekStepList: List<StepHistory>? = mutableListOf()
    internal var monthStepList: List<StepHistory>? = mutableListOf()
    @SuppressLint("SetTextI18n")
    private fun showMonthChart(monthStep: List<StepHistory>?) {
        val mCalendar: Calendar = Calendar.getInstance()
        mCalendar.setTimeInMillis(timeInMillis)
        if( tabIndex == 2){
            // The label first shows the 1st of the month; when data exists it is overwritten below
            // with the first entry's date.
            mCalendar.set(Calendar.DAY_OF_MONTH, 1)
            findViewById<AppCompatTextView>(R.id.textStepDate).text = TimeUtil.getInstance().formatDate(mCalendar.getTimeInMillis(), "yyyy/MM/dd EEEE")
            // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
            val month = mCalendar[Calendar.MONTH] + 1
            // days sets the last label and the seek range: with 30 it gives labels 3-1, 3-10,
            // 3-20, 3-30 and positions 0 to 29.
            val days: Int = TimeUtil.getInstance().getDays(timeInMillis)

            monthStepList = monthStep
            // Four columns, one for each of the four month labels.
            findViewById<RecyclerView>(R.id.recyclerDate).layoutManager = GridLayoutManager(this@StepDetailActivity,4)
            Logger.i("月模块 步数数据 ： ${monthStep?.size}")
            labelAdapter.setList(mutableListOf(
                "$month-1",
                "$month-10",
                "$month-20",
                "$month-${days}"
            ))
            findViewById<SeekBar>(R.id.seekBar).max = days - 1
            monthStep?.run {
                findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(StepDetailActivityShowMonthChartInlinedLetLambda1(
                    monthStep,
                    this@StepDetailActivity,
                    monthStep
                ))
                // Progress starts at 0, the first entry of the month list.
                findViewById<SeekBar>(R.id.seekBar).progress = 0

                var dayStep = 0
                var dayCalorie =0
                forEach {
                    dayCalorie += it.calorieTotal
                }
                forEach {
                    dayStep += it.distanceTotal
                }
                ChartUtil.getInstance().setStepChartData(this@StepDetailActivity, findViewById(R.id.chartStep), monthStep)
                findViewById<AppCompatTextView>(R.id.textDistance).text = UnitUtil.getInstance().getDistanceValue(dayStep)
                findViewById<AppCompatTextView>(R.id.textDistanceUnit).text = UnitUtil.getInstance().getDistanceName(this@StepDetailActivity)
                findViewById<AppCompatTextView>(R.id.textStepDate).text = TimeUtil.getInstance().formatDate(monthStep.first().date, "yyyy/MM/dd EEEE")
                findViewById<AppCompatTextView>(R.id.textStepValue).text = "${monthStep.first().stepTotal}"
                findViewById<AppCompatTextView>(R.id.textKCal).text = "$dayCalorie"
            }

            // After 300 ms, highlighting is turned back on and the point at x = 0 in data set 0 is
            // highlighted, so the first day is selected once the chart has its data.
            Handler(Looper.getMainLooper()).postDelayed({
                findViewById<LineChart?>(R.id.chartStep)?.data?.isHighlightEnabled = true
                findViewById<LineChart?>(R.id.chartStep)?.highlightValue(0f, 0)
            }, 300)
        }

    }
    @SuppressLint("SetTextI18n")
    internal fun showEmptyData() {
        findViewById<SeekBar>(R.id.seekBar).progress = 0
        findViewById<LineChart>(R.id.chartStep).data?.clearValues()
        // The cleared chart is redrawn on the next animation frame.
        findViewById<LineChart>(R.id.chartStep).postInvalidateOnAnimation()
        findViewById<AppCompatTextView>(R.id.textDistance).text = "0"
        findViewById<AppCompatTextView>(R.id.textStepValue).text = "0"
        findViewById<AppCompatTextView>(R.id.textKCal).text = "0"
    }

    @SuppressLint("SetTextI18n")
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.type) {
            "event_step_big_data_sync_success" -> {
                loadData(findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
            }
        }
    }

    override fun startObserve() {
        // Only SUCCESS results are handled; any other status leaves the screen as it is.
        mViewModel.dayStepLiveData.observe(this@StepDetailActivity) {
            when (it.status) {
                Status.SUCCESS -> {
                    showDayChart(it.data)
                    // Turns highlighting back on, after loadData turned it off, once the day
                    // summary has been drawn.
                    findViewById<LineChart?>(R.id.chartStep)?.data?.isHighlightEnabled = true
                }
                else -> {

                }
            }
        }
        mViewModel.stepTimeSharingLiveData.observe(this@StepDetailActivity) {
            when (it.status) {
                Status.SUCCESS -> {
                    showDayChatHistory(it.data)
                }
                else -> {

                }
            }
        }

        // The live count for today goes through the same showDayChart as the stored summary.
        mViewModel.realTimeStepLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Logger.i("周数据:${GsonUtils.toJson(it.data)}")
                    showDayChart(it.data)
                }
                else -> {

                }
            }
        }
        mViewModel.weekStepLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    showWeekChart(it.data)
                }
                else -> {
                }
            }
        }
        mViewModel.monthStepLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    showMonthChart(it.data)
                }
                else -> {

                }
            }
        }
        mViewModel.stepTrendLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Null data leaves the trend list as it is.
                    it.data?.let { itData ->
                        standardAdapter.setList(itData)
                    }
                }
                else -> {

                }
            }
        }
    }


    /**
     * The anchor key here is "args_timeimmillis", not the "args_start_timestamp" read in initView.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.run {
            if (containsKey("args_timeimmillis"))
                timeInMillis = getLong("args_timeimmillis", System.currentTimeMillis())
        }
        // Old values are cleared first, so nothing from the previous date shows while tab 0
        // reloads.
        showEmptyData()
        findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(0), true)
        loadData(findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
    }

    /**
     * The view model is resolved through Koin.
     */
    override fun initVM() = getViewModel<StepHistoryViewModel>()

    override fun getLayoutResId() = R.layout.activity_step_detail
}
