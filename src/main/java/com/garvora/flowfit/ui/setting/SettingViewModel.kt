/*
 * Exposes reads and writes of OtherSetting as LiveData Resource streams, on top of the device info
 * handling it inherits from DeviceInfoViewModel. Each operation launches in viewModelScope, posts
 * loading, awaits the repository, then posts either success or an error with an empty message.
 */
package com.garvora.flowfit.ui.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garvora.flowfit.db.data.device.DeviceInfo
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.db.data.setting.OtherSetting
import com.garvora.flowfit.db.data.setting.OtherSettingRepository
import com.garvora.flowfit.entity.Resource

import kotlinx.coroutines.launch

class SettingViewModel(
    private val repository: OtherSettingRepository,
    private val deviceInfoRepository: DeviceInfoRepository
) : DeviceInfoViewModel(deviceInfoRepository) {
    /**
     * postValue is used throughout because the coroutine may resume off the main thread. Posts
     * made before the main thread runs collapse into the last one, so an observer can miss the
     * loading state.
     */
    private val settingsLiveData = MutableLiveData<Resource<OtherSetting>>()
    private val updateResultLiveData = MutableLiveData<Resource<Long>>()
    /**
     * Public and mutable, unlike settings and updateResult, which expose their MutableLiveData
     * only through read-only getters.
     */
    val resetLiveData = MutableLiveData<Resource<Boolean>>()
    private val deviceInfoResult = MutableLiveData<Resource<DeviceInfo>>()

    val settings: LiveData<Resource<OtherSetting>> get() = settingsLiveData
    val updateResult: LiveData<Resource<Long>> get() = updateResultLiveData

    /**
     * A null from getSetting is reported as an error rather than as success with null data.
     */
    fun fetchSettings() {
        viewModelScope.launch {
            settingsLiveData.postValue(Resource.loading(null))
            val setting = repository.getSetting()
            if (setting != null) {
                settingsLiveData.postValue(Resource.success(setting))
            } else {
                settingsLiveData.postValue(Resource.error("", null))
            }
        }
    }

    /**
     * Only a null result counts as failure; any Long, including zero or a negative value, is
     * posted as success.
     */
    fun updateSetting(setting: OtherSetting) {
        viewModelScope.launch {
            updateResultLiveData.postValue(Resource.loading(null))
            val result: Long? = repository.updateSetting(setting)
            if (result != null) {
                updateResultLiveData.postValue(Resource.success(result))
            } else {
                updateResultLiveData.postValue(Resource.error("", null))
            }
        }
    }

    /**
     * The repository returns a Boolean, so false becomes an error and true becomes success
     * carrying true.
     */
    fun resetSetting() {
        viewModelScope.launch {
            resetLiveData.postValue(Resource.loading(null))
            val result = repository.resetSetting()
            if (result) {
                resetLiveData.postValue(Resource.success(result))
            } else {
                resetLiveData.postValue(Resource.error("", null))
            }
        }
    }
}
