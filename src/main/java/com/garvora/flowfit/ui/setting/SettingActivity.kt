/*
 * Shows and edits a wearable's general settings. It loads the locally stored device settings
 * through SettingViewModel, parses each JSON blob with Gson into cached device entities, draws
 * them, and pushes them to the wearable as BLE command bytes sent by in-app broadcast. Switch taps
 * change the cached DeviceOtherSettingData, update the matching AppPreferences flags, send the
 * change to the wearable and persist it. The view model's result LiveData then redraws the rows
 * and notifies other subscribers through EventBus. BLE replies on the shared FlowFitViewModel
 * decide whether a pending change is saved or the stored data is reloaded, and a one-shot AMap
 * location fix fills in the area only when none is stored yet.
 */
package com.garvora.flowfit.ui.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.ProductInfo
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.area.RegionActivity
import com.garvora.flowfit.ui.push.DoNotDisturbActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleDataHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData0
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData1
import com.garvora.flowfitsdk.entity.DeviceDoNotDisturbModeAtNightData
import com.garvora.flowfitsdk.entity.DeviceDrinkWaterReminderData
import com.garvora.flowfitsdk.entity.DeviceNightModeData
import com.garvora.flowfitsdk.entity.DeviceOtherSettingData
import com.garvora.flowfitsdk.entity.DeviceSedentaryReminderData
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks
import com.orhanobut.logger.Logger

import java.io.Serializable
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The nullable fields below hold the last parsed copy of each settings blob. Handlers read and
 * mutate these same objects, so taps and BLE replies only have an effect once the deviceInfo
 * observer has loaded them.
 */
class SettingActivity : BaseVMActivity<SettingViewModel>() {

    /**
     * Replaced on every successful deviceInfo load. When a base-info, do-not-disturb or night-mode
     * reply succeeds, this cached object is persisted, not the reply payload.
     */
    var deviceBaseInfoData1: DeviceBaseInfoData1? = null
    /**
     * Taken from the application's ViewModelStore in initView, so this one instance outlives the
     * activity; it carries the connection flag and the BLE notifications.
     */
    internal lateinit var flowFitViewModel: FlowFitViewModel
    private lateinit var viewModelFactory: ViewModelFactory


    /**
     * Backs the three feature switches and is null until the first successful load. While it is
     * null, the switch handlers still write preferences but send and save nothing.
     */
    private var otherSettingData: DeviceOtherSettingData? = null
    /**
     * The night mode, reminder and do-not-disturb caches are only assigned in startObserve; here
     * they are drawn and resent, never edited.
     */
    private var deviceNightMode: DeviceNightModeData? = null
    private var sedentaryReminderData: DeviceSedentaryReminderData? = null
    private var drinkReminderData: DeviceDrinkWaterReminderData? = null
    private var notDisturbData: DeviceDoNotDisturbModeAtNightData? = null

    /**
     * Created in initLocation and released in onDestroy; startLocation asserts that it is
     * non-null.
     */
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null

