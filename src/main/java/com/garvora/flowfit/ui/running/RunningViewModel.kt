/*
 * Gives the UI access to running records through LiveData, with device-info handling inherited
 * from the parent class. Each public method launches a coroutine in viewModelScope, posts a
 * loading Resource, calls the repository, then posts a success Resource carrying the result. Each
 * operation has its own LiveData field, so one call never overwrites another's state.
 */
package com.garvora.flowfit.ui.running

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.db.data.running.Running
import com.garvora.flowfit.db.data.running.RunningRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.utilities.TimeUtil
import com.orhanobut.logger.Logger

import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * The device repository is passed on to the parent, which handles device info.
 */
class RunningViewModel internal constructor(
    private val runningRepository: RunningRepository,
    private val deviceInfoRepository: DeviceInfoRepository
) : DeviceInfoViewModel(deviceInfoRepository) {

    /**
     * Carries the Long returned by insertRunning for the latest insert.
     */
    val addLiveData = MutableLiveData<Resource<Long>>()
    val recordLiveData = MutableLiveData<Resource<List<Running>>>()
    val lastDayRunningLiveData = MutableLiveData<Resource<Running>>()
    val runningLiveData = MutableLiveData<Resource<Running>>()

    /**
     * 插入跑步记录
     */
    fun addRunningRecord(running: Running) {
        viewModelScope.launch {
            // Since postValue delivers only the latest pending value, observers may miss this
            // loading state if success is posted before the main thread dispatches it.
            addLiveData.postValue(Resource.loading(null))
            val result = runningRepository.insertRunning(running)
            addLiveData.postValue(Resource.success(result))
        }
    }

    /**
     * 获取跑步记录
     */
    fun loadRunningRecord() {
        viewModelScope.launch {
            recordLiveData.postValue(Resource.loading(null))
            val runningList = runningRepository.getRunningList()
            recordLiveData.postValue(Resource.success(runningList))
        }
    }

    /**
     * 获取今日跑步
     */
    fun loadLastDayRunning() {
        viewModelScope.launch {
            lastDayRunningLiveData.postValue(Resource.loading(null))
            // One Calendar instance feeds both bounds, so the begin and end times fall on the same
            // day.
            val calendar = Calendar.getInstance()
            //本天的开始时间
            val dayBeginTime = TimeUtil.getInstance().getDayEarliestTime(calendar)
            //本天的结束时间
            val dayEndTime = TimeUtil.getInstance().getDayLatestTime(calendar)
            val running = runningRepository.getLastDayRunning(dayBeginTime,dayEndTime)
            Logger.e("今日跑步--->$running")
            lastDayRunningLiveData.postValue(Resource.success(running))
        }
    }

    /**
     * 获取跑步详情
     */
    fun loadRunning(startTime: Long) {
        viewModelScope.launch {
            runningLiveData.postValue(Resource.loading(null))
            // The run's start time is the lookup key for a single record.
            val running = runningRepository.getRunning(startTime)
            Logger.e("跑步详情--->$running")
            runningLiveData.postValue(Resource.success(running))
        }
    }

}
