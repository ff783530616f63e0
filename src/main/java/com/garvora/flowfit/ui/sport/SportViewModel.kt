/*
 * Loads exercise records from SportModeRepository in viewModelScope coroutines and publishes them
 * through LiveData for the screen to observe. Each loader posts a loading Resource, awaits one
 * repository query, then posts a success Resource carrying the result. The two single-record
 * loaders share sportDetailLiveData, so whichever finishes later sets its final value.
 */
package com.garvora.flowfit.ui.sport

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.db.data.sport_mode.SportMode
import com.garvora.flowfit.db.data.sport_mode.SportModeRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseViewModel
import com.orhanobut.logger.Logger
import java.util.Calendar
import kotlinx.coroutines.launch

class SportViewModel(private val sportRepository: SportModeRepository) : BaseViewModel() {

    val insertSportLiveData = MutableLiveData<Resource<Long>>()
    val insertSportsLiveData = MutableLiveData<Resource<List<Long>>>()
    val daySportLiveData = MutableLiveData<Resource<List<SportMode>>>()
    val lastSportLiveData = MutableLiveData<Resource<List<SportMode>>>()
    /**
     * Written by both loadLastSports(sportType) and loadSportsFromPointTime, so observers cannot
     * tell which query produced the current value.
     */
    val sportDetailLiveData = MutableLiveData<Resource<SportMode>>()
    val sportLiveData = MutableLiveData<Resource<SportMode>>()
    val sportRecordLiveData = MutableLiveData<Resource<List<SportMode>>>()
    val allSportRecordLiveData = MutableLiveData<Resource<List<SportMode>>>()

    //今日运动时间
    fun loadDaySport() {
        viewModelScope.launch {
            // postValue is used because it can be called from any thread. If loading and success
            // are both posted before the main thread runs, only success may reach observers.
            daySportLiveData.postValue(Resource.loading(null))
            val calendar = Calendar.getInstance()
            // The query range is the day bounds that TimeUtil derives from the current Calendar,
            // so the result depends on when the call runs.
            val todayResult = sportRepository.getDaySport(
                TimeUtil.getInstance().getDayEarliestTime(calendar),
                TimeUtil.getInstance().getDayLatestTime(calendar)
            )
            Logger.e("今日运动--->$todayResult")
            daySportLiveData.postValue(Resource.success(todayResult))
        }
    }

    //最后的运动数据
    fun loadLastSports() {
        viewModelScope.launch {
            lastSportLiveData.postValue(Resource.loading(null))
            val lastSportsResult = sportRepository.getLastSports()
            Logger.e("最近运动数据--->$lastSportsResult")
            lastSportLiveData.postValue(Resource.success(lastSportsResult))
        }
    }

    //最新记录
    fun loadLastSports(sportType: Int) {
        viewModelScope.launch {
            // This overload shares its target with loadSportsFromPointTime, so calling both leaves
            // whichever result arrives last.
            sportDetailLiveData.postValue(Resource.loading(null))
            val lastDetailResult = sportRepository.getSportDetail(sportType)
            Logger.e("某运动最新记录--->$lastDetailResult")
            sportDetailLiveData.postValue(Resource.success(lastDetailResult))
        }
    }


    //某运动指定时间的记录
    fun loadSportsFromPointTime(sportType: Int,pointTime:Long) {
        viewModelScope.launch {
            sportDetailLiveData.postValue(Resource.loading(null))
            // pointTime goes to the repository unchanged, and this loader logs nothing, unlike the
            // others.
            val lastDetailResult = sportRepository.getSportFromPointTime(sportType,pointTime)
            sportDetailLiveData.postValue(Resource.success(lastDetailResult))
        }
    }
    //某运动所有记录
    fun loadSportRecord(sportType: Int) {
        viewModelScope.launch {
            sportRecordLiveData.postValue(Resource.loading(null))
            val sportsRecordResult = sportRepository.getSportRecord(sportType)
            Logger.e("某运动所有记录--->$sportsRecordResult")
            sportRecordLiveData.postValue(Resource.success(sportsRecordResult))
        }
    }

    //获取所有的锻炼记录
    fun getALLSportDetail() {
        viewModelScope.launch {
            allSportRecordLiveData.postValue(Resource.loading(null))
            // The repository result is wrapped without filtering, so an empty list still posts as
            // success.
            val sportsDetail = sportRepository.getALLSportDetail()
            Logger.e("所有锻炼记录--->${sportsDetail}")
            allSportRecordLiveData.postValue(Resource.success(sportsDetail))
        }
    }

}
