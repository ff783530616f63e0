/*
 * Edits a device's sedentary reminder: the on/off switch, one start and end window, the interval
 * and the repeat days. initData asks DeviceInfoViewModel for stored device info, and startObserve
 * parses its sedentary_reminder JSON into sedentaryReminderData and redraws the views. The switch
 * and the dialog callbacks change that one shared object in place, then call showSedentaryReminder
 * to refresh the text. Save serializes the object through updateSedentaryReminder, and a
 * successful result shows a toast and closes the screen.
 */
package com.garvora.flowfit.ui.setting

import android.widget.Switch
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.ClockUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.DeviceSedentaryReminderData
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks

import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.getViewModel

class SedentaryReminderActivity : BaseVMActivity<DeviceInfoViewModel>() {

    private lateinit var flowFitViewModel: FlowFitViewModel
    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * The single editable model that the dialogs, the switch and the observers all read and write.
     * It is replaced wholesale when device info arrives, so edits made before that load finishes
     * are overwritten.
     */
    internal lateinit var sedentaryReminderData: DeviceSedentaryReminderData

    override fun getLayoutResId(): Int = R.layout.activity_sedentary_reminder


    override fun initView() {
        // Initialize with default values
        sedentaryReminderData = DeviceSedentaryReminderData()

        // The provider uses the application as the store owner, so this FlowFitViewModel outlives
        // the activity and can be shared with other screens.
        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)
        flowFitViewModel = ViewModelProvider(application as LifeFitApplication, viewModelFactory)[FlowFitViewModel::class.java]

        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_sedentary_reminder)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
        // Connection state is read once here and never re-checked, so a device that connects later
        // leaves these controls disabled until the screen is reopened.
        findViewById<Switch>(R.id.switchSedentaryReminder).isEnabled = flowFitViewModel.isConnected
        findViewById<AppCompatImageView>(R.id.textSave).isEnabled = flowFitViewModel.isConnected

        // Set up switch listener
        findViewById<Switch>(R.id.switchSedentaryReminder).setOnCheckedChangeListener { _, isChecked ->
            sedentaryReminderData?.isOpen = if (isChecked) 1 else 0
        }

        // Set up time, interval and repeat selection listeners
        findViewById<ConstraintLayout>(R.id.layoutStartTime).clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                // throttleFirst ignores further taps for three seconds, which keeps one tap from
                // stacking dialogs. The callback writes only the first time window and then
                // redraws.
                DialogUtil.getInstance().showEffectiveTimeDialog(
                    this,
                    getString(R.string.label_start_time),
                    sedentaryReminderData.startHour1,
                    sedentaryReminderData.startMinute1
                ) { hourOfDay, minute ->
                    sedentaryReminderData.startHour1 = hourOfDay
                    sedentaryReminderData.startMinute1 = minute
                    showSedentaryReminder()
                }
            }

        findViewById<ConstraintLayout>(R.id.layoutEndTime).clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                // Edits the end of the first window in the same way as the start-time row.
                DialogUtil.getInstance().showEffectiveTimeDialog(
                    this,
                    getString(R.string.label_start_time),
                    sedentaryReminderData.endHour1,
                    sedentaryReminderData.endMinute1
                ) { hourOfDay, minute ->
                    sedentaryReminderData.endHour1 = hourOfDay
                    sedentaryReminderData.endMinute1 = minute
                    showSedentaryReminder()
                }
            }

        findViewById<ConstraintLayout>(R.id.layoutInterval).clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                // The chosen value is stored raw and formatted later by showSedentaryReminder,
                // which treats it as minutes.
                DialogUtil.getInstance().showIntervalDialog(this, sedentaryReminderData.interval) { interval ->
                    sedentaryReminderData.interval = interval
                    showSedentaryReminder()
                }
            }

        // The repeat row is handled by a separate subscriber that is given this activity.
        findViewById<ConstraintLayout>(R.id.layoutRepeat).clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe(SedentaryReminderActivityInitViewClosure6(this))

        // Set up save button
        findViewById<AppCompatImageView>(R.id.textSave).clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                // Saving goes through DeviceInfoViewModel with the whole object as JSON. It does
                // not call CmdHelper directly.
                saveSedentaryReminderData(sedentaryReminderData)
            }
    }

    override fun initData() {
        // The result arrives asynchronously through the deviceInfo observer in startObserve.
        getLocalSedentaryReminder()
    }

    override fun initVM(): DeviceInfoViewModel {
        return getViewModel()
    }

    override fun startObserve() {
        // Only SUCCESS with non-null data is acted on. Loading and error states leave the current
        // values and views as they are.
        mViewModel.deviceInfo.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        sedentaryReminderData = Gson().fromJson(it.sedentary_reminder, DeviceSedentaryReminderData::class.java)
                        showSedentaryReminder()
                    }
                }
                else -> {}
            }
        }

        mViewModel.updateSedentaryReminderResult.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        // On success the views are redrawn, a toast is shown and the screen
                        // closes, so nothing is left to edit afterward.
                        showSedentaryReminder()
                        val toast = Toast.makeText(this, getString(R.string.label_set_success), Toast.LENGTH_SHORT)
                        toast.show()
                        finish()
                    }
                }
                else -> {}
            }
        }
    }

    private fun getLocalSedentaryReminder() {
        mViewModel.fetchDeviceInfo()
    }

    /**
     * Sends all three time windows plus the interval through CmdHelper. Only window 1 is editable
     * on this screen, so windows 2 and 3 carry whatever the loaded data held.
     */
    private fun setSedentaryReminder(sedentaryReminderData: DeviceSedentaryReminderData?) {
        sedentaryReminderData?.let { data ->
            CmdHelper.setSedentaryReminder(
                flowFitViewModel, data.isOpen, data.repeat,
                data.startHour1, data.startMinute1, data.endHour1, data.endMinute1,
                data.startHour2, data.startMinute2, data.endHour2, data.endMinute2,
                data.startHour3, data.startMinute3, data.endHour3, data.endMinute3, data.interval
            )
        }
    }

    /**
     * A null argument skips the save silently. Otherwise the entire object, including the
     * untouched windows 2 and 3, is serialized.
     */
    private fun saveSedentaryReminderData(sedentaryReminderData: DeviceSedentaryReminderData?) {
        sedentaryReminderData?.let {
            mViewModel.updateSedentaryReminder(Gson().toJson(it))
        }
    }

    internal fun showSedentaryReminder() {
        sedentaryReminderData?.let { data ->
            findViewById<Switch>(R.id.switchSedentaryReminder).isChecked = data.isOpen == 1

            // TimeUtil formats each part separately, and they are joined with a colon into
            // hour:minute.
            findViewById<AppCompatTextView>(R.id.textStartTime).text =
                "${TimeUtil.getInstance().format(data.startHour1)}:${TimeUtil.getInstance().format(data.startMinute1)}"

            findViewById<AppCompatTextView>(R.id.textEndTime).text =
                "${TimeUtil.getInstance().format(data.endHour1)}:${TimeUtil.getInstance().format(data.endMinute1)}"

            // Converts minutes to hours with integer division except for 30. For example, 30 shows
            // "0.5h", 120 shows "2h", and 90 shows "1h" because 90 / 60 truncates to 1.
            findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.textInterval).text =
                "${if (data.interval == 30) 0.5 else data.interval / 60}h"

            // ClockUtil maps the repeat value to a readable label.
            findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.textRepeat).text =
                ClockUtil.getRepeatName(this, data.repeat)
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        // Adds no handling of its own and only defers to the base activity.
        super.onMessageEvent(event)
    }
}
