/*
 * Loads blood oxygen readings from the repository into LiveData for the UI to observe. Each load
 * runs in a viewModelScope coroutine and posts a loading state, then a success state, to its own
 * LiveData. The trend load can pad short results with zero-value placeholders.
 */
package com.garvora.flowfit.ui.contact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygen
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel

import java.util.Calendar

import kotlinx.coroutines.launch

class CantactViewModel(
    private val bloodOxygenRepository: BloodOxygenRepository,
) : BaseViewModel() {
    val bloodOxygenTrendLiveData = MutableLiveData<Resource<List<BloodOxygen>>>()
    val bloodOxygenLiveData = MutableLiveData<Resource<BloodOxygen?>>()
    val bloodOxygenRecordLiveData = MutableLiveData<Resource<List<BloodOxygen>>>()
    val insertLiveData = MutableLiveData<Resource<Long>>()


    /**
     * The repository result for the given time is posted as the success data and may be null.
     */
    fun loadBloodOxygenFromDate(timeInMillis: Long) {
        viewModelScope.launch {
            bloodOxygenLiveData.postValue(Resource.loading(data = null))
            bloodOxygenLiveData.postValue(
                Resource.success(
                    data = bloodOxygenRepository.getBloodOxygenFromDate(
                        timeInMillis
                    )
                )
            )

        }
    }

    fun loadBloodOxygenTrend(autoFilling: Boolean) {
        viewModelScope.launch {
            bloodOxygenTrendLiveData.postValue(Resource.loading(data = null))
            // If the repository returns null, only the loading state is posted.
            bloodOxygenRepository.getBloodOxygenTrend()?.let { trend ->
                trend.reversed().apply {
                    // Pad short trends up to seven entries with hourly placeholder records
                    if (autoFilling && this.size < 7) {
                        var startCalendar = Calendar.getInstance()
                        if (this.isNotEmpty())
                            // Padding counts back from the first entry of the reversed list, or
                            // from the current time if that list is empty.
                            startCalendar.timeInMillis = this[0].date
                        val tempCalendar = Calendar.getInstance()
                        var bloodOxygen: MutableList<BloodOxygen> = this.toMutableList()
                        // The bound uses the reversed list's size, not the growing copy. For
                        // example, 4 entries give i = 1..3, which adds placeholders at 60, 120 and
                        // 180 minutes before the start. Each one is prepended, so the earliest
                        // time ends up first and the total is 7.
                        for (i in 1 until 7 - this.size + 1) {
                            tempCalendar.timeInMillis = startCalendar.timeInMillis
                            tempCalendar.add(Calendar.MINUTE, -i * 60)
                            bloodOxygen =
                                (listOf(BloodOxygen(tempCalendar.timeInMillis, 0)) + bloodOxygen).toMutableList()
                        }
                        bloodOxygenTrendLiveData.postValue(Resource.success(data = bloodOxygen.toList()))

                    } else {
                        // This covers autoFilling being false or the list already having seven or
                        // more entries; the reversed list is posted unpadded.
                        bloodOxygenTrendLiveData.postValue(Resource.success(data = this))
                    }
                }
            }

        }
    }

    /**
     * The full history is posted in one success state, with no reordering or padding.
     */
    fun loadBloodOxygenRecord() {
        viewModelScope.launch {
            bloodOxygenRecordLiveData.postValue(Resource.loading(data = null))

            bloodOxygenRecordLiveData.postValue(
                Resource.success(
                    data = bloodOxygenRepository.getBloodOxygenHistory()
                )
            )
        }
    }

}