    /**
     * The CheckResult suppression covers the Disposables returned by subscribe, which are never
     * stored or disposed here.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        // The factory comes from Injection, and the provider uses the application as
        // ViewModelStoreOwner, so FlowFitViewModel is scoped to the application rather than this
        // screen.
        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)
        flowFitViewModel = ViewModelProvider(application as LifeFitApplication, viewModelFactory).get(FlowFitViewModel::class.java)
        // Lifecycle-bound observer of BLE replies, keyed on the command type. A successful set
        // persists the cached object. A failed base-info or other-features set reloads the stored
        // data instead, which redraws the old values and resends everything to the wearable.
        flowFitViewModel.notifyState.observe(this) {
            when (it.type) {
                BleCommandType.SET_DEVICE_BASE_INFO -> {
                    if (BleDataHelper.parseIsSuccess(it.data.value)) {
                        saveDeviceBaseInfo1Data(deviceBaseInfoData1)
                    } else {
                        getLocalDeviceData()
                    }
                }
                BleCommandType.SET_DEVICE_OTHER_FEATURES -> {
                    if (BleDataHelper.parseIsSuccess(it.data.value)) {
                        saveOtherSettingData(otherSettingData)
                    } else {
                        getLocalDeviceData()
                    }
                }
                // For do-not-disturb and night-mode replies, only success is acted on (by saving
                // the cached base info); a failure is not reloaded.
                BleCommandType.GET_DEVICE_DO_NOT_DISTURB -> {
                    if (BleDataHelper.parseIsSuccess(it.data.value)) {
                        saveDeviceBaseInfo1Data(deviceBaseInfoData1)
                    }
                }
                BleCommandType.SET_DEVICE_NIGHT_MODE -> {
                    if (BleDataHelper.parseIsSuccess(it.data.value)) {
                        saveDeviceBaseInfo1Data(deviceBaseInfoData1)
                    }
                }
                else -> {}
            }
        }
        // Creates the location client that startLocation later requires.
        initLocation()
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_other_setting)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { this@SettingActivity.finish() }
        // The enabled state is read once at setup, so these switches keep the connection state of
        // that moment.
        findViewById<Switch>(R.id.switchHeartRate).isEnabled = flowFitViewModel.isConnected
        findViewById<Switch>(R.id.switchBodyTemperature).isEnabled = flowFitViewModel.isConnected
        findViewById<Switch>(R.id.switchBrightScreen).isEnabled = flowFitViewModel.isConnected
        // throttleFirst lets the first tap through and drops further taps for 4 seconds. The find
        // command goes out only while connected; otherwise the tap does nothing.
        findViewById<ConstraintLayout>(R.id.layoutFindFit).clicks().throttleFirst(4, TimeUnit.SECONDS)
            .subscribe({
                if (flowFitViewModel.isConnected) {
                    CmdHelper.findBracelet(flowFitViewModel)
                }
            })
        // Set before the checked-change listener is attached below, so this initial value does not
        // trigger SettingActivityInitViewClosure14.
        findViewById<Switch>(R.id.switchWeather).isChecked = AppPreferences.isWeather
        // The time, unit and temperature format rows hand their throttled clicks, 2 seconds apart
        // at most once, to separate closure objects that receive this activity.
        findViewById<ConstraintLayout>(R.id.layoutTimeFormat).clicks().throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(
                SettingActivityInitViewClosure4(
                    this
                )
            )
        findViewById<ConstraintLayout>(R.id.layoutUnitFormat).clicks().throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(
                SettingActivityInitViewClosure5(
                    this
                )
            )
        findViewById<ConstraintLayout>(R.id.layoutTemperatureFormat).clicks().throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(
                SettingActivityInitViewClosure6(
                    this
                )
            )
        // These rows only open other screens. Whatever is stored when the user comes back is
        // reloaded by onResume.
        findViewById<ConstraintLayout>(R.id.layoutSedentary).clicks().throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                startActivity<SedentaryReminderActivity>()
            }
        findViewById<ConstraintLayout>(R.id.layoutDrink).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            startActivity<DrinkReminderActivity>()
        }
        // A click listener is used rather than a checked-change listener, so programmatic
        // isChecked updates in showOtherSetting never send anything. The order is: update the
        // cached object, mirror the state to AppPreferences, broadcast the setOther bytes, then
        // persist; the persist result arrives on updateOtherSettingResult.
        findViewById<Switch>(R.id.switchHeartRate).setOnClickListener {
            if (otherSettingData != null) {
                otherSettingData!!.isOpenAutoHeartDetection = if (findViewById<Switch>(R.id.switchHeartRate).isChecked) 1 else 0
            }
            // Both the 24-hour flag and the big-data flag follow the switch; for example, turning
            // it off stores false in each.
            AppPreferences.open24HeartRate = findViewById<Switch>(R.id.switchHeartRate).isChecked
            AppPreferences.supportHeartRateBigData = findViewById<Switch>(R.id.switchHeartRate).isChecked
            syncOtherSettingToWear(otherSettingData)
            saveOtherSettingData(otherSettingData)
        }
        // Same sequence as the heart-rate switch, applied to the body-temperature flag and its two
        // preferences.
        findViewById<Switch>(R.id.switchBodyTemperature).setOnClickListener {
            if (otherSettingData != null) {
                otherSettingData!!.isOpenBodyTemperature = if (findViewById<Switch>(R.id.switchBodyTemperature).isChecked) 1 else 0
            }
            AppPreferences.open24BodyTemperature = findViewById<Switch>(R.id.switchBodyTemperature).isChecked
            AppPreferences.supportBodyTemperatureBigData = findViewById<Switch>(R.id.switchBodyTemperature).isChecked
            syncOtherSettingToWear(otherSettingData)
            saveOtherSettingData(otherSettingData)
        }
        // Hand-bright has no AppPreferences mirror: only the cached object, the wearable and the
        // stored blob change.
        findViewById<Switch>(R.id.switchBrightScreen).setOnClickListener {
            if (otherSettingData != null) {
                otherSettingData!!.isOpenHandBright = if (findViewById<Switch>(R.id.switchBrightScreen).isChecked) 1 else 0
            }
            syncOtherSettingToWear(otherSettingData)
            saveOtherSettingData(otherSettingData)
        }
        findViewById<ConstraintLayout>(R.id.layoutNightMode).clicks().throttleFirst(3, TimeUnit.SECONDS).subscribe {
            startActivity<NightModeActivity>()
        }
        findViewById<ConstraintLayout>(R.id.layoutFactorySettings).clicks().throttleFirst(3, TimeUnit.SECONDS).subscribe(SettingActivityInitViewClosure13(this))
        // The listener attached here also fires when showOtherSetting later sets isChecked to a
        // different value.
        findViewById<Switch>(R.id.switchWeather).setOnCheckedChangeListener(SettingActivityInitViewClosure14)
        findViewById<ConstraintLayout>(R.id.layoutLocation).clicks().throttleFirst(3, TimeUnit.SECONDS).subscribe {
            startActivity<RegionActivity>()
        }
        findViewById<ConstraintLayout>(R.id.layoutNotDisturbMode).clicks().throttleFirst(3, TimeUnit.SECONDS).subscribe {
            startActivity<DoNotDisturbActivity>()
        }
    }

    /**
     * Joins the stored country, state and city with single spaces. It runs from onResume, so the
     * area stored while another screen was on top appears on return.
     */
    private fun showArea() {
        findViewById<AppCompatTextView>(R.id.textLocationValue).text = "${AppPreferences.areaCountry} ${AppPreferences.areaState} ${AppPreferences.areaCity}"
    }

