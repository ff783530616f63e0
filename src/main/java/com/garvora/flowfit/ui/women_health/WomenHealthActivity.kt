/*
 * Shows a month calendar marked with period days and a mid-cycle window. These are worked out from
 * cycle settings stored as JSON in AppPreferences, and the settings are pushed to a connected
 * device over BLE. setData rebuilds every marker from cycle length, period length and last period
 * date whenever the shown month changes, a refresh event arrives or the period is ended.
 * onMonthChange tracks the shown month in calendarShowYear and calendarShowMonth, and
 * onCalendarSelect tracks the tapped day in selectTime. The end-period action reads selectTime,
 * rewrites lastDate, saves, redraws and then calls sendData.
 */
package com.garvora.flowfit.ui.women_health

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.haibin.calendarview.CalendarView
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.WomenHealthSetInfo
import com.garvora.flowfitsdk.util.DateUtil
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks
import kotlinx.android.synthetic.main.activity_women_health.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

class WomenHealthActivity : BaseVMActivity<WomenHealthViewModel>(), CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener {
    internal lateinit var flowFitViewModel: FlowFitViewModel

    /**
     * Defaults to now and is replaced by the tapped day's time in onCalendarSelect; the end-period
     * action treats it as the last day of the period.
     */
    internal var selectTime = System.currentTimeMillis()

    /**
     * The displayed month, kept in step by onMonthChange, so redraws after ending a period or
     * after a refresh event use the visible month.
     */
    internal var calendarShowYear = DateUtil.getYear(System.currentTimeMillis())
    internal var calendarShowMonth = DateUtil.getMonth(System.currentTimeMillis())

    private lateinit var viewModelFactory: ViewModelFactory

    @SuppressLint("CheckResult")
    override fun initView() {
        viewModelFactory = Injection.provideViewModelFactory(this.application as LifeFitApplication)
        flowFitViewModel = ViewModelProvider(this.application as LifeFitApplication, viewModelFactory)
                .get(FlowFitViewModel::class.java)
        imageBack.setOnClickListener { finish() }
        // throttleFirst drops repeat taps within two seconds, so rapid taps open the settings
        // screen once.
        textSet.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe { startActivity<WomenHealthSetActivity>() }
        textEnd.setOnClickListener {
            if (flowFitViewModel.isConnected) {
                DialogUtil.getInstance().endMenstrualPeriodeDialog(this) {
                    // The confirmation does nothing when no settings are saved, since the new
                    // start date needs menstrualDays.
                    if (TextUtils.isEmpty(AppPreferences.womenHealthSetInfo)) return@endMenstrualPeriodeDialog
                    val womenHealthSetInfo = GsonUtils.fromJson(AppPreferences.womenHealthSetInfo, WomenHealthSetInfo::class.java)
                    val menstrual_day = Integer.parseInt(womenHealthSetInfo.menstrualDays)
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = selectTime
                    // Moves the period start back menstrualDays from the selected day: with 5 days
                    // and 20 June selected, lastDate becomes 15 June. parseInt throws on
                    // non-numeric text.
                    calendar.add(Calendar.DATE, menstrual_day * -1)
                    womenHealthSetInfo.lastDate = TimeUtil.getInstance().formatDate(calendar.timeInMillis, "yyyy-MM-dd")
                    AppPreferences.womenHealthSetInfo = GsonUtils.toJson(womenHealthSetInfo)
                    // Saving first matters because setData reads the settings back from
                    // AppPreferences, not from this object.
                    setData(calendarShowYear, calendarShowMonth)
                    sendData(womenHealthSetInfo)
                }
            } else {
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            }
        }
        tvDate.setOnClickListener(WomenHealthActivityInitViewClosure4(this))
        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(this)
        calendarView.scrollToCurrent()
    }

    override fun initData() {
        val year = calendarView.curYear
        val month = calendarView.curMonth
        val maxRangeYear = year
        // Limits browsing to the span from 1 January of last year through 31 December of next
        // year.
        calendarView.setRange(maxRangeYear - 1, 1, 1, year + 1, 12, 31)
        tvDate.text = "$year-$month"
    }

