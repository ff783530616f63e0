/*
 * A three-step setup screen collects the start date of the last period from a calendar, then a
 * number of menstrual days, then a cycle length, each step shown by pressing the same Next button.
 * The field type records the current step, and selectTime, menstrualDays and cycleDays hold the
 * chosen values until the final step. On the last step the values are saved as JSON in
 * AppPreferences, sent to the device as a reminder command through FlowFitViewModel, and
 * WomenHealthActivity is opened. initView wires the listeners, and initData limits the calendar to
 * the past year.
 */
package com.garvora.flowfit.ui.women_health

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.WomenHealthSetInfo
import com.garvora.flowfitsdk.util.DateUtil
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.zyyoona7.wheel.WheelView
import kotlinx.android.synthetic.main.activity_women_health_date.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WomenHealthDateActivity : BaseVMActivity<WomenHealthViewModel>(),
        CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {
    /**
     * Counts calendar-select callbacks so that the first one is ignored; only later ones update
     * selectTime.
     */
    var count = 0
    private lateinit var flowFitViewModel: FlowFitViewModel
    private lateinit var viewModelFactory: ViewModelFactory
    private val nowYear = DateUtil.getYear(System.currentTimeMillis())
    private val nowMonth = DateUtil.getMonth(System.currentTimeMillis())
    /**
     * Step number, 1 to 3, advanced by textNextStep.
     */
    private var type = 1
    /**
     * Defaults to now, so the saved date is today unless a later select callback changes it.
     */
    private var selectTime = System.currentTimeMillis()
    private var menstrualDays = 10
    private var cycleDays = 28
    override fun initView() {
        // The application is passed as the ViewModelStoreOwner, so this FlowFitViewModel is scoped
        // to the application and not to this activity.
        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)
        flowFitViewModel =
                ViewModelProvider(application as LifeFitApplication, viewModelFactory).get(
                        FlowFitViewModel::class.java
                )
        imageBack.setOnClickListener {
            finish()
        }
        textTitle.text = getString(R.string.women_health)
        wheelMenstrualDays.setOnWheelChangedListener(mWhellListener)
        wheelCycleDays.setOnWheelChangedListener(mWhellListener)
        textNextStep.setOnClickListener {
            // Each press shows the next layout and fills its wheel; only step 3 reads the cycle
            // wheel and finishes.
            when (type) {
                1 -> {
                    layout1.visibility = View.GONE
                    layout2.visibility = View.VISIBLE
                    setWheel(wheelMenstrualDays)
                    val dataList: MutableList<Int> = mutableListOf()
                    // Values 1 to 30, so indexOf(10) selects position 9 as the default.
                    for (i in 1..30) {
                        dataList.add(i)
                    }
                    wheelMenstrualDays.setData(dataList)
                    wheelMenstrualDays.setSelectedItemPosition(dataList.indexOf(10), true)
                    type = 2
                }
                2 -> {
                    layout2.visibility = View.GONE
                    layout3.visibility = View.VISIBLE
                    textNextStep.text = getString(R.string.generate_physiological_cycle_prediction)
                    setWheel(wheelCycleDays)
                    val dataList: MutableList<Int> = mutableListOf()
                    // Values 15 to 90, so indexOf(28) gives position 13.
                    for (i in 15..90) {
                        dataList.add(i)
                    }
                    wheelCycleDays.setData(dataList)
                    wheelCycleDays.setSelectedItemPosition(dataList.indexOf(28), true)
                    // The menstrual wheel is read here, once step 2 is left, by indexing its data
                    // with the selected position.
                    menstrualDays = wheelMenstrualDays.data[wheelMenstrualDays.selectedItemPosition] as Int
                    type = 3
                }
                3 -> {
                    cycleDays = wheelCycleDays.data[wheelCycleDays.selectedItemPosition] as Int
                    val date = TimeUtil.getInstance().formatDate(
                            selectTime,
                            "yyyy-MM-dd"
                    )
                    // The time string and all four boolean flags are fixed values; only the date
                    // and the two day counts come from the user.
                    val womenHealthSetInfo = WomenHealthSetInfo(
                            "10:00",
                            date,
                            cycleDays.toString(),
                            menstrualDays.toString(),
                            true,
                            true,
                            true,
                            true
                    )
                    // Saved before sending, so the preference is stored even when sendData sends
                    // nothing.
                    AppPreferences.womenHealthSetInfo = GsonUtils.toJson(womenHealthSetInfo)
                    sendData(womenHealthSetInfo)
                    startActivity<WomenHealthActivity>()
                    finish()
                }
            }

        }
        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(this)
        iv_left.setOnClickListener {
            calendarView.scrollToPre()
        }
        iv_right.setOnClickListener {
            calendarView.scrollToNext()
        }
        // Starts on today's month, which is also the upper end of the range set in initData.
        calendarView.scrollToCurrent()
    }

    /**
     * Splits the yyyy-MM-dd date into year, month and day and the HH:mm time into hour and minute,
     * then converts each part to Int for the command.
     */
    private fun sendData(womenHealthSetInfo: WomenHealthSetInfo) {
        val dates = womenHealthSetInfo.lastDate.split("-")
        val time = womenHealthSetInfo.reminderTime.split(":")
        // If either string has too few parts, no command is sent; a part that is not a number
        // makes toInt throw.
        if (dates.size > 2 && time.size > 1) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setWomenHealthReminder(
                    dates[0].toInt(),
                    dates[1].toInt(),
                    dates[2].toInt(),
                    time[0].toInt(),
                    time[1].toInt(),
                    womenHealthSetInfo.cycleDays.toInt(),
                    womenHealthSetInfo.menstrualDays.toInt(),
                    womenHealthSetInfo.menstrualSwitch,
                    womenHealthSetInfo.ovulationSwitch,
                    womenHealthSetInfo.ovulationMaxSwitch,
                    womenHealthSetInfo.ovulationEndSwitch
                )
            )
        }
    }

    override fun initData() {
        // The range runs from day 1 of the same month one year earlier to the current month,
        // ending at today if that month is the real current month, otherwise at day 31.
        val curYear = calendarView.curYear
        val curMonth = calendarView.curMonth
        calendarView.setRange(
            curYear - 1,
            curMonth,
            1,
            curYear,
            curMonth,
            if (curYear == nowYear && curMonth == nowMonth) calendarView.curDay else 31
        )

        // The month is not zero-padded, so March shows as "-3" after the year.
        tvMonth.text = "$curYear-$curMonth"
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
        ToastUtils.showShort(getString(R.string.calendar_out_of_range_hint))
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        // The first callback is only counted; selections after it set selectTime from the picked
        // day.
        if (count < 1) {
            count++
        } else {
            calendar?.apply {
                selectTime = this.timeInMillis
            }
        }
    }

    /**
     * The arrows follow the range from initData: the right arrow is hidden on the current month,
     * the left one on the same month of last year.
     */
    override fun onMonthChange(year: Int, month: Int) {
        tvMonth.text = "$year-$month"
        if (year == nowYear && month == nowMonth) {
            iv_left.visibility = View.VISIBLE
            iv_right.visibility = View.INVISIBLE
        } else if (year == nowYear - 1 && month == nowMonth) {
            iv_left.visibility = View.INVISIBLE
            iv_right.visibility = View.VISIBLE
        } else {
            iv_left.visibility = View.VISIBLE
            iv_right.visibility = View.VISIBLE
        }
    }

    /**
     * Shared styling for both wheels: five visible rows, no cycling, centred text and grey items
     * with a green selected item.
     */
    private fun setWheel(wheelView: WheelView<*>) {
        wheelView.apply {
            setVisibleItems(5)
            isCyclic = false//无限循环
            setTextSize(36f, true)
            //居中
            setTextAlign(WheelView.TEXT_ALIGN_CENTER)
            setDividerHeight(1f, true)
            setDividerColorRes(R.color.colorFontGary2)
            setNormalItemTextColorRes(R.color.colorFontGary2)
            setSelectedItemTextColorRes(R.color.colorFontGreen3)
            setTextBoundaryMargin(6f, true)
            setLineSpacing(0f, true)
        }
    }


    /**
     * Next is disabled while a wheel scrolls and enabled again once an item is selected, so steps
     * 2 and 3 read a settled position.
     */
    private val mWhellListener = object : WheelView.OnWheelChangedListener {
        override fun onWheelSelected(position: Int) {
            textNextStep.isEnabled = true
        }

        override fun onWheelScroll(scrollOffsetY: Int) {
            textNextStep.isEnabled = false
        }

        override fun onWheelItemChanged(oldPosition: Int, newPosition: Int) {

        }

        override fun onWheelScrollStateChanged(state: Int) {
        }

    }
    /**
     * Taken from Koin's getViewModel, separate from the FlowFitViewModel built in initView.
     */
    override fun initVM(): WomenHealthViewModel {
        return getViewModel()
    }

    override fun startObserve() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_women_health_date
    }

}
