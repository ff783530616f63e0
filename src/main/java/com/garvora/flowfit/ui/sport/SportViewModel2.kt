/*
 * Serves sport-motion records from the repository to the UI through LiveData. Each repository call
 * runs on the IO dispatcher inside viewModelScope. Each load method posts a loading Resource,
 * waits for the repository, then posts a success Resource with the result. The latest record is
 * kept in four separate slots, one per sport type. Saving a record posts to none of them, so the
 * caller must reload to see it.
 */
package com.garvora.flowfit.ui.sport

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecordRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SportViewModel2(
    private val sportMotionRepository: SportMotionRecordRepository
) : BaseViewModel() {

    /**
     * Slot for sport type 0; loadLastSportMotionRecord routes types 1 to 3 to the next three
     * fields.
     */
    val lastSportMotionRecordLiveData0 = MutableLiveData<Resource<SportMotionRecord>>()

    val lastSportMotionRecordLiveData1 = MutableLiveData<Resource<SportMotionRecord>>()
    val lastSportMotionRecordLiveData2 = MutableLiveData<Resource<SportMotionRecord>>()
    val lastSportMotionRecordLiveData3 = MutableLiveData<Resource<SportMotionRecord>>()
    /**
     * 所有数据
     */
    val allSportMotionRecordLiveData = MutableLiveData<Resource<List<SportMotionRecord>>>()
    /**
     * Holds only the page from the most recent call, so each new page replaces the last one rather
     * than adding to it.
     */
    val papgingSportMotionRecordLiveData = MutableLiveData<Resource<List<SportMotionRecord>>>()


    /**
     * 保存运动数据
     */
    fun saveSportMotionData(sportMotionRecord: SportMotionRecord) {
        // The insert runs off the main thread and no LiveData is updated afterwards.
        viewModelScope.launch(Dispatchers.IO) {
            sportMotionRepository.insertSportMotion(sportMotionRecord)
            Logger.e("保存运动数据成功: ${GsonUtils.toJson(sportMotionRecord)}")

        }
    }

    /**
     * 获取最新记录
     */
    fun loadLastSportRecord(sportType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // A sportType outside 0 to 3, such as 5, ends the coroutine before any loading state
            // is posted, so no observer is notified.
            val liveData = when (sportType) {
                0 -> lastSportMotionRecordLiveData0
                1 -> lastSportMotionRecordLiveData1
                2 -> lastSportMotionRecordLiveData2
                3 -> lastSportMotionRecordLiveData3
                else -> return@launch
            }
            // postValue is needed because this runs on an IO thread. postValue keeps only the
            // latest pending value, so on a fast query observers may see only the success and
            // never the loading state.
            liveData.postValue(Resource.loading(null))
            val result = sportMotionRepository.loadLastSportRecord(sportType)
            liveData.postValue(Resource.success(result))
            Logger.e("运动$sportType" + "最新记录--->$result")
        }
    }

    /**
     * 分页查询数据
     */
    fun searchPagingSportMotionRecord(pageSize: Int, pageNum: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            papgingSportMotionRecordLiveData.postValue(Resource.loading(null))
            val result = sportMotionRepository.searchPagingSportMotionRecord(pageSize, pageNum)
            Logger.e("分页查询运动轨迹记录 pageSize$pageSize pageNum$pageNum--->$result")
            papgingSportMotionRecordLiveData.postValue(Resource.success(result))
        }
    }

    /**
     * 查询所有数据
     */
    fun getALLSportMotionRecord() {
        viewModelScope.launch(Dispatchers.IO) {
            allSportMotionRecordLiveData.postValue(Resource.loading(null))
            val result = sportMotionRepository.getALLSportMotionRecord()
            Logger.e("所有运动轨迹记录--->$result")
            allSportMotionRecordLiveData.postValue(Resource.success(result))
        }
    }


}