    /**
     * Expects lastDate as year-month-day and reminderTime as hour:minute. If either splits into
     * too few parts nothing is sent, and non-numeric parts make toInt throw.
     */
    internal fun sendData(womenHealthSetInfo: WomenHealthSetInfo) {
        val split = womenHealthSetInfo.lastDate.split("-")
        val split1 = womenHealthSetInfo.reminderTime.split(":")
        if (split.size > 2 && split1.size > 1) {
            flowFitViewModel.sendCommon(BleCmd.getInstance().setWomenHealthReminder(split[0].toInt(), split[1].toInt(),
                    split[2].toInt(), split1[0].toInt(), split1[1].toInt(), womenHealthSetInfo.cycleDays.toInt(),
                    womenHealthSetInfo.menstrualDays.toInt(), womenHealthSetInfo.menstrualSwitch, womenHealthSetInfo.ovulationSwitch,
                    womenHealthSetInfo.ovulationMaxSwitch, womenHealthSetInfo.ovulationEndSwitch))
        }
    }

    override fun initVM() = getViewModel(WomenHealthViewModel::class)

    override fun getLayoutResId() = R.layout.activity_women_health

    override fun startObserve() {

    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Redraws the displayed month whenever this event type arrives.
        if (event.type == "event_refresh_calendar_data") {
            setData(calendarShowYear, calendarShowMonth)
        }
    }


