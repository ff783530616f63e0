/*
 * Runs alarm clock repository calls in viewModelScope and reports each outcome through a LiveData
 * of Resource. Each action posts a loading state and then a result. Its getter only returns the
 * stored LiveData, so nothing arrives until the action runs. initAlarmClockList reports nothing.
 */
package com.garvora.flowfit.ui.clock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garvora.flowfit.db.data.clock.AlarmClock
import com.garvora.flowfit.db.data.clock.AlarmClockRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel

import kotlinx.coroutines.launch

class AlarmClockViewModel(private val repository: AlarmClockRepository) : BaseViewModel() {

    private val allAlarmClocks = MutableLiveData<Resource<List<AlarmClock>>>()

    fun fetchAllAlarmClock() {
        viewModelScope.launch {
            // postValue can merge values posted before the main thread runs, so observers may see
            // only the final state and miss loading.
            allAlarmClocks.postValue(Resource.loading(null))
            // The returned list is posted as success without any null or empty check.
            allAlarmClocks.postValue(Resource.success(repository.getAlarmClockList()))
        }
    }

    fun getAllAlarmClock(): LiveData<Resource<List<AlarmClock>>> {
        return allAlarmClocks
    }

    private val updateResult = MutableLiveData<Resource<Int>>()

    fun updateAlarmClock(alarmClock: AlarmClock) {
        viewModelScope.launch {
            updateResult.postValue(Resource.loading(null))
            // A non-null count posts success, while a null return posts an error with no data.
            repository.updateClock(alarmClock)?.let {
                updateResult.postValue(Resource.success(it))
            } ?: updateResult.postValue(Resource.error("", null))
        }
    }
    fun updateResult(): LiveData<Resource<Int>> {
        return updateResult
    }

    private val insertResult = MutableLiveData<Resource<Long>>()

    fun addAlarmClock(alarmClock: AlarmClock) {
        viewModelScope.launch {
            insertResult.postValue(Resource.loading(null))
            // A non-null returned Long posts success, and a null posts an error.
            repository.insertClock(alarmClock)?.let {
                insertResult.postValue(Resource.success(it))
            } ?: insertResult.postValue(Resource.error("",null))
        }
    }

    fun insertResult(): LiveData<Resource<Long>> {
        return insertResult
    }
    /**
     * The call is cancelled if the ViewModel is cleared first.
     */
    fun initAlarmClockList() {
        viewModelScope.launch {
            repository.initAlarmClockList()
        }
    }


}
