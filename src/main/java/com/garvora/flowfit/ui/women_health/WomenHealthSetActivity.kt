/*
 * Edits the saved women's-health settings (reminder time, last period date, cycle length and
 * period length) and pushes each change to a connected band. The settings are read once from a
 * JSON preference into setInfo and shown in the labels. Each row's click checks the Bluetooth
 * connection, opens a picker, updates the label, changes setInfo, saves the whole object back as
 * JSON and calls sendData. Date, cycle and period-length changes also post a calendar refresh
 * event. sendData turns the stored strings into integers for the BLE command.
 */
package com.garvora.flowfit.ui.women_health

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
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
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WomenHealthSetActivity : BaseVMActivity<WomenHealthViewModel>() {
    private lateinit var flowFitViewModel: FlowFitViewModel
    /**
     * Stays null when no settings were saved, and then a pick changes only the label: nothing is
     * stored or sent.
     */
    private var setInfo: WomenHealthSetInfo? = null
    private lateinit var viewModelFactory: ViewModelFactory
    override fun getLayoutResId(): Int {
        return R.layout.activity_women_health_set
    }

    override fun initView() {
        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)
        // Scoped to the application as ViewModelStoreOwner, so each screen that asks that owner
        // gets the same instance and the same connection state.
        flowFitViewModel = ViewModelProvider(application as LifeFitApplication, viewModelFactory).get(
                FlowFitViewModel::class.java)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.textTitle).apply {
            text = getString(R.string.set_up)
        }
        // Skipped when the preference is empty, which leaves setInfo null.
        if (!TextUtils.isEmpty(AppPreferences.womenHealthSetInfo)) setInfo = GsonUtils.fromJson(AppPreferences.womenHealthSetInfo, WomenHealthSetInfo::class.java)
        setInfo?.let {
            findViewById<AppCompatTextView>(R.id.tvSetTime).text = it.reminderTime
            findViewById<AppCompatTextView>(R.id.tvSetDate).text = it.lastDate
            findViewById<AppCompatTextView>(R.id.tvSetCycleDays).text = it.cycleDays
            findViewById<AppCompatTextView>(R.id.tvSetMenstrualDays).text = it.menstrualDays
        }
        findViewById<ConstraintLayout>(R.id.cslSetTime).setOnClickListener {
            if (flowFitViewModel.isConnected) {
                DialogUtil.getInstance().showReminderTimeDialog(this, getString(R.string.reminder_time), 10, 0) { h, s ->
                    findViewById<AppCompatTextView>(R.id.tvSetTime).text = TimeUtil.getInstance().format(h) + ":" + TimeUtil.getInstance().format(s)
                    setInfo?.let { time ->
                        time.reminderTime = TimeUtil.getInstance().format(h) + ":" + TimeUtil.getInstance().format(s)
                        // Saves the whole object, so the preference always holds every field, not
                        // just the edited one.
                        AppPreferences.womenHealthSetInfo = GsonUtils.toJson(setInfo)
                        sendData(time)
                    }

                }
            } else {
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            }

        }
        findViewById<ConstraintLayout>(R.id.cslSetDate).setOnClickListener {
            if (flowFitViewModel.isConnected) {
                DialogUtil.getInstance().showSelectYearMonthDayDialog(this) {
                    // This "yyyy-MM-dd" text is split on "-" in sendData into year, month and day,
                    // in that order.
                    findViewById<AppCompatTextView>(R.id.tvSetDate).text = TimeUtil.getInstance().formatDate(it, "yyyy-MM-dd")
                    setInfo?.let { date ->
                        date.lastDate = TimeUtil.getInstance().formatDate(it, "yyyy-MM-dd")
                        AppPreferences.womenHealthSetInfo = GsonUtils.toJson(setInfo)
                        sendData(date)
                        // Posted only after saving, so a listener that reloads the calendar reads
                        // the new value.
                        EventBus.getDefault().post(MessageEvent("event_refresh_calendar_data", null))
                    }
                }
            } else {
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            }
        }
        findViewById<ConstraintLayout>(R.id.cslSetCycleDays).setOnClickListener {
            if (flowFitViewModel.isConnected) {
                DialogUtil.getInstance().showSelectDayDialog(this, getString(R.string.cycle_days), 1, 15, 90) {
                    // The picked number is stored as a string and parsed back to an Int in
                    // sendData.
                    findViewById<AppCompatTextView>(R.id.tvSetCycleDays).text = it.toString()
                    setInfo?.let { cycle ->
                        cycle.cycleDays = it.toString()
                        AppPreferences.womenHealthSetInfo = GsonUtils.toJson(setInfo)
                        sendData(cycle)
                        EventBus.getDefault().post(MessageEvent("event_refresh_calendar_data", null))
                    }
                }
            } else {
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            }
        }
        findViewById<ConstraintLayout>(R.id.cslSetMenstrualDays).setOnClickListener {
            if (flowFitViewModel.isConnected) {
                DialogUtil.getInstance().showSelectDayDialog(this, getString(R.string.menstrual_days), 1, 1, 30) {
                    findViewById<AppCompatTextView>(R.id.tvSetMenstrualDays).text = it.toString()
                    // Like the cycle-days row, it writes a new menstrualDays string, resaves and
                    // resends every field.
                    setInfo?.let { cycle ->
                        cycle.menstrualDays = it.toString()
                        AppPreferences.womenHealthSetInfo = GsonUtils.toJson(setInfo)
                        sendData(cycle)
                        EventBus.getDefault().post(MessageEvent("event_refresh_calendar_data", null))
                    }
                }
            } else {
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            }

        }
        // throttleFirst lets the first click through and drops further clicks for 2 seconds, so
        // quick taps don't open several mode screens.
        findViewById<ConstraintLayout>(R.id.cslSetMode)
            .clicks()
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                startActivity<WomenHealthSetModeActivity>()
            }
    }

    /**
     * Called after each edit with the full settings, so every command carries all values, not just
     * the changed one. The parameter hides the setInfo field of the same name.
     */
    fun sendData(setInfo: WomenHealthSetInfo) {
        val date = setInfo.lastDate.split("-")
        val times = setInfo.reminderTime.split(":")
        // Sends only when the date has at least three parts and the time at least two, e.g.
        // "08:30" gives hour 8 and minute 30. toInt throws NumberFormatException if any part,
        // cycleDays or menstrualDays isn't a plain integer.
        if (date.size > 2 && times.size > 1) flowFitViewModel.sendCommon(BleCmd.getInstance().setWomenHealthReminder(date[0].toInt(), date[1].toInt(), date[2].toInt(), times[0].toInt(), times[1].toInt(), setInfo.cycleDays.toInt(), setInfo.menstrualDays.toInt(), setInfo.menstrualSwitch, setInfo.ovulationSwitch, setInfo.ovulationMaxSwitch, setInfo.ovulationEndSwitch))
    }

    /**
     * Resolved through Koin's getViewModel rather than the factory used for flowFitViewModel.
     */
    override fun initVM(): WomenHealthViewModel {
        return getViewModel()
    }

    /**
     * Empty: loading and all listeners are set up in initView.
     */
    override fun initData() {

    }

    override fun startObserve() {

    }
}
