/*
 * Shows one day's sleep breakdown with a score, plus a sleep trend, both loaded through
 * SleepViewModel's LiveData. initView builds the tabs, the paged view, three fixed seven-column
 * label grids and the charts, then draws an empty day. initData starts the day and trend loads.
 * The observers in startObserve pass results to showSleepData and showTodaySleepData. timeInMillis
 * picks the day; it can come from an intent extra or a message event, and each change reloads the
 * day.
 */
package com.garvora.flowfit.ui.sleep

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_sleep_history.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Sleep history activity
 */
class SleepHistoryActivity : BaseVMActivity<SleepViewModel>() {

    /**
     * Day whose record loadDaySleep fetches; starts as now and may be replaced by the
     * "args_start_timestamp" extra or by a Long carried by "event_sleep_change_date".
     */
    private var timeInMillis = System.currentTimeMillis()
    /**
     * Holds the date labels under the trend chart; created with a null list and filled by
     * showSleepData.
     */
    private lateinit var trendAdapter: SleepLabelAdapter
    override fun startObserve() {
        // Only the SUCCESS branches of the trend and day observers act; every other branch, and
        // both insert and week observers, leave the screen unchanged.
        mViewModel.insertSleepLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {

                }
                Status.LOADING -> {

                }
                Status.ERROR -> {

                }
            }
        }
        mViewModel.sleepTrendLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // data may be null; showSleepData then does nothing.
                    val sleepList = it.data
                    showSleepData(sleepList)
                }
                Status.LOADING -> {

                }
                Status.ERROR -> {

                }
            }
        }
        mViewModel.daySleepLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A null record is drawn as score 0 with the proportion layout hidden.
                    showTodaySleepData(it.data)
                }
                Status.LOADING -> {

                }
                Status.ERROR -> {

                }
            }
        }
        mViewModel.weekSleepLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {

                }
                Status.LOADING -> {

                }
                Status.ERROR -> {

                }
            }
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sleep_history
    }

    override fun initView() {
        setBarColor(R.color.color_sleep, false)
        textTitle.text = getString(R.string.title_sleep)
        imageBack.setOnClickListener {
            finish()
        }
        imageHistory.setOnClickListener {
            startActivity<SleepCalendarActivity>()
        }
        trendAdapter = SleepLabelAdapter(null)
        // Tabs are added in day, week, month order, so tab.position doubles as the pager page
        // index.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.step_day), true)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.step_week), false)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.step_month), false)
        // Swiping is off, so pages change only through tab selection.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = SleepViewPagerAdapter(this)
        viewPager.offscreenPageLimit = 3
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // Seven columns match the seven labels in each list, so each grid is one row.
        recyclerSleepTrend.layoutManager = GridLayoutManager(this, 7)
        recyclerSleepTrend.adapter = trendAdapter

        val sleepScore = ArrayList<String>()
        // Each label stacks start and end times, split by "\n|\n", with open-ended buckets at both
        // ends.
        sleepScore.add("＜21:00")
        sleepScore.add("21:01\n|\n22:00")
        sleepScore.add("22:01\n|\n23:00")
        sleepScore.add("23:01\n|\n00:00")
        sleepScore.add("00:01\n|\n01:00")
        sleepScore.add("01:01\n|\n02:00")
        sleepScore.add(">02:01")

        recyclerSleepEarly.layoutManager = GridLayoutManager(this, 7);
        val sleepEarlyAdapter = SleepLabelAdapter(sleepScore);
        recyclerSleepEarly.adapter = sleepEarlyAdapter;

        val step = ArrayList<String>()
        step.add("<05:00")
        step.add("05:01\n|\n06:00")
        step.add("06:01\n|\n07:00")
        step.add("07:01\n|\n08:00")
        step.add("08:01\n|\n09:00")
        step.add("09:01\n|\n10:00")
        step.add(">10:01")

        recyclerWakeupEarly.layoutManager = GridLayoutManager(this, 7);
        val wakeupEarlyAdapter = SleepLabelAdapter(step);
        recyclerWakeupEarly.adapter = wakeupEarlyAdapter;

        val time = ArrayList<String>()
        time.add("<5")
        time.add("5-6")
        time.add("6-7")
        time.add("7-8")
        time.add("8-9")
        time.add("9-10")
        time.add(">10")

        recyclerSleepLess.layoutManager = GridLayoutManager(this, 7);
        val sleepLessAdapter = SleepLabelAdapter(time)
        recyclerSleepLess.adapter = sleepLessAdapter;

        // These percentages are fixed text and are not computed from any loaded record.
        textSleepEarlyLabel.text = getString(R.string.sleep_early_label, "32%")
        textSleepLessLabel.text = getString(R.string.sleep_less_label, "19%")
        textWakeupEarlyLabel.text = getString(R.string.wakeup_early_label, "43%")
        val chartUtil = ChartUtil.getInstance()
        chartUtil.initSleepTrendChart(chartSleepTrend)

        chartUtil.initSleepChart(chartSleepEarly)
        // Chart data here comes from ChartUtil alone; no sleep record from this screen is passed
        // in.
        chartUtil.setSleepEarlyChartData(this, chartSleepEarly)

        chartUtil.initSleepChart(chartWakeupEarly)

        chartUtil.setWakeupEarlyChartData(this, chartWakeupEarly)
        chartUtil.initSleepChart(chartLessEarly)
        chartUtil.setSleepLessChartData(this, chartLessEarly)
        // Draws the empty state before any data arrives: score 0 and proportion layout hidden.
        showTodaySleepData(null)
        // Each explanation uses the female wording when personalSex is 2 and the male wording for
        // any other value.
        textSleepEarlyExplain.text = getString(
            R.string.sleep_early_explain, if (AppPreferences.personalSex == 2) {
                getString(R.string.personal_sex_female)
            } else {
                getString(R.string.personal_sex_male)
            }
        )
        textWakeupEarlyExplain.text = getString(
            R.string.wakeup_early_explain, if (AppPreferences.personalSex == 2) {
                getString(R.string.personal_sex_female)
            } else {
                getString(R.string.personal_sex_male)
            }
        )
        textSleepLessExplain.text = getString(
            R.string.sleep_less_explain, if (AppPreferences.personalSex == 2) {
                getString(R.string.personal_sex_female)
            } else {
                getString(R.string.personal_sex_male)
            }
        )

        val bundle = intent.extras;
        // getLong falls back to the current time only if the key exists but does not hold a long.
        if (bundle != null && bundle.containsKey("args_start_timestamp")) {
            timeInMillis = bundle.getLong("args_start_timestamp", System.currentTimeMillis())
        }
        // The seek bar only displays the score set in showTodaySleepData.
        seekSleep.isEnabled = false

    }

    override fun initData() {
        getTodaySleep()
        getSleepTrend(true)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // "event_sleep_big_data" reloads day and trend; "event_sleep_change_date" reloads only the
        // day, and only when bean is a Long, otherwise timeInMillis is kept.
        when (event.type) {
            "event_sleep_big_data" -> {
                getTodaySleep()
                getSleepTrend(true)
            }
            "event_sleep_change_date" -> {
                if (event.bean != null && event.bean is Long) {
                    timeInMillis = event.bean as Long
                    getTodaySleep()
                }
            }
        }
    }

    /**
     * Each record becomes one chart value, the sum of its sober, light and deep totals (e.g. 30 +
     * 240 + 90 = 360), and one MM/dd label from wakeUpDate; both lists keep input order, so label
     * i sits under point i.
     */
    private fun showSleepData(sleepList: List<Sleep>?) {
        sleepList?.let { list ->
            val score = list.map {
                val total = it.soberTotal + it.lightTotal + it.deepTotal
                total.toFloat()
            }
            val date = list.map {
                TimeUtil.getInstance().formatDate(it.wakeUpDate, "MM/dd")
            }

            trendAdapter.setList(date)
            //图表
            val chartUtil = ChartUtil.getInstance()
            chartUtil.setSleepTrendChartData(
                this,
                chartSleepTrend, score
            )

        }

    }

    private fun showTodaySleepData(sleep: Sleep?) {
        Logger.e("显示当日睡眠数据-->$sleep")
        // Hidden first and shown again only when a record exists.
        layoutProportion.visibility = View.GONE

        val deepTotal: Int
        val lightTotal: Int
        val soberTotal: Int
        var fraction = 0

        if (sleep != null) {
            deepTotal = sleep.deepTotal
            lightTotal = sleep.lightTotal
            soberTotal = sleep.soberTotal
            // The score uses the same three totals shown in the bars below.
            fraction = getSleepQualityFloat(deepTotal, lightTotal, soberTotal)

            layoutProportion.visibility = View.VISIBLE
        } else {
            deepTotal = 0
            lightTotal = 0
            soberTotal = 0
        }

        seekSleep.progress = fraction

        val fractionSpan = SpannableString(getString(R.string.sleep_fraction, fraction.toString()))
        // Both spans cover the first fraction.toString().length characters (2 for a score of 45),
        // so they style the number only when the formatted string starts with it.
        fractionSpan.setSpan(AbsoluteSizeSpan(56), 0, fraction.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        fractionSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_purple)),
            0,
            fraction.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textFraction.setText(fractionSpan)
        val total = deepTotal + lightTotal + soberTotal
        // Bars and texts change only when total > 0, so a null or all-zero record keeps whatever
        // was shown before. Each percent is truncated: deep 90, light 240, sober 30 gives 25, 66
        // and 8.
        if (total > 0) {
            textSleep1.text = timeFormat(deepTotal)
            progressBar1.progress = (deepTotal.toDouble() / total.toDouble() * 100).toInt()
            textSleep2.text = timeFormat(lightTotal)
            progressBar2.progress = (lightTotal.toDouble() / total.toDouble() * 100).toInt()
            textSleep3.text = timeFormat(soberTotal)
            progressBar3.progress = (soberTotal.toDouble() / total.toDouble() * 100).toInt()
        }
    }

    /**
     * Turns minutes into hours and minutes, e.g. 415 gives "6" and "55", passed as strings to
     * time_format.
     */
    private fun timeFormat(time: Int): String {
        val hour = time / 60
        val minute = time % 60

        return String.format(getString(R.string.time_format), hour.toString(), minute.toString())
    }

    private fun getSleepTrend(autoFilling: Boolean) {
        mViewModel.loadSleepTrend(autoFilling)
    }

    /**
     * get today sleep data
     */
    private fun getTodaySleep() {
        // Reads timeInMillis at call time, so it must be set before this runs.
        mViewModel.loadDaySleep(timeInMillis)
    }

    override fun initVM(): SleepViewModel {
        return getViewModel();
    }

    /**
     * Maps total minutes to a score. Over 720 gives 17; over 420 and under 600 gives 45 if
     * effectiveTotal exceeds 30, else 32. 600 to 720, and 300 to 420 inclusive, give 32. Over 180
     * and under 300 gives 17 if effectiveTotal exceeds 50, else 5; 180 or less gives 5. Example:
     * 480 minutes with 400 deep plus light is 83.3 percent, so 45.
     */
    private fun getSleepQualityFloat(deep: Int, light: Int, sober: Int): Int {

        var fraction = 0
        val sleepTotal = deep + light + sober
        val sleepEffectiveSleep = deep + light
        // share of deep and light sleep in the total, in percent
        val effectiveTotal = sleepEffectiveSleep * 1.0F / sleepTotal * 100

        if (sleepTotal > 7 * 60) {
            fraction = if (sleepTotal > 12 * 60) {
                17
            } else if (sleepTotal < 10 * 60) {
                if (effectiveTotal > 30) {
                    45
                } else {
                    32
                }
            } else {
                32
            }
        } else if (sleepTotal < 5 * 60) {
            fraction = if (sleepTotal > 3 * 60) {
                if (effectiveTotal > 50) {
                    17
                } else {
                    5
                }
            } else {
                5
            }
        } else {
            fraction = 32
        }

        return fraction
    }
}
