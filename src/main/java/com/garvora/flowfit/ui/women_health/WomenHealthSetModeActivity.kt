/*
 * Shows four reminder switches for the women-health feature and restores their states from a
 * WomenHealthSetInfo stored as JSON in AppPreferences. On each toggle it updates that object,
 * saves it back and sends a reminder command over Bluetooth through FlowFitViewModel. With no
 * device connected, the toggle is undone and a toast is shown instead. If nothing was stored,
 * setInfo stays null, so toggles change only the switch and nothing is saved or sent.
 */
package com.garvora.flowfit.ui.women_health

import android.text.TextUtils
import android.widget.Switch
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.WomenHealthSetInfo
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WomenHealthSetModeActivity : BaseVMActivity<WomenHealthViewModel>() {
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var flowFitViewModel: FlowFitViewModel
    private var setInfo: WomenHealthSetInfo? = null
    override fun initView() {
        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)
        // The application is the ViewModelStore owner here, so this FlowFitViewModel, which holds
        // the connection state, is not bound to this activity's lifetime.
        flowFitViewModel = ViewModelProvider(application as LifeFitApplication, viewModelFactory).get(
                FlowFitViewModel::class.java
            )
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.reminder_mode)
        // An empty stored string leaves setInfo null, and the switches keep their layout defaults.
        if (!TextUtils.isEmpty(AppPreferences.womenHealthSetInfo)) {
            setInfo = GsonUtils.fromJson<WomenHealthSetInfo>(
                    AppPreferences.womenHealthSetInfo,
                    WomenHealthSetInfo::class.java
                )
        }
        // Restored before any listener is attached, so setting these initial states does not save
        // or send anything.
        setInfo?.run {
            findViewById<Switch>(R.id.switchMenstrualReminder).isChecked = this.menstrualSwitch
            findViewById<Switch>(R.id.switchOvulationReminder).isChecked = this.ovulationSwitch
            findViewById<Switch>(R.id.switchOvulationMaxReminder).isChecked = this.ovulationMaxSwitch
            findViewById<Switch>(R.id.switchOvulationEndReminder).isChecked = this.ovulationEndSwitch
        }
        // Each of the four listeners follows the same pattern and differs only in which flag of
        // setInfo it changes.
        findViewById<Switch>(R.id.switchMenstrualReminder).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!flowFitViewModel.isConnected) {
                // Puts the switch back to the state it had before the tap, because the change
                // cannot reach the device.
                findViewById<Switch>(R.id.switchMenstrualReminder).isChecked = !isChecked
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            } else {
                // With no stored info there is nothing to update, so the switch keeps its new
                // state but nothing is saved or sent.
                setInfo?.run {
                    this.menstrualSwitch = isChecked
                    // The whole object is saved before sending, so the stored flags follow the
                    // switches even if the command never arrives.
                    AppPreferences.womenHealthSetInfo = GsonUtils.toJson(setInfo)
                    sendData(this)
                }
            }
        }
        findViewById<Switch>(R.id.switchOvulationReminder).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!flowFitViewModel.isConnected) {
                findViewById<Switch>(R.id.switchOvulationReminder).isChecked = !isChecked
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            } else {
                setInfo?.run {
                    this.ovulationSwitch = isChecked
                    AppPreferences.womenHealthSetInfo = GsonUtils.toJson(setInfo)
                    sendData(this)
                }
            }

        }
        findViewById<Switch>(R.id.switchOvulationMaxReminder).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!flowFitViewModel.isConnected) {
                findViewById<Switch>(R.id.switchOvulationMaxReminder).isChecked = !isChecked
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            } else {
                setInfo?.run {
                    this.ovulationMaxSwitch = isChecked
                    AppPreferences.womenHealthSetInfo = GsonUtils.toJson(setInfo)
                    sendData(this)
                }
            }

        }
        findViewById<Switch>(R.id.switchOvulationEndReminder).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!flowFitViewModel.isConnected) {
                findViewById<Switch>(R.id.switchOvulationEndReminder).isChecked = !isChecked
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            } else {
                setInfo?.run {
                    this.ovulationEndSwitch = isChecked
                    AppPreferences.womenHealthSetInfo = GsonUtils.toJson(setInfo)
                    sendData(this)
                }
            }

        }
    }

    /**
     * Builds the reminder command from every field of setInfo, not just the changed flag, so the
     * device gets the full current configuration each time.
     */
    private fun sendData(setInfo:WomenHealthSetInfo) {
        // The date must split on '-' into at least three numeric parts and the time on ':' into at
        // least two, for example "8:30" gives 8 and 30. Extra parts are ignored, and any
        // non-numeric part makes toInt throw.
        val lastDate=setInfo.lastDate.split("-")
        val reminderTime=setInfo.reminderTime.split(":")
        // Too few parts skip the send silently, although the new flags were already saved.
        if(lastDate.size>2&&reminderTime.size>1){
            flowFitViewModel.sendCommon(BleCmd.getInstance().setWomenHealthReminder(lastDate[0].toInt(),lastDate[1].toInt(),lastDate[2].toInt(),reminderTime[0].toInt(),reminderTime[1].toInt(),setInfo.cycleDays.toInt(),setInfo.menstrualDays.toInt(),setInfo.menstrualSwitch,setInfo.ovulationSwitch,setInfo.ovulationMaxSwitch,setInfo.ovulationEndSwitch))
        }
    }

    override fun initVM(): WomenHealthViewModel {
        return getViewModel(WomenHealthViewModel::class)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_women_health_set_mode
    }

    override fun initData() {

    }

    override fun startObserve() {

    }
}
