/*
 * Exposes device-settings reads and writes to the UI as LiveData streams of Resource states, one
 * private mutable stream per operation with a read-only getter beside it. Every public method
 * launches a coroutine in viewModelScope, posts a loading state, makes one repository call, and
 * then posts success with the returned value, or error when that value is null. The repository is
 * the only collaborator the methods share, and no method here depends on another having run first.
 * A caller sees the outcome of an operation only by observing that operation's own result
 * property.
 */
package com.garvora.flowfit.db.data.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Declared open so subclasses can extend it. The repository is injected rather than built here, so
 * any DeviceInfoRepository instance, including a test double, decides what each update returns.
 */
open class DeviceInfoViewModel(
    private val repository: DeviceInfoRepository
) : BaseViewModel() {

    /**
     * Holds the latest read of the device record. The type parameter is nullable to match the
     * loading and error states, which carry null data.
     */
    private val _deviceInfoResult = MutableLiveData<Resource<DeviceInfo?>>()

    /**
     * Each update stream carries the Int that the matching repository method returns. Streams are
     * never shared between operations, so observing one setting's result says nothing about
     * another's.
     */
    private val _updateBaseInfo0Result = MutableLiveData<Resource<Int>>()
    private val _updateBaseInfo1Result = MutableLiveData<Resource<Int>>()
    private val _updateDrinkReminderResult = MutableLiveData<Resource<Int>>()
    private val _updateSedentaryReminderResult = MutableLiveData<Resource<Int>>()
    private val _updateDateResult = MutableLiveData<Resource<Int>>()
    private val _updateReminderResult = MutableLiveData<Resource<Int>>()
    private val _updateOtherSettingResult = MutableLiveData<Resource<Int>>()
    private val _updateNotDisturbResult = MutableLiveData<Resource<Int>>()
    private val _updateBPCalibrationResult = MutableLiveData<Resource<Int>>()
    private val _updateWeatherResult = MutableLiveData<Resource<Int>>()
    private val _updateSportDataUploadResult = MutableLiveData<Resource<Int>>()
    private val _updatePushSupportResult = MutableLiveData<Resource<Int>>()
    private val _updateBBTRecompenseResult = MutableLiveData<Resource<Int>>()
    private val _updateDialResult = MutableLiveData<Resource<Int>>()
    private val _updateNightModeResult = MutableLiveData<Resource<Int>>()

    /**
     * Reads the stored device record. A null from the repository is reported as an error rather
     * than as a success holding null, so observers can treat success data as present.
     */
    fun fetchDeviceInfo() {
        viewModelScope.launch {
            // Loading is posted with postValue rather than setValue, so it can be called from any
            // thread. LiveData may coalesce posts that arrive before the main thread runs, so a
            // fast repository can make observers see only the final state and never see loading.
            _deviceInfoResult.postValue(Resource.loading(null))
            val result = repository.getDeviceInfo()
            if (result != null) {
                _deviceInfoResult.postValue(Resource.success(result))
            } else {
                // The error has an empty message and null data, so observers cannot learn the
                // reason for the failure from this state.
                _deviceInfoResult.postValue(Resource.error("", null))
            }
        }
    }
    /**
     * A read-only view of the same object, so observers cannot post into it; only this class
     * writes states.
     */
    val deviceInfo: LiveData<Resource<DeviceInfo?>> get() = _deviceInfoResult


    /**
     * Every update method below follows this shape: loading, one repository call with the raw
     * string argument, then success or error. The argument is passed through unchanged, with no
     * validation or parsing here.
     */
    fun updateBaseInfo0(baseInfo0: String) {
        viewModelScope.launch {
            _updateBaseInfo0Result.postValue(Resource.loading(null))
            val count = repository.updateBaseInfo0(baseInfo0)
            // Only null counts as failure. A returned 0 is still posted as success, so observers
            // must inspect the value if zero has meaning to them.
            if (count != null) {
                _updateBaseInfo0Result.postValue(Resource.success(count))
            } else {
                _updateBaseInfo0Result.postValue(Resource.error("", null))
            }
        }
    }
    /**
     * Calling updateBaseInfo0 twice starts two independent coroutines that are not serialized, so
     * their results can arrive in either order. This stream holds whichever was posted last.
     */
    val updateBaseInfo0Result: LiveData<Resource<Int>> get() = _updateBaseInfo0Result

    /**
     * Same loading, call, success-or-error flow, writing only to the drink-reminder stream.
     */
    fun updateDrinkReminder(drinkReminder: String) {
        viewModelScope.launch {
            _updateDrinkReminderResult.postValue(Resource.loading(null))
            val count = repository.updateDrinkReminder(drinkReminder)
            if (count != null) {
                _updateDrinkReminderResult.postValue(Resource.success(count))
            } else {
                _updateDrinkReminderResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateDrinkReminderResult: LiveData<Resource<Int>> get() = _updateDrinkReminderResult

    /**
     * Posts to the sedentary-reminder stream; a null result from the repository becomes an error
     * state.
     */
    fun updateSedentaryReminder(sedentaryReminder: String) {
        viewModelScope.launch {
            _updateSedentaryReminderResult.postValue(Resource.loading(null))
            val count = repository.updateSedentaryReminder(sedentaryReminder)
            if (count != null) {
                _updateSedentaryReminderResult.postValue(Resource.success(count))
            } else {
                _updateSedentaryReminderResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateSedentaryReminderResult: LiveData<Resource<Int>> get() = _updateSedentaryReminderResult

    /**
     * The date string goes to the repository exactly as given; any format rules are enforced there
     * or not at all.
     */
    fun updateDate(date: String) {
        viewModelScope.launch {
            _updateDateResult.postValue(Resource.loading(null))
            val count = repository.updateDate(date)
            if (count != null) {
                _updateDateResult.postValue(Resource.success(count))
            } else {
                _updateDateResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateDateResult: LiveData<Resource<Int>> get() = _updateDateResult

    /**
     * Same flow for the reminder setting; the outcome appears only on updateReminderResult.
     */
    fun updateReminder(reminder: String) {
        viewModelScope.launch {
            _updateReminderResult.postValue(Resource.loading(null))
            val count = repository.updateReminder(reminder)
            if (count != null) {
                _updateReminderResult.postValue(Resource.success(count))
            } else {
                _updateReminderResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateReminderResult: LiveData<Resource<Int>> get() = _updateReminderResult

    /**
     * Same flow for the other-setting value, with its own independent result stream.
     */
    fun updateOtherSetting(otherSetting: String) {
        viewModelScope.launch {
            _updateOtherSettingResult.postValue(Resource.loading(null))
            val count = repository.updateOtherSetting(otherSetting)
            if (count != null) {
                _updateOtherSettingResult.postValue(Resource.success(count))
            } else {
                _updateOtherSettingResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateOtherSettingResult: LiveData<Resource<Int>> get() = _updateOtherSettingResult

    /**
     * Same flow for the do-not-disturb value; repeated calls overwrite this stream with the latest
     * state.
     */
    fun updateNotDisturb(notDisturb: String) {
        viewModelScope.launch {
            _updateNotDisturbResult.postValue(Resource.loading(null))
            val count = repository.updateNotDisturb(notDisturb)
            if (count != null) {
                _updateNotDisturbResult.postValue(Resource.success(count))
            } else {
                _updateNotDisturbResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateNotDisturbResult: LiveData<Resource<Int>> get() = _updateNotDisturbResult

    /**
     * Same flow for the blood-pressure calibration string; zero and other non-null returns count
     * as success.
     */
    fun updateBPCalibration(bpCalibration: String) {
        viewModelScope.launch {
            _updateBPCalibrationResult.postValue(Resource.loading(null))
            val count = repository.updateBPCalibration(bpCalibration)
            if (count != null) {
                _updateBPCalibrationResult.postValue(Resource.success(count))
            } else {
                _updateBPCalibrationResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateBPCalibrationResult: LiveData<Resource<Int>> get() = _updateBPCalibrationResult

    /**
     * Posts to the second base-info stream, which is separate from updateBaseInfo0's, so the two
     * updates report their outcomes independently.
     */
    fun updateBaseInfo1(baseInfo1: String) {
        viewModelScope.launch {
            _updateBaseInfo1Result.postValue(Resource.loading(null))
            val count = repository.updateBaseInfo1(baseInfo1)
            if (count != null) {
                _updateBaseInfo1Result.postValue(Resource.success(count))
            } else {
                _updateBaseInfo1Result.postValue(Resource.error("", null))
            }
        }
    }
    val updateBaseInfo1Result: LiveData<Resource<Int>> get() = _updateBaseInfo1Result

    /**
     * Same flow for weather; if the ViewModel is cleared while the call runs, the coroutine is
     * cancelled and this stream keeps its loading state.
     */
    fun updateWeather(weather: String) {
        viewModelScope.launch {
            _updateWeatherResult.postValue(Resource.loading(null))
            val count = repository.updateWeather(weather)
            if (count != null) {
                _updateWeatherResult.postValue(Resource.success(count))
            } else {
                _updateWeatherResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateWeatherResult: LiveData<Resource<Int>> get() = _updateWeatherResult

    /**
     * Same flow for the sport-data-upload value, reported on its own stream.
     */
    fun updateSportDataUpload(sportDataUpload: String) {
        viewModelScope.launch {
            _updateSportDataUploadResult.postValue(Resource.loading(null))
            val count = repository.updateSportDataUpload(sportDataUpload)
            if (count != null) {
                _updateSportDataUploadResult.postValue(Resource.success(count))
            } else {
                _updateSportDataUploadResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateSportDataUploadResult: LiveData<Resource<Int>> get() = _updateSportDataUploadResult

    /**
     * Same flow for the push-support value; null from the repository becomes an error with no
     * data.
     */
    fun updatePushSupport(pushSupport: String) {
        viewModelScope.launch {
            _updatePushSupportResult.postValue(Resource.loading(null))
            val count = repository.updatePushSupport(pushSupport)
            if (count != null) {
                _updatePushSupportResult.postValue(Resource.success(count))
            } else {
                _updatePushSupportResult.postValue(Resource.error("", null))
            }
        }
    }
    val updatePushSupportResult: LiveData<Resource<Int>> get() = _updatePushSupportResult

    /**
     * Same flow for the BBTRecompense value, passed through unchanged.
     */
    fun updateBBTRecompense(bbtRecompense: String) {
        viewModelScope.launch {
            _updateBBTRecompenseResult.postValue(Resource.loading(null))
            val count = repository.updateBBTRecompense(bbtRecompense)
            if (count != null) {
                _updateBBTRecompenseResult.postValue(Resource.success(count))
            } else {
                _updateBBTRecompenseResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateBBTRecompenseResult: LiveData<Resource<Int>> get() = _updateBBTRecompenseResult

    /**
     * Same flow for the dial value; the returned Int is forwarded as success data without
     * interpretation.
     */
    fun updateDial(dial: String) {
        viewModelScope.launch {
            _updateDialResult.postValue(Resource.loading(null))
            val count = repository.updateDial(dial)
            if (count != null) {
                _updateDialResult.postValue(Resource.success(count))
            } else {
                _updateDialResult.postValue(Resource.error("", null))
            }
        }
    }
    val updateDialResult: LiveData<Resource<Int>> get() = _updateDialResult

    /**
     * Same flow for night mode, the last of the per-setting update operations.
     */
    fun updateNightMode(nightMode: String) {
        viewModelScope.launch {
            _updateNightModeResult.postValue(Resource.loading(null))
            val count = repository.updateNightMode(nightMode)
            if (count != null) {
                _updateNightModeResult.postValue(Resource.success(count))
            } else {
                _updateNightModeResult.postValue(Resource.error("", null))
            }
        }
    }
    /**
     * As with every result property, this getter returns the backing LiveData itself, so observers
     * registered here receive every later state posted by updateNightMode.
     */
    val updateNightModeResult: LiveData<Resource<Int>> get() = _updateNightModeResult

}
