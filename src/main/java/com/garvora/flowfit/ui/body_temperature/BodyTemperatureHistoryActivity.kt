/*
 * Displays a user's body temperature history as a day, week or month chart, with the tab at
 * position 0, 1 or 2 choosing which one. Each load goes through loadData, which calls the view
 * model for the selected tab. The matching LiveData observer then draws the chart, the axis
 * labels, the seek bar and the summary text. A successful insert, a body-temperature broadcast
 * event or a new intent reloads the current tab from the shared timeInMillis anchor.
 */
package com.garvora.flowfit.ui.body_temperature

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil
import com.garvora.flowfitsdk.entity.BodyTemperatureBigData
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_body_temperature_history.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Calendar

class BodyTemperatureHistoryActivity : BaseVMActivity<BodyTemperatureViewModel>() {

    private lateinit var calendar: Calendar
    lateinit var labelAdapter: BodyTemperatureLabelAdapter
    private var temperatureDateList: MutableList<Long>? = null

    private var temperatureDetailList: MutableList<List<BodyTemperatureBigData>>? = null
    /**
     * Anchor time for every load. It starts as now and can be replaced by an intent extra in
     * initView or in onNewIntent.
     */
    internal var timeInMillis = System.currentTimeMillis()

    override fun getLayoutResId(): Int {
        return R.layout.activity_body_temperature_history
    }

    override fun initVM(): BodyTemperatureViewModel {
        return getViewModel()
    }