    /**
     * Decides whether the heart-rate and body-temperature rows are shown. The inputs are the
     * stored DeviceBaseInfoData0 JSON and, when BleContants.IC_BT is true, the stored ProductInfo
     * flags. When a row is hidden, its flag in otherSettingData is forced to 0, sent through
     * CmdHelper and persisted; if both rows are hidden, the send and save happen twice. Returns at
     * once when no base info is stored.
     */
    private fun checkHeartRateFeature() {
        if (AppPreferences.baseInfo0.isNullOrEmpty()) {return}
        Logger.i("")
        val deviceBaseInfoData0 = Gson().fromJson(AppPreferences.baseInfo0, DeviceBaseInfoData0::class.java)

        var productInfo: ProductInfo? = null
        if (deviceBaseInfoData0 != null) {
            // The string template turns a null preference into the text null, which Gson parses to
            // a null ProductInfo; the IC_BT branches then hide both rows.
            productInfo = Gson().fromJson("${AppPreferences.productInfo}", ProductInfo::class.java)

            // Seeds the big-data preference from the cached switch state. The non-IC_BT hide
            // branch below overrides it with false.
            if (otherSettingData != null) {
                AppPreferences.supportHeartRateBigData = otherSettingData!!.isOpenAutoHeartDetection == 1
            }
            // Example: with IC_BT true, haveHeartRate() true and heartRate24 equal to 1, the row
            // is shown. With heartRate24 equal to 0, the row is hidden and automatic detection is
            // turned off.
            if (BleContants.IC_BT) {
                if (deviceBaseInfoData0.haveHeartRate()&&productInfo!=null&&productInfo.heartRate24 == 1) {
                    findViewById<ConstraintLayout>(R.id.layoutHeartRate).visibility = View.VISIBLE
                    findViewById<View>(R.id.viewDivider3).visibility = View.VISIBLE
                }
                else{
                    if (otherSettingData != null) {
                        otherSettingData!!.isOpenAutoHeartDetection = 0
                    }
                    findViewById<View>(R.id.viewDivider3).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.layoutHeartRate).visibility = View.GONE
                    setDeviceOtherSetting(otherSettingData)
                    saveOtherSettingData(otherSettingData)
                }
            } else if (deviceBaseInfoData0.haveHeartRate() && deviceBaseInfoData0.isSupportHeartRateBigData()) {
                findViewById<ConstraintLayout>(R.id.layoutHeartRate).visibility = View.VISIBLE
                findViewById<View>(R.id.viewDivider3).visibility = View.VISIBLE
            } else {
                AppPreferences.supportHeartRateBigData = false
                findViewById<View>(R.id.viewDivider3).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layoutHeartRate).visibility = View.GONE
                if (otherSettingData != null) {
                    otherSettingData!!.isOpenAutoHeartDetection = 0
                }
                setDeviceOtherSetting(otherSettingData)
                saveOtherSettingData(otherSettingData)
            }
            // Body temperature goes through the same three-way decision, using bodyTemperature24
            // and isSupportBodyTemperatureBigData.
            if (otherSettingData != null) {
                AppPreferences.supportBodyTemperatureBigData = otherSettingData!!.isOpenBodyTemperature == 1
            }
            if (BleContants.IC_BT) {
                if (deviceBaseInfoData0.haveBodyTemperature()&&productInfo!=null&&productInfo.bodyTemperature24 == 1) {
                    findViewById<ConstraintLayout>(R.id.layoutBodyTemperature).visibility = View.VISIBLE
                    findViewById<View>(R.id.viewDivider4).visibility = View.VISIBLE
                }
                else{
                    if (otherSettingData != null) {
                        otherSettingData!!.isOpenBodyTemperature = 0
                    }
                    findViewById<View>(R.id.viewDivider4).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.layoutBodyTemperature).visibility = View.GONE
                    setDeviceOtherSetting(otherSettingData)
                    saveOtherSettingData(otherSettingData)
                }
            } else if (deviceBaseInfoData0.haveBodyTemperature() && deviceBaseInfoData0.isSupportBodyTemperatureBigData()) {
                findViewById<ConstraintLayout>(R.id.layoutBodyTemperature).visibility = View.VISIBLE
                findViewById<View>(R.id.viewDivider4).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.viewDivider4).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layoutBodyTemperature).visibility = View.GONE
                AppPreferences.supportBodyTemperatureBigData = false
                if (otherSettingData != null) {
                    otherSettingData!!.isOpenBodyTemperature = 0
                }
                setDeviceOtherSetting(otherSettingData)
                saveOtherSettingData(otherSettingData)
            }
        }
    }

    /**
     * Sends through CmdHelper with the shared FlowFitViewModel, not the broadcast path used by
     * syncOtherSettingToWear; for null it sends nothing.
     */
    private fun setDeviceOtherSetting(settingData: DeviceOtherSettingData?) {
        if (settingData != null) {
            CmdHelper.setOtherSetting(
                flowFitViewModel,
                settingData.isOpenLowBatteryReminder,
                settingData.isOpenHandBright,
                settingData.isOpenAntiLost,
                settingData.autoHeartDetectionInterval,
                settingData.isOpenAutoHeartDetection,
                settingData.isTurnWristToCut,
                settingData.isOpenBodyTemperature,
                settingData.isOpenShake
            )
        }
    }

    /**
     * Persists the whole object as JSON. The outcome is delivered on updateOtherSettingResult,
     * which redraws the rows.
     */
    private fun saveOtherSettingData(otherSettingData: DeviceOtherSettingData?) {
        if (otherSettingData != null) {
            mViewModel.updateOtherSetting(Gson().toJson(otherSettingData))
        }
    }

    /**
     * Builds one base-info command and sends it on the multi-command broadcast as a one-element
     * list.
     */
    private fun setDeviceBaseInfo1(data: DeviceBaseInfoData1?) {
        if (data != null) {
            // The language code is masked with 0xFF so only its low byte reaches the command; for
            // example, 0x105 becomes 0x05. All other fields come from the given object.
            val cmds = BleCmd.getInstance().setBaseInfo1(
                data.sex, data.age, data.height, data.weight,
                LanguageUtil.getLocalLanguageCode() and 0xFF, data.timeFormat,
                data.unitFormat, data.system, data.hand, data.temperatureFormat, data.stepsTarget
            )
            broadcastData(arrayListOf(cmds))
        }
    }

    /**
     * Mirrors the three format codes into AppPreferences before labelling them. For each code, 0
     * picks the first label and any other value the second; for example, timeFormat 0 shows
     * label_24 and 1 shows label_12.
     */
    private fun showDeviceBaseInfo1Data(deviceBaseInfoData1: DeviceBaseInfoData1?) {
        if (deviceBaseInfoData1 != null) {
            AppPreferences.temperatureUnit = deviceBaseInfoData1.temperatureFormat
            AppPreferences.distanceUnit = deviceBaseInfoData1.unitFormat
            AppPreferences.timeUnit = deviceBaseInfoData1.timeFormat
            findViewById<AppCompatTextView>(R.id.textTimeFormatValue).text = if (deviceBaseInfoData1.timeFormat == 0) getString(R.string.label_24) else getString(R.string.label_12)
            findViewById<AppCompatTextView>(R.id.textUnitFormatValue).text = if (deviceBaseInfoData1.unitFormat == 0) getString(R.string.unit_km) else getString(R.string.unit_mile)
            findViewById<AppCompatTextView>(R.id.textTemperatureFormatValue).text = if (deviceBaseInfoData1.temperatureFormat == 0) "℃" else "℉"
        }
    }

    /**
     * Persists through updateBaseInfo1. On success, that redraws the format rows and posts
     * event_set_base_info1 on EventBus.
     */
    fun saveDeviceBaseInfo1Data(deviceBaseInfoData1: DeviceBaseInfoData1?) {
        if (deviceBaseInfoData1 != null) {
            mViewModel.updateBaseInfo1(Gson().toJson(deviceBaseInfoData1))
        }
    }

    /**
     * Persists the night mode object as JSON through updateNightMode; for null it does nothing.
     */
    private fun saveNightModeData(nightModeData: DeviceNightModeData?) {
        if (nightModeData != null) {
            mViewModel.updateNightMode(Gson().toJson(nightModeData))
        }
    }


    /**
     * Reloads all stored settings. The result arrives on deviceInfo, which reparses every blob and
     * resends them all to the wearable.
     */
    private fun getLocalDeviceData() {
        mViewModel.fetchDeviceInfo()
    }

    /**
     * Only the value 1 counts as on; any other number leaves the switch off. The weather switch is
     * taken from preferences, not from this object.
     */
    private fun showOtherSetting(otherSettingData: DeviceOtherSettingData?) {
        if (otherSettingData != null) {
            findViewById<Switch>(R.id.switchHeartRate).isChecked = otherSettingData.isOpenAutoHeartDetection == 1
            findViewById<Switch>(R.id.switchBrightScreen).isChecked = otherSettingData.isOpenHandBright == 1
            findViewById<Switch>(R.id.switchBodyTemperature).isChecked = otherSettingData.isOpenBodyTemperature == 1
            findViewById<Switch>(R.id.switchWeather).isChecked = AppPreferences.isWeather
        }
    }

    /**
     * An enabled window from 00:00 to 23:59 is shown as all day. Any other enabled window is shown
     * as start - end, with each hour and minute passed through TimeUtil.format. An isOpen value
     * other than 1 shows the closed label.
     */
    private fun showNightModeSetting(deviceNightMode: DeviceNightModeData?) {
        if (deviceNightMode != null) {
            if (deviceNightMode.isOpen == 1) {
                if (deviceNightMode.startHour == 0 && deviceNightMode.startMinute == 0 && deviceNightMode.endHour == 23 && deviceNightMode.endMinute == 59) {
                    findViewById<AppCompatTextView>(R.id.textNightMode).text = getString(R.string.repeat_all_day)
                } else {
                    findViewById<AppCompatTextView>(R.id.textNightMode).text = "${TimeUtil.getInstance().format(deviceNightMode.startHour)}:${TimeUtil.getInstance().format(deviceNightMode.startMinute)} - ${TimeUtil.getInstance().format(deviceNightMode.endHour)}:${TimeUtil.getInstance().format(deviceNightMode.endMinute)}"
                }
            } else {
                findViewById<AppCompatTextView>(R.id.textNightMode).text = getString(R.string.label_close)
            }
        }
    }

    /**
     * Same all-day, window and closed rules as showNightModeSetting, applied to the do-not-disturb
     * row.
     */
    private fun showDoNotDisturbMode(notDisturbData: DeviceDoNotDisturbModeAtNightData?) {

        if (notDisturbData != null) {
            if (notDisturbData.isOpen == 1) {
                if (notDisturbData.startHour == 0 && notDisturbData.startMinute == 0 && notDisturbData.endHour == 23 && notDisturbData.endMinute == 59) {
                    findViewById<AppCompatTextView>(R.id.textNotDisturb).text = getString(R.string.repeat_all_day)
                } else {
                    findViewById<AppCompatTextView>(R.id.textNotDisturb).text = "${TimeUtil.getInstance().format(notDisturbData.startHour)}:${TimeUtil.getInstance().format(notDisturbData.startMinute)} - ${TimeUtil.getInstance().format(notDisturbData.endHour)}:${TimeUtil.getInstance().format(notDisturbData.endMinute)}"
                }
            } else {
                findViewById<AppCompatTextView>(R.id.textNotDisturb).text = getString(R.string.label_close)
            }
        }
    }

    /**
     * Only the first of the three stored periods is displayed, and there is no all-day special
     * case here.
     */
    private fun showSedentaryReminder(sedentaryReminderData: DeviceSedentaryReminderData?) {
        if (sedentaryReminderData != null) {
            if (sedentaryReminderData.isOpen == 1) {
                findViewById<AppCompatTextView>(R.id.textSedentaryReminder).text =
                    TimeUtil.getInstance().format(sedentaryReminderData.startHour1) + ":" +
                            TimeUtil.getInstance().format(sedentaryReminderData.startMinute1) + " - " +
                            TimeUtil.getInstance().format(sedentaryReminderData.endHour1) + ":" +
                            TimeUtil.getInstance().format(sedentaryReminderData.endMinute1)
            } else {
                findViewById<AppCompatTextView>(R.id.textSedentaryReminder).text = getString(R.string.label_close)
            }
        }
    }

    /**
     * Same rendering as the sedentary row, using the drink reminder's first period.
     */
    private fun showDrinkReminder(drinkReminderData: DeviceDrinkWaterReminderData?) {
        if (drinkReminderData != null) {
            if (drinkReminderData.isOpen == 1) {
                findViewById<AppCompatTextView>(R.id.textDrinkReminder).text =
                    TimeUtil.getInstance().format(drinkReminderData.startHour1) + ":" +
                            TimeUtil.getInstance().format(drinkReminderData.startMinute1) + " - " +
                            TimeUtil.getInstance().format(drinkReminderData.endHour1) + ":" +
                            TimeUtil.getInstance().format(drinkReminderData.endMinute1)
            } else {
                findViewById<AppCompatTextView>(R.id.textDrinkReminder).text = getString(R.string.label_close)
            }
        }
    }

    /**
     * Resolved through Koin.
     */
    override fun initVM() = getViewModel<SettingViewModel>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_other_setting
    }

    /**
     * Starts the one-shot location request configured in getDefaultOption.
     */
    override fun initData() {
        startLocation()
    }

    /**
     * Unlike setDeviceBaseInfo1, this sends the single command on the single-command broadcast
     * action.
     */
    fun syncBaseInfo1ToWear(data: DeviceBaseInfoData1?) {
        if (data != null) {
            val cmds = BleCmd.getInstance().setBaseInfo1(
                data.sex, data.age, data.height, data.weight,
                LanguageUtil.getLocalLanguageCode() and 0xFF, data.timeFormat,
                data.unitFormat, data.system, data.hand, data.temperatureFormat, data.stepsTarget
            )
            broadcastData(cmds)
        }
    }

    /**
     * Stops any running location request whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        stopLocation()
    }

    /**
     * Sends the night mode command alone through the single-command broadcast; for null it sends
     * nothing.
     */
    private fun syncNightModeToWear(nightModeData: DeviceNightModeData?) {
        if (nightModeData != null) {
            val cmds = BleCmd.getInstance()
                .setNightMode(
                    nightModeData.isOpen,
                    nightModeData.startHour,
                    nightModeData.startMinute,
                    nightModeData.endHour,
                    nightModeData.endMinute
                )
            broadcastData(cmds)
        }
    }

    /**
     * The argument order here puts isOpenAutoHeartDetection and isTurnWristToCut before
     * autoHeartDetectionInterval, unlike setDeviceOtherSetting; keep it matched to the callee's
     * parameter list when editing.
     */
    private fun syncOtherSettingToWear(settingData: DeviceOtherSettingData?) {
        if (settingData != null) {
            val bytes = BleCmd.getInstance().setOther(
                settingData.isOpenLowBatteryReminder,
                settingData.isOpenHandBright,
                settingData.isOpenAntiLost,
                settingData.isOpenAutoHeartDetection,
                settingData.isTurnWristToCut,
                settingData.autoHeartDetectionInterval,
                settingData.isOpenBodyTemperature,
                settingData.isOpenShake
            )
            broadcastData(bytes)
        }
    }

    /**
     * Sends all three start/end periods plus repeat and interval, although the row shows only the
     * first period.
     */
    private fun syncSedentaryReminderToWear(sedentaryReminderData: DeviceSedentaryReminderData?) {
        if (sedentaryReminderData != null) {
            val bytes = BleCmd.getInstance().setSedentaryReminder(
                sedentaryReminderData.isOpen,
                sedentaryReminderData.repeat,
                sedentaryReminderData.startHour1,
                sedentaryReminderData.startMinute1,
                sedentaryReminderData.endHour1,
                sedentaryReminderData.endMinute1,
                sedentaryReminderData.startHour2,
                sedentaryReminderData.startMinute2,
                sedentaryReminderData.endHour2,
                sedentaryReminderData.endMinute2,
                sedentaryReminderData.startHour3,
                sedentaryReminderData.startMinute3,
                sedentaryReminderData.endHour3,
                sedentaryReminderData.endMinute3,
                sedentaryReminderData.interval
            )
            broadcastData(bytes)
        }
    }

    private fun syncDrinkReminderToWear(drinkReminderData: DeviceDrinkWaterReminderData?) {
        if (drinkReminderData != null) {
            val bytes =
                BleCmd.getInstance().setDrinkWaterReminder(
                    drinkReminderData.isOpen,
                    drinkReminderData.repeat,
                    drinkReminderData.startHour1,
                    drinkReminderData.startMinute1,
                    drinkReminderData.endHour1,
                    drinkReminderData.endMinute1,
                    drinkReminderData.startHour2,
                    drinkReminderData.startMinute2,
                    drinkReminderData.endHour2,
                    drinkReminderData.endMinute2,
                    drinkReminderData.startHour3,
                    drinkReminderData.startMinute3,
                    drinkReminderData.endHour3,
                    drinkReminderData.endMinute3,
                    drinkReminderData.interval
                )
            broadcastData(bytes)
        }
    }

    /**
     * Collects one command per non-null argument in a fixed order: night mode, other settings,
     * base info, sedentary, drink. All of them go out in a single multi-command broadcast; if
     * every argument is null, the list stays empty and nothing is sent.
     */
    private fun syncAllSettingToWear(
        nightModeData: DeviceNightModeData?,
        settingData: DeviceOtherSettingData?,
        data: DeviceBaseInfoData1?,
        sedentaryReminderData: DeviceSedentaryReminderData?,
        drinkReminderData: DeviceDrinkWaterReminderData?
    ) {
        val list = arrayListOf<ByteArray>()
        if (nightModeData != null) {
            val bytes = BleCmd.getInstance()
                .setNightMode(
                    nightModeData.isOpen,
                    nightModeData.startHour,
                    nightModeData.startMinute,
                    nightModeData.endHour,
                    nightModeData.endMinute
                )
            list.add(bytes)
        }
        if (settingData != null) {
            val bytes = BleCmd.getInstance().setOther(
                settingData.isOpenLowBatteryReminder,
                settingData.isOpenHandBright,
                settingData.isOpenAntiLost,
                settingData.isOpenAutoHeartDetection,
                settingData.isTurnWristToCut,
                settingData.autoHeartDetectionInterval,
                settingData.isOpenBodyTemperature,
                settingData.isOpenShake
            )
            list.add(bytes)
        }
        if (data != null) {
            val cmds = BleCmd.getInstance().setBaseInfo1(
                data.sex, data.age, data.height, data.weight,
                LanguageUtil.getLocalLanguageCode() and 0xFF, data.timeFormat,
                data.unitFormat, data.system, data.hand, data.temperatureFormat, data.stepsTarget
            )
            list.add(cmds)
        }

        if (sedentaryReminderData != null) {
            val bytes = BleCmd.getInstance().setSedentaryReminder(
                sedentaryReminderData.isOpen,
                sedentaryReminderData.repeat,
                sedentaryReminderData.startHour1,
                sedentaryReminderData.startMinute1,
                sedentaryReminderData.endHour1,
                sedentaryReminderData.endMinute1,
                sedentaryReminderData.startHour2,
                sedentaryReminderData.startMinute2,
                sedentaryReminderData.endHour2,
                sedentaryReminderData.endMinute2,
                sedentaryReminderData.startHour3,
                sedentaryReminderData.startMinute3,
                sedentaryReminderData.endHour3,
                sedentaryReminderData.endMinute3,
                sedentaryReminderData.interval
            )
            list.add(bytes)
        }
        if (drinkReminderData != null) {
            val bytes =
                BleCmd.getInstance().setDrinkWaterReminder(
                    drinkReminderData.isOpen,
                    drinkReminderData.repeat,
                    drinkReminderData.startHour1,
                    drinkReminderData.startMinute1,
                    drinkReminderData.endHour1,
                    drinkReminderData.endMinute1,
                    drinkReminderData.startHour2,
                    drinkReminderData.startMinute2,
                    drinkReminderData.endHour2,
                    drinkReminderData.endMinute2,
                    drinkReminderData.startHour3,
                    drinkReminderData.startMinute3,
                    drinkReminderData.endHour3,
                    drinkReminderData.endMinute3,
                    drinkReminderData.interval
                )
            list.add(bytes)
        }
        broadcastData(list)
    }

    /**
     * Registers lifecycle-bound observers; every non-SUCCESS status is ignored.
     */
    override fun startObserve() {
        mViewModel.deviceInfo.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Each blob is parsed and drawn in turn. Gson returns null for a null or empty
                    // string, and the matching show method then leaves that row unchanged.
                    it.data?.let {
                        otherSettingData = Gson().fromJson(it.other_setting, DeviceOtherSettingData::class.java)
                        showOtherSetting(otherSettingData)
                        deviceBaseInfoData1 = Gson().fromJson(it.base_info1, DeviceBaseInfoData1::class.java)
                        showDeviceBaseInfo1Data(deviceBaseInfoData1)

                        deviceNightMode = Gson().fromJson(it.night_mode, DeviceNightModeData::class.java)
                        showNightModeSetting(deviceNightMode)

                        sedentaryReminderData =
                            Gson().fromJson(it.sedentary_reminder, DeviceSedentaryReminderData::class.java)
                        showSedentaryReminder(sedentaryReminderData)

                        drinkReminderData =
                            Gson().fromJson(it.drink_reminder, DeviceDrinkWaterReminderData::class.java)
                        showDrinkReminder(drinkReminderData)

                        notDisturbData =
                            Gson().fromJson(it.not_disturb, DeviceDoNotDisturbModeAtNightData::class.java)
                        showDoNotDisturbMode(notDisturbData)

                        // Runs after otherSettingData is parsed and before the sync, because it
                        // may rewrite the heart-rate and temperature flags that are about to be
                        // sent.
                        checkHeartRateFeature()

                        // Every successful load resends all settings to the wearable, including
                        // loads from onResume and from failed-reply reloads.
                        syncAllSettingToWear(
                            deviceNightMode,
                            otherSettingData,
                            deviceBaseInfoData1,
                            sedentaryReminderData,
                            drinkReminderData
                        )
                    }
                }
                else -> {}
            }
        }
        // Redraws from the cached object, not the stored copy, then tells other subscribers that
        // base info changed.
        mViewModel.updateBaseInfo1Result.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    showDeviceBaseInfo1Data(deviceBaseInfoData1)
                    EventBus.getDefault().post(MessageEvent("event_set_base_info1", null))
                }
                else -> {}
            }
        }
        // Refreshes several rows from the caches and updates the 24-hour preferences. The
        // event_set_bt_heart_rate_switch post happens only when otherSettingData is non-null.
        mViewModel.updateOtherSettingResult.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    showOtherSetting(otherSettingData)
                    showNightModeSetting(deviceNightMode)
                    showSedentaryReminder(sedentaryReminderData)
                    showDrinkReminder(drinkReminderData)

                    otherSettingData?.apply {
                        AppPreferences.open24HeartRate = this.isOpenAutoHeartDetection == 1
                        AppPreferences.open24BodyTemperature = this.isOpenBodyTemperature == 1
                        EventBus.getDefault().post(MessageEvent("event_set_bt_heart_rate_switch", null))
                    }
                }
                else -> {}
            }
        }
        // A successful reset closes the screen.
        mViewModel.resetLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> finish()
                else -> {}
            }
        }
    }

    /**
     * Runs on every return to the screen, so each resume reloads the stored data and resends all
     * of it.
     */
    override fun onResume() {
        super.onResume()
        showArea()
        getLocalDeviceData()
    }

    /**
     * Throws if called before initLocation has created the client.
     */
    private fun startLocation() {
        locationClient!!.startLocation()
    }

    private fun stopLocation() {
        locationClient?.stopLocation()
    }

    /**
     * Stops the request, destroys the client, then drops both references, so later stopLocation
     * calls are no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
        locationClient?.onDestroy()
        locationClient = null
        locationOption = null
    }

    /**
     * Sets the privacy consent flags before constructing AMapLocationClient, as the AMap SDK
     * requires. The options and listener are attached before any start.
     */
    private fun initLocation() {
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        locationClient = AMapLocationClient(applicationContext)
        locationOption = getDefaultOption()
        locationClient?.setLocationOption(locationOption)
        locationClient?.setLocationListener(locationListener)
    }

    /**
     * Writes area and coordinates only when no country is stored, so an existing area is never
     * overwritten. A fix with errorCode 0 stores country, province and coordinates but not the
     * city. Any error stores the default country, state and city strings plus fixed coordinates.
     */
    private val locationListener = AMapLocationListener { location ->
        if (location != null) {
            if (location.errorCode == 0) {
                if (AppPreferences.areaCountry.isNullOrEmpty()) {
                    AppPreferences.areaCountry = location.country
                    AppPreferences.areaState = location.province
                    AppPreferences.latitude = location.latitude.toString()
                    AppPreferences.longitude = location.longitude.toString()
                }
            } else {
                if (AppPreferences.areaCountry.isNullOrEmpty()) {
                    AppPreferences.areaCountry = getString(R.string.area_country_default)
                    AppPreferences.areaState = getString(R.string.area_state_default)
                    AppPreferences.areaCity = getString(R.string.area_city_default)
                    AppPreferences.latitude = "23.15792"
                    AppPreferences.longitude = "113.27324"
                }
            }
        }
    }

    /**
     * Builds a single-fix request: isOnceLocation makes the client deliver one result, and
     * isNeedAddress asks for the address fields the listener stores. The HTTP timeout of 30000 ms
     * is 30 seconds. setLocationProtocol is a static call, so it applies to the class rather than
     * to this option object.
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()

        //可选，设置定位模式为高精度
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //可选，设置是否gps优先
        mOption.setGpsFirst(false)
        //可选，设置网络请求超时时间
        mOption.setHttpTimeOut(30000)
        //可选，设置定位间隔
        mOption.interval = 2000
        //可选，设置是否返回逆地理地址信息
        mOption.isNeedAddress = true
        //可选，设置是否单次定位
        mOption.isOnceLocation = true
        //可选，设置是否等待wifi刷新
        mOption.isOnceLocationLatest = false
        //可选，设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)
        //可选，设置是否使用传感器
        mOption.isSensorEnable = false
        //可选，设置是否开启wifi扫描
        mOption.isWifiScan = true
        //可选，设置是否使用缓存定位
        mOption.isLocationCacheEnable = true
        //可选，设置逆地理信息的语言
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT
        return mOption
    }


    /**
     * Sends several commands in one intent, as a Serializable ArrayList under the shared extra
     * key; setPackage limits delivery to receivers in this app. A null or empty list sends
     * nothing, and any exception from sendBroadcast is swallowed, so a failed send leaves no
     * trace.
     */
    private fun broadcastData(data: ArrayList<ByteArray>?) {
        if (data.isNullOrEmpty()) {return}
        val sendIntent = Intent("com.garvora.flowfit.ACTION_SEND_MULTIPLE_TO_BLE")
        val bundle = Bundle()
        bundle.putSerializable("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", data)
        sendIntent.putExtras(bundle)
        sendIntent.setPackage(packageName)
        try {
            sendBroadcast(sendIntent)
        } catch (e: Exception) {
        }
    }

    /**
     * Single-command variant with its own action but the same extra key. The array can be put as
     * Serializable because Java arrays are serializable.
     */
    private fun broadcastData(data: ByteArray?) {
        if (data == null) {return}
        val sendIntent = Intent("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE")
        val bundle = Bundle()
        bundle.putSerializable("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", data as Serializable)
        sendIntent.putExtras(bundle)
        sendIntent.setPackage(packageName)
        try {
            sendBroadcast(sendIntent)
        } catch (e: Exception) {
        }
    }

}
