/*
 * Lets the user view, edit and save the drink-water reminder stored for the device. initData asks
 * DeviceInfoViewModel for the stored device info, and startObserve parses its drink_reminder JSON
 * with Gson into drinkReminderData. Each dialog callback edits that object in place and then
 * redraws the screen through showDrinkReminder. The save button serializes the same object to JSON
 * for updateDrinkReminder, and a successful result shows a toast and closes the screen.
 * FlowFitViewModel is read only for the connection state that enables the switch and the save
 * button.
 */
package com.garvora.flowfit.ui.setting

import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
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
import com.garvora.flowfitsdk.entity.DeviceDrinkWaterReminderData
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks
import com.orhanobut.logger.Logger
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DrinkReminderActivity : BaseVMActivity<DeviceInfoViewModel>() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_drink_reminder;
    }

    private lateinit var viewModelFactory: ViewModelFactory

    private lateinit var flowFitViewModel: FlowFitViewModel

    /**
     * Working copy shared by every listener. It starts as a fresh default in initView and is
     * replaced wholesale when device info loads, so edits made before that load finishes are
     * overwritten.
     */
    private lateinit var drinkReminderData: DeviceDrinkWaterReminderData

    override fun initVM(): DeviceInfoViewModel {
        // Obtained through Koin; its deviceInfo and updateDrinkReminderResult streams drive
        // startObserve.
        return getViewModel<DeviceInfoViewModel>();
    }


    override fun initView() {

        // Gives the dialogs starting values before device info arrives.
        drinkReminderData = DeviceDrinkWaterReminderData();
        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)

        viewModelFactory?.let {
            // Passing the application as the ViewModelStoreOwner scopes FlowFitViewModel to the
            // application rather than to this activity. This must run before the isConnected reads
            // below, or the lateinit access throws.
            flowFitViewModel =
                ViewModelProvider(application as LifeFitApplication, it).get(FlowFitViewModel::class.java)
        }


        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_drink_reminder);
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatImageView>(R.id.textSave).run {
            // Connection state is read once here, so these controls keep this enabled state while
            // the screen stays open.
            isEnabled = flowFitViewModel.isConnected;
        }

        findViewById<Switch>(R.id.switchDrinkReminder)?.run {
            isEnabled = flowFitViewModel.isConnected;
        }

        findViewById<Switch>(R.id.switchDrinkReminder)?.run {
            // Only isOpen changes here; nothing reaches the view model until save is tapped.
            this.setOnCheckedChangeListener { buttonView, isChecked ->
                drinkReminderData.run {
                    isOpen = if (isChecked) 1 else 0;
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.layoutStartTime).let {
            // throttleFirst passes the first click and drops further clicks for two seconds, so a
            // quick double tap opens a single dialog.
            it.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
                // The dialog opens on the current start time, and its callback writes only the
                // first time window before redrawing.
                DialogUtil.getInstance().showEffectiveTimeDialog(
                    this,
                    getString(R.string.label_start_time),
                    drinkReminderData.startHour1,
                    drinkReminderData.startMinute1
                ) { hour, minute ->
                    drinkReminderData.run {
                        startHour1 = hour;
                        startMinute1 = minute;
                    }
                    showDrinkReminder()
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.layoutEndTime).let {
            it.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
                // Same flow as the start time, but the callback writes the first window's end hour
                // and minute.
                DialogUtil.getInstance().showEffectiveTimeDialog(
                    this,
                    getString(R.string.label_start_time),
                    drinkReminderData.endHour1,
                    drinkReminderData.endMinute1
                ) { hour, minute ->
                    drinkReminderData.run {
                        endHour1 = hour;
                        endMinute1 = minute;
                    }
                    showDrinkReminder()
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.layoutInterval).let {
            it.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
                // The dialog receives the current interval in minutes and hands back the chosen
                // value.
                DialogUtil.getInstance().showIntervalDialog(
                    this,
                    drinkReminderData.interval
                ) { interval ->
                    drinkReminderData.run {
                        this.interval = interval
                    }
                    showDrinkReminder()
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.layoutRepeat).let {
            it.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
                // The repeat value is passed through unchanged and later turned into a label by
                // ClockUtil.
                DialogUtil.getInstance().showRepeatDialog(
                    this,
                    drinkReminderData.repeat
                ) { repeat ->
                    drinkReminderData.run {
                        this.repeat = repeat;
                    }
                    showDrinkReminder()
                }
            }
        }

        findViewById<AppCompatImageView>(R.id.textSave).let {
            it.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
                // Sends the whole working copy. No control here edits the second and third time
                // windows, so they go out with whatever values were loaded or defaulted.
                saveDrinkReminderData(drinkReminderData)
            }
        }

    }

    override fun initData() {
        // Starts the load whose result arrives through deviceInfo in startObserve.
        getLocalSedentaryReminder()
    }


    override fun startObserve() {
        mViewModel.deviceInfo.observe(this, Observer {
            // Only SUCCESS is handled; other statuses leave the defaults on screen.
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.run {
                        // The JSON string in the device record is the source of every field shown.
                        drinkReminderData =
                            Gson().fromJson(drink_reminder, DeviceDrinkWaterReminderData::class.java);
                        showDrinkReminder()
                    }
                }
                else -> {}
            }
        })

        mViewModel.updateDrinkReminderResult.observe(this, Observer {
            when (it.status) {

                // On success the screen is redrawn, a toast confirms the save, and the activity
                // closes; other statuses keep it open for another try.
                Status.SUCCESS -> {
                    it.data?.run {
                        showDrinkReminder()
                        var toast =
                            Toast.makeText(this@DrinkReminderActivity, getString(R.string.label_set_success), Toast.LENGTH_SHORT)
                        toast.show();
                        finish()
                    }
                }
                else -> {}
            }
        })
    }


    /**
     * 获取本地设备信息中的喝水提醒
     */
    private fun getLocalSedentaryReminder() {
        mViewModel.fetchDeviceInfo();
    }

    /**
     * 向设备设置喝水提醒
     */
    private fun setDrinkReminder(drinkReminderData: DeviceDrinkWaterReminderData?) {
        // Forwards the switch, the repeat value, all three time windows and the interval to
        // CmdHelper in that argument order; a null argument sends nothing.
        drinkReminderData?.let {
            CmdHelper.setDrinkReminder(
                flowFitViewModel, it.isOpen, it.repeat, it.startHour1, it.startMinute1,
                it.endHour1, it.endMinute1, it.startHour2, it.startMinute2,
                it.endHour2, it.endMinute2, it.startHour3, it.startMinute3,
                it.endHour3, it.endMinute3, it.interval
            )
        }
    }

    private fun saveDrinkReminderData(drinkReminderData: DeviceDrinkWaterReminderData?) {
        Logger.e("更新喝水提醒1")
        // A null argument skips the update, so no result is observed and the screen stays open.
        drinkReminderData?.let{
            Logger.e("更新喝水提醒2")
            mViewModel.updateDrinkReminder(Gson().toJson(it));
        }

    }


    fun showDrinkReminder() {
        findViewById<Switch>(R.id.switchDrinkReminder).run {
            // Setting isChecked fires the listener from initView, which writes the same isOpen
            // value back.
            isChecked = drinkReminderData.isOpen == 1;
        }

        findViewById<AppCompatTextView>(R.id.textStartTime).run {
            // Hour and minute each pass through TimeUtil's format and are joined with a colon.
            text = TimeUtil.getInstance().format(drinkReminderData.startHour1)
                .toString() + ":" +
                    TimeUtil.getInstance().format(drinkReminderData.startMinute1).toString()
        }
        findViewById<AppCompatTextView>(R.id.textEndTime).run {
            text = TimeUtil.getInstance().format(drinkReminderData.endHour1).toString() + ":" +
                    TimeUtil.getInstance().format(drinkReminderData.endMinute1).toString()
        }
        // Other intervals use integer division of minutes, e.g. 120 gives 2, shown as 2h.
        findViewById<AppCompatTextView>(R.id.textInterval).run {
            // 间隔为 30 分钟时显示 0.5h，其余按小时显示
            text = (if (drinkReminderData.interval == 30) 0.5 else drinkReminderData.interval / 60).toString() + 'h'
        }
        findViewById<AppCompatTextView>(R.id.textRepeat).run {
            text = ClockUtil.getRepeatName(this@DrinkReminderActivity, drinkReminderData.repeat)
        }
    }

    /**
     * Adds nothing to the base handling.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
    }
}