    /**
     * Only SUCCESS results reach the screen. Loading and error states are ignored, so the previous
     * chart stays visible until new data arrives.
     */
    override fun startObserve() {
        mViewModel.dayBodyTemperatureHistoryLiveData.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    showDayChart(it.data)
                }
                else -> {}
            }
        })
        mViewModel.weekBodyTemperatureHistoryLiveData.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    showWeekChart(it.data)
                }
                else -> {}
            }
        })

        mViewModel.montyBodyTemperatureHistoryLiveData.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    showMonthChart(it.data)
                }
                else -> {}
            }
        })
        // After a successful insert, the tab the user is viewing is reloaded, so the new reading
        // appears without switching tabs.
        mViewModel.insertBodyTemperatureHistoryLiveData.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    loadData(tabLayout.selectedTabPosition)
                }
                else -> {}
            }
        })
    }

    override fun initView() {
        setBarColor(R.color.color_bt24, false)
        layoutHeader.setBackgroundResource(R.color.color_bt24)
        calendar = Calendar.getInstance()
        // Moves the calendar to the earliest time of today, as computed by TimeUtil.
        calendar.timeInMillis = TimeUtil.getInstance().getDayEarliestTime(calendar)
        temperatureDateList = mutableListOf()
        temperatureDetailList = mutableListOf()
        textTitle.text = getString(R.string.label_body_temperature)
        // The runnable runs 30 ms later on the main thread, after this method and the listener
        // setup below have finished.
        Handler(Looper.getMainLooper()).postDelayed(InitViewDelayedRunnable(this), 30)
        imageBack.setOnClickListener {
            finish()
        }
        imageHistory.setOnClickListener {
            startActivity<BodyTemperatureCalendarActivity>()
        }

        textTemperatureUnit.text = UnitUtil.getInstance().getTemperatureName()
        // Unit 0 picks the first explanation text and any other value picks the alternative.
        if (AppPreferences.temperatureUnit == 0) {
            textBodyTemperatureExplain2.setText(getString(R.string.body_temperature_explain_2))
        } else {
            textBodyTemperatureExplain2.setText(getString(R.string.body_temperature_explain_3))
        }

        // The start extra only replaces the default current time when the key is present. It is
        // read under a different key from the one onNewIntent checks.
        if (intent.extras?.containsKey("args_start_timestamp") == true) {
            timeInMillis = intent.extras?.getLong(
                "args_start_timestamp",
                System.currentTimeMillis()
            ) ?: System.currentTimeMillis()
        }
    }

    override fun initData() {
        // The load is posted with the same 30 ms delay, so the selected tab position is read when
        // the runnable runs, not when initData is called.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            loadData(tabLayout.selectedTabPosition)
        }, 30)
    }

    // Tab positions: 0 = day, 1 = week, 2 = month
    internal fun loadData(tabIndex: Int) {
        when (tabIndex) {
            0 -> {

                mViewModel.loadDayBodyTemperatureHistoryList(timeInMillis)
            }
            1 -> {

                mViewModel.loadWeekBodyTemperatureHistoryList(timeInMillis, true)
            }

            2 -> {
                mViewModel.loadMonthBodyTemperatureHistoryList(timeInMillis, true)
            }
        }
    }

    /**
     * The parent class handles the event first. The body-temperature data event then triggers a
     * reload of the visible tab.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.type) {
            "event_body_temperature_big_data" -> {
                loadData(tabLayout.selectedTabPosition)
            }
        }
    }

    /**
     * The chart is first reset to a single zero point. A null history, or one with an empty
     * details string, therefore leaves a flat chart rather than the previous one.
     */
    private fun showDayChart(dayBodyTemperature: BodyTemperatureHistory?) {
        recyclerDate.layoutManager =
            GridLayoutManager(this, 5)
        labelAdapter.setList(mutableListOf("00:00", "06:00", "12:00", "18:00", "00:00"))
        // A time-unit preference of 0 gives 24-hour text such as "14:05，". Any other value gives
        // the AM/PM pattern. The trailing full-width comma separates the time from text appended
        // after it.
        val timeFormat =
            if (AppPreferences.timeUnit == 0) "HH:mm" + "，" else "a hh:mm" + "，"
        ChartUtil.getInstance().set24BodyTemperatureHistoryChartData(
            this,
            chartBodyTemperature,
            mutableListOf(0f)
        )

        dayBodyTemperature?.let {
            val temperatureDetails = dayBodyTemperature.bodyTemperatureDetails
            if (temperatureDetails.isNotEmpty()) {
                val itemType = DayDetailItemType().type
                // The details field holds a JSON array of samples, which Gson parses using the
                // type token from DayDetailItemType.
                val data: MutableList<BodyTemperatureBigData> =
                    Gson().fromJson(temperatureDetails, itemType)
                // Each gap between samples gets 80 progress units. For example, 10 samples give a
                // max of (10 − 1) × 80 = 720.
                seekBar.max = (data.size - 1) * (80)
                ChartUtil.getInstance().set24BodyTemperatureHistoryChartData(
                    this,
                    chartBodyTemperature,
                    data.map { it.bodyTemperature }.toMutableList()

                )
                seekBar.setOnSeekBarChangeListener(
                    DayChartSeekListener(
                        data,
                        dayBodyTemperature,
                        this,
                        timeFormat
                    )
                )
                // Resetting to 0 after the listener is attached lets the listener respond for the
                // first sample.
                seekBar.setProgress(0)
            } else {
                ChartUtil.getInstance().set24BodyTemperatureHistoryChartData(
                    this,
                    chartBodyTemperature,
                    mutableListOf(0f)
                )
            }
            // The average text is set in both branches, even when there are no detail samples.
            textBodyTemperatureValue.text =
                UnitUtil.getInstance().getTemperatureValue(dayBodyTemperature.bodyTemperatureAvg)
            textBodyTemperatureDate.text = TimeUtil.getInstance()
                .formatDate(dayBodyTemperature.date, "yyyy/MM/dd ") + getString(
                R.string.body_temperature_avg_label
            )
        }
    }

    private fun showWeekChart(weekList: List<BodyTemperatureHistory>?) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeInMillis
        // Moves the anchor to the Sunday of its week as the Calendar defines it. That date labels
        // the chart until a non-empty result overwrites it.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        textBodyTemperatureDate.text = TimeUtil.getInstance()
            .formatDate(cal.timeInMillis, "yyyy/MM/dd ") + getString(
            R.string.body_temperature_avg_label
        )
        recyclerDate.layoutManager =
            GridLayoutManager(this, 7)
        labelAdapter.setList(
            mutableListOf(
                getString(R.string.repeat_sunday),
                getString(R.string.repeat_monday),
                getString(R.string.repeat_tuesday),
                getString(R.string.repeat_wednesday),
                getString(R.string.repeat_thursday),
                getString(R.string.repeat_friday),
                getString(R.string.repeat_saturday),
            )
        )
        // The week seek range is fixed at 600, whatever the size of weekList.
        seekBar.max = 600
        weekList?.let {
            ChartUtil.getInstance().set24BodyTemperatureHistoryChartData(
                this,
                chartBodyTemperature,
                it.map { item -> item.bodyTemperatureAvg }
            )
            seekBar.setOnSeekBarChangeListener(
                WeekChartSeekListener(
                    it,
                    this
                )
            )
            seekBar.setProgress(0)
            // The first entry of the list supplies the value and date shown in the summary.
            val weekLatest = it.first()
            textBodyTemperatureValue.text =
                UnitUtil.getInstance().getTemperatureValue(weekLatest.bodyTemperatureAvg)
            textBodyTemperatureDate.text = TimeUtil.getInstance()
                .formatDate(weekLatest.date, "yyyy/MM/dd ") + getString(
                R.string.body_temperature_avg_label
            )
        }
    }

    private fun showMonthChart(monthList: List<BodyTemperatureHistory>?) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeInMillis
        cal.set(Calendar.DAY_OF_MONTH, 1)
        textBodyTemperatureDate.text = TimeUtil.getInstance()
            .formatDate(cal.timeInMillis, "yyyy/MM/dd ") + getString(
            R.string.body_temperature_avg_label
        )
        // Calendar months are zero-based, so 1 is added. For example, March gives 3.
        val month = cal.get(Calendar.MONTH) + 1
        val days = TimeUtil.getInstance().getDays(timeInMillis)
        recyclerDate.layoutManager =
            GridLayoutManager(this, 4)
        // For a 31-day month in March, the labels read 3-1, 3-10, 3-20 and 3-31 across four grid
        // columns.
        labelAdapter.setList(mutableListOf("$month-1", "$month-10", "$month-20", "$month-$days"))
        // Each day step gets 20 units. For example, days = 31 gives (31 − 1) × 20 = 600.
        seekBar.max = (days - 1) * 20
        Logger.e("体温列表数量--->${monthList?.size}")
        monthList?.let {
            ChartUtil.getInstance().set24BodyTemperatureHistoryChartData(
                this,
                chartBodyTemperature,
                it.map { item -> item.bodyTemperatureAvg }
            )
            seekBar.setOnSeekBarChangeListener(
                MonthChartSeekListener(
                    it,
                    this
                )
            )
            seekBar.setProgress(0)
            val monthLatest = it.first()
            textBodyTemperatureValue.text =
                UnitUtil.getInstance().getTemperatureValue(monthLatest.bodyTemperatureAvg)
            textBodyTemperatureDate.text = TimeUtil.getInstance()
                .formatDate(monthLatest.date, "yyyy/MM/dd ") + getString(
                R.string.body_temperature_avg_label
            )
        }
    }

    /**
     * Swaps in a listener for empty data, clears the chart's values (if it has data) and resets
     * both texts. The view then shows no stale readings while a reload is pending.
     */
    internal fun showEmptyData() {
        seekBar.setOnSeekBarChangeListener(EmptyDataSeekListener())
        seekBar.progress = 0
        chartBodyTemperature.data?.clearValues()
        // Schedules a redraw on the next animation frame so the cleared chart appears.
        chartBodyTemperature.postInvalidateOnAnimation()
        textBodyTemperatureValue.text = "0.0"
        textBodyTemperatureDate.text = ""
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This method reads the time under the "args_timeimmillis" key, not the start key used in
        // initView. Without that extra, the previous anchor is kept.
        if (intent.extras?.containsKey("args_timeimmillis") == true) {
            timeInMillis = intent.extras?.getLong(
                "args_timeimmillis",
                System.currentTimeMillis()
            ) ?: System.currentTimeMillis()
        }
        // The screen is cleared before the asynchronous reload, so the old chart is not shown
        // against the new anchor.
        showEmptyData()
        loadData(tabLayout.selectedTabPosition)
    }
}
