/*
 * Loads blood pressure data from the repository and publishes it through four LiveData fields, one
 * per query, for the screen to observe. Each load method launches a coroutine in viewModelScope,
 * posts a loading Resource, awaits the repository and then posts a success Resource. A null result
 * from the trend or record query posts nothing more, so that field keeps its loading state.
 * Optionally, the trend is padded with zero-valued entries one hour apart so that it always shows
 * at least seven points.
 */
package com.garvora.flowfit.ui.blood_pressure

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressure
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel
import java.util.Calendar
import kotlinx.coroutines.launch

class BloodPressureViewModel(private val bloodPressureRepository: BloodPressureRepository) :
    BaseViewModel() {

    /**
     * Exposed but not written by any method in this class.
     */
    val insertLiveData = MutableLiveData<Resource<Long>>()
    val bloodPressureLiveData = MutableLiveData<Resource<BloodPressure>>()
    val bloodPressureTrendLiveData = MutableLiveData<Resource<List<BloodPressure>>>()
    val bloodPressureRecordLiveData = MutableLiveData<Resource<List<BloodPressure>>>()

    fun loadBloodPressureFromDate(timeInMillis: Long) {
        viewModelScope.launch {
            bloodPressureLiveData.postValue(Resource.loading(null))
            val bloodPressure =
                bloodPressureRepository.getBloodPressureFromDate(timeInMillis)
            bloodPressureLiveData.postValue(Resource.success(bloodPressure))
        }
    }

    fun loadBloodPressureTrend(autoFilling: Boolean) {
        viewModelScope.launch {
            bloodPressureTrendLiveData.postValue(Resource.loading(null))
            val bloodPressureTrend = bloodPressureRepository.getBloodPressureTrend()

            // Takes the list in reverse order, and pads it only when autoFilling is set and there
            // are fewer than seven entries.
            bloodPressureTrend?.let {
                var list = it.reversed()
                // Pad the trend with empty hourly entries so that it shows 7 points
                if (autoFilling && it.size < 7) {
                    // Padding times count back from the date of the repository's first entry, or
                    // from the current time when the result is empty.
                    var start = Calendar.getInstance()
                    if (it.isNotEmpty()) {
                        start.timeInMillis = it[0].date
                    }
                    val tempCalendar = Calendar.getInstance()
                    // Example: four entries give i = 1..3, so there are three entries at start
                    // minus 60, 120 and 180 minutes. Prepending in that order leaves the earliest
                    // placeholder first.
                    for (i in 1 until 7 - it.size + 1) {
                        // The calendar is reset on every pass so that each offset is taken from
                        // start, not added to the last one.
                        tempCalendar.timeInMillis = start.timeInMillis
                        tempCalendar.add(Calendar.MINUTE, -i * 60)
                        list = listOf(
                            BloodPressure(
                                tempCalendar.timeInMillis,
                                0
                                , 0
                            )
                        ) + list
                    }
                }
                bloodPressureTrendLiveData.postValue(Resource.success(list))
            }
        }
    }

    fun loadBloodPressureRecord() {
        viewModelScope.launch {
            bloodPressureRecordLiveData.postValue(Resource.loading(null))
            val bloodPressureRecord = bloodPressureRepository.getBloodPressureRecord()

            bloodPressureRecord?.let {
                bloodPressureRecordLiveData.postValue(Resource.success(it))
            }
        }
    }
}
