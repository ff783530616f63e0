/*
 * Shows and edits the night-time do-not-disturb settings of a BLE device, keeping one copy in a
 * local device-info record and one on the device itself. initData starts two loads: the stored
 * record through DeviceInfoViewModel and a BLE query through FlowFitViewModel. Their observers
 * both assign the shared notDisturbData field, and the switch and time pickers then change that
 * object in place. Saving sends a BLE set command and writes the object back as JSON. The device's
 * reply to the set command then either stores again and closes the screen, or reloads the stored
 * record.
 */
package com.garvora.flowfit.ui.push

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
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import com.garvora.flowfitsdk.ble.data.BleDataHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.DeviceDoNotDisturbModeAtNightData
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.orhanobut.logger.Logger
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DoNotDisturbActivity : BaseVMActivity<DeviceInfoViewModel>() {


    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var flowFitViewModel: FlowFitViewModel

    override fun getLayoutResId(): Int {
        return R.layout.activity_not_disturb
    }

    override fun initView() {


        viewModelFactory = Injection.provideViewModelFactory(application)
        // The application is the ViewModelStoreOwner here, so this FlowFitViewModel and its
        // notifyState stream are shared beyond this activity's lifecycle.
        flowFitViewModel = ViewModelProvider(
            application as LifeFitApplication,
            viewModelFactory
        ).get(FlowFitViewModel::class.java)

        // While notDisturbData is still null, the comparison is false and the switch starts
        // unchecked.
        findViewById<Switch>(R.id.switchNotDisturb).isChecked =
            notDisturbData?.isOpen == 1

        // Toggling before any settings have loaded changes nothing, because the safe call skips
        // the assignment.
        findViewById<Switch>(R.id.switchNotDisturb).setOnCheckedChangeListener { _, isChecked ->
            notDisturbData?.isOpen = if (isChecked) 1 else 0
        }

        findViewById<ConstraintLayout>(R.id.layoutStartTime).setOnClickListener {
            // The picker opens only once settings exist, seeded with the current start hour and
            // minute.
            val data = notDisturbData ?: return@setOnClickListener
            DialogUtil.getInstance()
                .showEffectiveTimeDialog(this,
                    getString(R.string.label_start_time),
                    data.startHour,
                    data.startMinute) { hour: Int, minute: Int ->
                    notDisturbData?.startHour = hour
                    notDisturbData?.startMinute = minute
                    // The label is built as TimeUtil.format(hour) + ":" + TimeUtil.format(minute),
                    // the same format that showNotDisturbMode uses.
                    findViewById<AppCompatTextView>(R.id.textStartTime).setText(
                        TimeUtil.getInstance().format(hour)
                                + ":"
                                + TimeUtil.getInstance()
                            .format(minute)
                    )
                }
        }

        findViewById<ConstraintLayout>(R.id.layoutEndTime).setOnClickListener {
            // This mirrors the start-time handler but writes endHour and endMinute and updates the
            // end label.
            val data = notDisturbData ?: return@setOnClickListener
            DialogUtil.getInstance()
                .showEffectiveTimeDialog(
                    this, getString(R.string.label_end_time),
                    data.endHour,
                    data.endMinute
                ) { hour: Int, minute: Int ->
                    notDisturbData?.endHour = hour
                    notDisturbData?.endMinute = minute
                    findViewById<AppCompatTextView>(R.id.textEndTime).setText(
                        TimeUtil.getInstance().format(hour)
                                + ":"
                                + TimeUtil.getInstance()
                            .format(minute)
                    )
                }
        }

        findViewById<AppCompatImageView>(R.id.textSave)
            .setOnClickListener {
                // The BLE command is sent and the local record is written at once, without waiting
                // for the device's reply; a successful reply writes the record a second time.
                setNotDisturbMode(notDisturbData)
                saveNotDisturbModeData(notDisturbData)
            }

        findViewById<AppCompatTextView>(R.id.textTitle).text =
            getString(R.string.title_not_disturb)

        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }

    }

    /**
     * Results arrive asynchronously through the deviceInfo observer in startObserve.
     */
    private fun getLocalNotDisturbMode() {
        mViewModel!!.fetchDeviceInfo()
    }

    private fun getNotDisturbMode() {
        // The device answers on notifyState with type GET_DEVICE_DO_NOT_DISTURB.
        flowFitViewModel.sendCommon(BleCmd.getInstance().doNotDisturbModeAtNight())
    }

    private fun showNotDisturbMode(notDisturbData: DeviceDoNotDisturbModeAtNightData?) {
        // A null argument leaves every view as it is.
        notDisturbData?.apply {
            findViewById<Switch>(R.id.switchNotDisturb).isChecked =
                notDisturbData.isOpen == 1
            findViewById<AppCompatTextView>(R.id.textStartTime).text =
                TimeUtil.getInstance().format(notDisturbData.startHour) + ":" +
                        TimeUtil.getInstance().format(notDisturbData.startMinute)
            findViewById<AppCompatTextView>(R.id.textEndTime).text =
                TimeUtil.getInstance().format(notDisturbData.endHour) + ":" +
                        TimeUtil.getInstance().format(notDisturbData.endMinute)
        }
    }

    /**
     * This is the single mutable settings object for the screen. It is replaced wholesale by the
     * stored JSON or the BLE reply, and changed field by field by the UI handlers.
     */
    private var notDisturbData: DeviceDoNotDisturbModeAtNightData? = null

    private fun saveNotDisturbModeData(notDisturbData: DeviceDoNotDisturbModeAtNightData?) {
        notDisturbData?.apply {
            // The settings are stored as a Gson JSON string, the same form that the deviceInfo
            // observer parses back.
            mViewModel!!.updateNotDisturb(Gson().toJson(notDisturbData))
        }
    }

    override fun startObserve() {
        mViewModel!!.deviceInfo.observe(this, Observer {
            // Only SUCCESS results are used; loading and error states are ignored.
            when (it.status) {
                Status.SUCCESS -> {
                    val deviceInfo = it.data
                    deviceInfo?.apply {
                        // Gson returns null for a null JSON string, so a record without
                        // not_disturb leaves the held settings null and disables editing.
                        notDisturbData = Gson().fromJson(
                            deviceInfo.not_disturb,
                            DeviceDoNotDisturbModeAtNightData::class.java
                        )
                        showNotDisturbMode(notDisturbData)
                    }
                }
                else -> {}
            }
        })
        mViewModel!!.updateNotDisturbResult.observe(this, Observer {
            // The views are redrawn from the held settings whatever value the update result
            // carries.
            showNotDisturbMode(notDisturbData)
        })
        flowFitViewModel.notifyState.observe(
            this,
            Observer<BleData> { bleData ->
                when (bleData.type) {
                    BleCommandType.GET_DEVICE_DO_NOT_DISTURB -> {
                        Logger.i("获取勿扰模式")
                        // The parsed reply replaces the held settings, but the views are not
                        // redrawn here. Later edits and saves therefore start from these values.
                        notDisturbData = BleDataHelper.parseDoNotDisturbMode(bleData.data.value)
                    }
                    BleCommandType.SET_DEVICE_DO_NOT_DISTURB -> {
                        Logger.i("设置勿扰模式")
                        // On success, the settings are stored, a toast is shown and the screen
                        // closes. Otherwise, the stored record is fetched again, and its observer
                        // replaces the held settings.
                        if (BleDataHelper.parseIsSuccess(bleData.data.value)) {
                            saveNotDisturbModeData(notDisturbData)
                            Toast.makeText(
                                this,
                                getString(R.string.label_set_success),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            finish()
                        } else {
                            Toast.makeText(
                                this,
                                getString(R.string.label_set_success),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            getLocalNotDisturbMode()
                        }
                    }
                    else -> {}
                }
            })
    }

    override fun initVM(): DeviceInfoViewModel {
        return getViewModel()
    }


    override fun initData() {
        // Both loads run together, so whichever result is delivered last decides the contents of
        // notDisturbData.
        getLocalNotDisturbMode()
        getNotDisturbMode()
    }

    /**
     * 设置勿扰模式
     * @param nightModeData DeviceDoNotDisturbModeAtNightData?
     */
    private fun setNotDisturbMode(nightModeData: DeviceDoNotDisturbModeAtNightData?) {
        nightModeData?.apply {
            // isOpen is passed as the 1/0 integer that the switch handler writes, together with
            // the four time fields.
            CmdHelper.setDoNotDisturb(
                flowFitViewModel!!,
                isOpen,
                startHour, startMinute, endHour, endMinute
            )
        }
    }


    override fun onMessageEvent(event: MessageEvent) {
        // This only delegates to the base class and adds no handling of its own.
        super.onMessageEvent(event)
    }

}
