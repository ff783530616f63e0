/*
 * Feeds blood oxygen readings from the repository to the UI, with one LiveData for each kind of
 * query. Each load method launches a coroutine in viewModelScope, posts a loading state, waits for
 * the repository, then posts success with the result. The trend loader can also pad a short trend
 * with zero-valued entries so it holds seven points.
 */
package com.garvora.flowfit.ui.blood_oxygen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygen
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel
import java.util.Calendar
import kotlinx.coroutines.launch

class BloodOxygenViewModel(
    private val bloodOxygenRepository: BloodOxygenRepository
) : BaseViewModel() {

    /**
     * blood oxygen trend
     */
    val bloodOxygenTrendLiveData = MutableLiveData<Resource<List<BloodOxygen>>>()

    /**
     * load a single blood oxygen result based on a specific date
     */
    val bloodOxygenLiveData = MutableLiveData<Resource<BloodOxygen?>>()

    /**
     * load all blood oxygen record data
     */
    val bloodOxygenRecordLiveData = MutableLiveData<Resource<List<BloodOxygen>>>()

    /**
     * insert result
     */
    val insertLiveData = MutableLiveData<Resource<Long>>()

    /**
     * load blood oxygen trend
     */
    fun loadBloodOxygenTrend(autoFilling: Boolean) {
        viewModelScope.launch {
            bloodOxygenTrendLiveData.postValue(Resource.loading(null))
            // A null trend ends the coroutine here, so the LiveData keeps its loading state and no
            // success is posted.
            val trend = bloodOxygenRepository.getBloodOxygenTrend() ?: return@launch
            var bloodOxygenTrend = trend.reversed()

            // fill up missing data with hourly empty entries until there are 7 of them
            if (autoFilling && trend.size < 7) {
                val calendar = Calendar.getInstance()
                if (trend.isNotEmpty()) {
                    // Padding is anchored at the date of the first entry of the unreversed list;
                    // with an empty trend it is anchored at the current time.
                    calendar.timeInMillis = trend[0].date
                }
                val tempCalendar = Calendar.getInstance()
                // Example with 4 entries: i runs 1..3 and adds entries 60, 120 and 180 minutes
                // before the anchor. Each is prepended, so the earliest ends up first and the list
                // holds 7 entries.
                for (i in 1..7 - trend.size) {
                    // tempCalendar is reset to the anchor on each pass, so the offsets do not add
                    // up.
                    tempCalendar.timeInMillis = calendar.timeInMillis
                    tempCalendar.add(Calendar.MINUTE, -(i * 60))
                    bloodOxygenTrend = listOf(BloodOxygen(tempCalendar.timeInMillis, 0)) + bloodOxygenTrend
                }
            }
            bloodOxygenTrendLiveData.postValue(Resource.success(bloodOxygenTrend))
        }
    }

    /**
     * get blood oxygen data based on the time provided.
     */
    fun loadBloodOxygenFromDate(timeInMillis: Long) {
        viewModelScope.launch {
            bloodOxygenLiveData.postValue(Resource.loading(null))
            val bloodOxygen = bloodOxygenRepository.getBloodOxygenFromDate(timeInMillis)
            // A null reading from the repository is still posted as a success.
            bloodOxygenLiveData.postValue(Resource.success(bloodOxygen))
        }
    }

    /**
     * get blood oxygen history
     */
    fun loadBloodOxygenRecord() {
        viewModelScope.launch {
            bloodOxygenRecordLiveData.postValue(Resource.loading(null))
            val bloodOxygens = bloodOxygenRepository.getBloodOxygenHistory()
            bloodOxygenRecordLiveData.postValue(Resource.success(bloodOxygens))
        }
    }

}
