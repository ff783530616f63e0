/*
 * Lets the user turn a wearable's night mode on or off and set its start and end times. Stored
 * settings are loaded through DeviceInfoViewModel as a JSON `night_mode` field. That JSON is
 * parsed into `deviceNightMode` and shown on screen, and the switch and time dialogs edit that
 * same object. Save sends the values to the device over BLE through CmdHelper and writes them to
 * storage straight away. The BLE response then either stores them again or reloads the stored
 * values. When the storage update succeeds, a toast is shown and the screen closes.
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
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import com.garvora.flowfitsdk.ble.data.BleDataHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.DeviceNightModeData
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks

import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.getViewModel

class NightModeActivity : BaseVMActivity<DeviceInfoViewModel>() {

    /**
     * BLE view model used both to send the night-mode command and to receive device notifications.
     */
    private lateinit var flowFitViewModel: FlowFitViewModel
    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * The one settings object that every listener reads and writes; it is replaced wholesale when
     * stored data arrives.
     */
    lateinit var deviceNightMode : DeviceNightModeData

    override fun initView() {
        // Starts with a default instance so the listeners and Save have an object to work on
        // before the stored settings load.
        deviceNightMode = DeviceNightModeData()
        viewModelFactory = Injection.provideViewModelFactory(application)

        // The owner is the application rather than this activity, so the instance and its
        // connection state outlive this screen.
        flowFitViewModel =
            ViewModelProvider(application as LifeFitApplication, viewModelFactory).get(FlowFitViewModel::class.java)

        // notifyState carries every BLE notification; only night-mode responses are handled and
        // all other types are ignored.
        flowFitViewModel.notifyState.observe(this, Observer<BleData> {

            when(it.type){
                BleCommandType.SET_DEVICE_NIGHT_MODE ->{
                    // Persist only after the device confirms; otherwise reload the stored settings
                    if (BleDataHelper.parseIsSuccess(it.data.value)){
                        saveNightModeData(deviceNightMode)
                    }else{
                        getLocalNightMode()
                    }
                }
                else -> {}
            }
        })

        // Connection is checked once, at setup, so these controls do not react to a later connect
        // or disconnect.
        findViewById<Switch>(R.id.switchNightMode).isEnabled = flowFitViewModel.isConnected
        findViewById<AppCompatImageView>(R.id.textSave).isEnabled = flowFitViewModel.isConnected

        // The device format stores the switch as 1 for on and 0 for off. Setting isChecked in
        // showNightMode also fires this listener, which writes back the same value.
        findViewById<Switch>(R.id.switchNightMode).setOnCheckedChangeListener { _, isChecked ->
            deviceNightMode?.let { it.isOpen = if (isChecked) 1 else 0 }
        }

        // throttleFirst lets only the first tap in any 3-second window through, so rapid taps do
        // not stack dialogs.
        findViewById<ConstraintLayout>(R.id.layoutStartTime).clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                // The dialog opens on the current start time; its callback updates the model and
                // the label, which is the two values formatted by TimeUtil and joined with a
                // colon.
                DialogUtil.getInstance().showEffectiveTimeDialog(
                    this@NightModeActivity,
                    getString(R.string.label_start_time),
                    deviceNightMode.startHour,
                    deviceNightMode.startMinute
                ) { hour, minute ->
                    deviceNightMode?.let { it.startHour = hour }
                    deviceNightMode?.let { it.startMinute = minute }
                    findViewById<AppCompatTextView>(R.id.textStartTime).text =
                        TimeUtil.getInstance().format(hour) + ":" + (TimeUtil.getInstance()
                            .format(minute))
                }
            }

        findViewById<ConstraintLayout>(R.id.layoutEndTime).clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                // Same flow as the start time, but for the end hour and minute.
                DialogUtil.getInstance().showEffectiveTimeDialog(
                    this@NightModeActivity,
                    getString(R.string.label_end_time),
                    deviceNightMode.endHour,
                    deviceNightMode.endMinute
                ) { hour, minute ->
                    deviceNightMode?.let { it.endHour = hour }
                    deviceNightMode?.let { it.endMinute = minute }
                    findViewById<AppCompatTextView>(R.id.textEndTime).text =
                        TimeUtil.getInstance().format(hour) + ":" + (TimeUtil.getInstance().format(
                            minute
                        ))
                }
            }

        // Save sends the BLE command and stores the JSON immediately, without waiting for the
        // device's reply.
        findViewById<AppCompatImageView>(R.id.textSave).clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                setNightMode(deviceNightMode)
                saveNightModeData(deviceNightMode)
            }

        findViewById<AppCompatTextView>(R.id.textTitle).text =
            getString(R.string.title_night_mode)

        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }

    }

    /**
     * Only starts the fetch; the result arrives through the deviceInfo observer.
     */
    override fun initData() {
        getLocalNightMode()
    }

    override fun startObserve() {
        // Only a SUCCESS with non-null data replaces the settings; other statuses leave the
        // current object and screen as they are.
        mViewModel.deviceInfo.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        deviceNightMode = Gson().fromJson(it.night_mode, DeviceNightModeData::class.java)
                        showNightMode(deviceNightMode)
                    }
                }
                else -> {}
            }
        })

        // Fires after a storage write, including the one made directly by Save, so a successful
        // save closes the screen.
        mViewModel.updateNightModeResult.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        showNightMode(deviceNightMode)
                        Toast.makeText(this@NightModeActivity,getString(R.string.label_set_success),Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Used at start-up and after a failed BLE write, so the screen reverts to what is stored.
     */
    private fun getLocalNightMode(){
        mViewModel.fetchDeviceInfo()
    }

    /**
     * Does nothing for null; the switch is checked only when isOpen is exactly 1.
     */
    private fun showNightMode(deviceNightModeData: DeviceNightModeData?) {
        deviceNightModeData?.let {
            findViewById<Switch>(R.id.switchNightMode).isChecked = (it.isOpen == 1)
            findViewById<AppCompatTextView>(R.id.textStartTime).text =
                TimeUtil.getInstance().format(it.startHour) + ":" + (TimeUtil.getInstance().format(
                    it.startMinute
                ))
            findViewById<AppCompatTextView>(R.id.textEndTime).text =
                TimeUtil.getInstance().format(it.endHour) + ":" + (TimeUtil.getInstance().format(
                    it.endMinute
                ))
        }
    }

    /**
     * Serializes the whole object with Gson; the resulting JSON string is what the view model
     * stores.
     */
    private fun saveNightModeData(nightModeData: DeviceNightModeData?) {
        nightModeData?.let {
            val jsonStr = Gson().toJson(nightModeData)
            mViewModel.updateNightMode(jsonStr)
        }
    }

    /**
     * Passes the on/off flag and the four time fields in the order CmdHelper expects.
     */
    private fun setNightMode(nightModeData: DeviceNightModeData?) {
        nightModeData?.let {
            CmdHelper.setNightMode(
                flowFitViewModel, nightModeData.isOpen, nightModeData.startHour,
                nightModeData.startMinute,
                nightModeData.endHour, nightModeData.endMinute
            )
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
    }

    /**
     * Obtains the view model through Koin.
     */
    override fun initVM(): DeviceInfoViewModel {
        return getViewModel()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_night_mode
    }


}