    internal fun setData(selectYear: Int, selectMonth: Int) {
        // Without saved or parseable settings it returns early and leaves the current markers
        // unchanged.
        if (TextUtils.isEmpty(AppPreferences.womenHealthSetInfo)) return
        val womenHealthSetInfo = GsonUtils.fromJson(AppPreferences.womenHealthSetInfo, WomenHealthSetInfo::class.java) ?: return
        tvDay2.text = getDaySpan(womenHealthSetInfo.cycleDays, getString(R.string.total_days))
        val mCycleDays = Integer.parseInt(womenHealthSetInfo.cycleDays)
        val mPeriodDays = Integer.parseInt(womenHealthSetInfo.menstrualDays)
        val mLastMenstruationDate = TimeUtils.string2Millis(womenHealthSetInfo.lastDate, "yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        // Step whole cycles from the last period until a cycle start reaches or passes the selected month
        val selectMonthIndex = selectYear * 12 + selectMonth
        // goBack is true when the selected month is at or before the last period's month, and then
        // i counts down instead of up; the check inside the loop is the same test. calendar is set
        // before i changes, so the kept value is the first start that reaches the selected month.
        // Example: last period on 10 March, a 28-day cycle and May selected tries 10 March, 7
        // April and 5 May, and keeps 5 May.
        val goBack = selectMonthIndex <= DateUtil.getYear(mLastMenstruationDate) * 12 + DateUtil.getMonth(mLastMenstruationDate)
        var i = 0
        do {
            calendar.timeInMillis = mLastMenstruationDate
            calendar.add(Calendar.DATE, i * mCycleDays)
            if (selectYear <= DateUtil.getYear(mLastMenstruationDate)
                    && (selectYear != DateUtil.getYear(mLastMenstruationDate) || selectMonth <= DateUtil.getMonth(mLastMenstruationDate))) {
                i--
            } else {
                i++
            }
        } while ((DateUtil.getYear(calendar.timeInMillis) * 12 + DateUtil.getMonth(calendar.timeInMillis)).let { if (goBack) it > selectMonthIndex else it < selectMonthIndex })
        // Keys come from each marker's toString, so a later put with an equal key replaces the
        // earlier marker; the window pass runs after the period pass.
        val map = HashMap<String, com.haibin.calendarview.Calendar>()
        var countDays = 0
        val lastData = Calendar.getInstance()

        // Every marker below is placed relative to this start, over five cycles centred on it.
        val startTime = calendar.timeInMillis

        for (cycle in -2..2) {
            lastData.timeInMillis = startTime
            // Starts one day before each cycle start because the inner loop advances first, so its
            // first marked day is the cycle start itself.
            val addDays = -1 + cycle * mCycleDays

            lastData.add(Calendar.DATE, addDays)

            val menstrualEndTime = Calendar.getInstance()
            menstrualEndTime.timeInMillis = startTime
            menstrualEndTime.add(Calendar.DATE, addDays + mPeriodDays)
            // The end becomes the last second of the period's final day, cycle start plus
            // menstrualDays minus one.
            menstrualEndTime.set(Calendar.HOUR_OF_DAY, 23)
            menstrualEndTime.set(Calendar.SECOND, 59)
            menstrualEndTime.set(Calendar.MINUTE, 59)
            menstrualEndTime.set(Calendar.MILLISECOND, 0)

            val isNowMenstruation = System.currentTimeMillis() >= lastData.timeInMillis && System.currentTimeMillis() <= menstrualEndTime.timeInMillis

            for (minj in 0 until mPeriodDays) {
                lastData.add(Calendar.DATE, 1)
                val year = DateUtil.getYear(lastData.timeInMillis)
                val month = DateUtil.getMonth(lastData.timeInMillis)
                val day = DateUtil.getDay(lastData.timeInMillis)
                // Counts period days reached so far, giving today's day of the period: on the
                // third day of a five-day period it reaches 3, and it stays 0 outside a period.
                if (isNowMenstruation && System.currentTimeMillis() >= lastData.timeInMillis) countDays++
                if (lastData.timeInMillis >= mLastMenstruationDate) {
                    if (System.currentTimeMillis() >= lastData.timeInMillis) map[getSchemeCalendar(year, month, day, "2").toString()] = getSchemeCalendar(year, month, day, "2")
                    else map[getSchemeCalendar(year, month, day, "1").toString()] = getSchemeCalendar(year, month, day, "1")
                }
            }
        }

        tvDay1.text = getDaySpan(countDays.toString(), getString(R.string.what_day_is_it))

        // Length of the mid-cycle window: a 28-day cycle with a 5-day period gives 28 - 5 - 9 =
        // 14. When leave is zero or less, only period markers are set.
        val leave = mCycleDays - mPeriodDays - 9

        if (leave > 0) {
            val lastData1 = Calendar.getInstance()
            for (cycle in -2..2) {
                lastData1.timeInMillis = startTime
                // Begins one day past the window's end; stepping back a day per pass, pass minj
                // lands on start + cycleDays - 9 - minj within each cycle.
                val addDays = leave + mPeriodDays + cycle * mCycleDays
                lastData1.add(Calendar.DATE, addDays)
                var minj = 0
                while (minj < leave) {
                    minj++
                    lastData1.add(Calendar.DATE, -1)
                    val year = DateUtil.getYear(lastData1.timeInMillis)
                    val month = DateUtil.getMonth(lastData1.timeInMillis)
                    val day = DateUtil.getDay(lastData1.timeInMillis)
                    if (lastData1.timeInMillis >= mLastMenstruationDate) {
                        // When leave is 5 or more, pass 5 (cycleDays - 14 days after the start)
                        // gets scheme 4 and passes up to 10 get 3. Later passes, the days right
                        // after the period, stay unmarked. For 28 and 5 this marks days 9 to 18
                        // after the start, with day 14 as 4. Shorter windows are all marked 3.
                        if (leave >= 5) {
                            if (minj == 5) map[getSchemeCalendar(year, month, day, "4").toString()] = getSchemeCalendar(year, month, day, "4")
                            else if (minj <= 10) map[getSchemeCalendar(year, month, day, "3").toString()] = getSchemeCalendar(year, month, day, "3")
                        } else {
                            map[getSchemeCalendar(year, month, day, "3").toString()] = getSchemeCalendar(year, month, day, "3")
                        }
                    }
                }
            }
        }

        // Skipped when nothing was marked, for example when every computed day precedes lastDate.
        if (map.isNotEmpty()) calendarView.setSchemeDate(map)
    }

    /**
     * Builds a bare marker day whose scheme string carries the code that onCalendarSelect maps to
     * text.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, text: String): com.haibin.calendarview.Calendar {
        val calendar = com.haibin.calendarview.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.scheme = text
        return calendar
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

    }

    /**
     * The first onCalendarSelect call is ignored, so it neither moves selectTime nor sets
     * tvProbability.
     */
    var count = 0
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        if (count < 1) {
            count++
            return
        }
        if (calendar == null) return
        selectTime = calendar.timeInMillis
        // Period days (schemes 1 and 2) share one text; scheme 3, scheme 4 and unmarked days each
        // get their own.
        when (calendar.scheme) {
            "1" -> tvProbability.text = "3.2%"
            "2" -> tvProbability.text = "3.2%"
            "3" -> tvProbability.text = "48.6%"
            "4" -> tvProbability.text = "72.8%"
            else -> tvProbability.text = "13.6%"
        }
    }

    /**
     * The first month change only records the displayed year and month; setData is skipped for it.
     */
    var count2 = 0
    override fun onMonthChange(year: Int, month: Int) {
        this.calendarShowYear = year
        this.calendarShowMonth = month
        tvDate.text = "$year-$month"
        if (count2 < 1) {
            count2++
            return
        }
        setData(year, month)
    }


    /**
     * Fills the template's placeholder with num and enlarges the first occurrence of num to the
     * sp17 size. If the template already contains num's text earlier, that earlier match is
     * enlarged instead.
     */
    private fun getDaySpan(num: String, oldString: String): SpannableString {
        val text = String.format(oldString, num)
        val result = SpannableString(text)
        val i = text.indexOf(num)
        result.setSpan(AbsoluteSizeSpan(resources.getDimension(R.dimen.sp17).toInt()), i, i + num.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }
}
