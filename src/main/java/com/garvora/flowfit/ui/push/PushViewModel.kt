/*
 * Keeps three LiveData streams for the push settings screen: the stored app push entries, the
 * installed packages matched against a given entry list, and the result of saving one entry. Each
 * fetch or update runs in viewModelScope, posts a loading Resource, waits for the repository call,
 * then posts success with its data. The getters return the same objects cast to read-only
 * LiveData.
 */
package com.garvora.flowfit.ui.push

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.db.data.push.AppPush
import com.garvora.flowfit.db.data.push.AppPushRepository
import com.garvora.flowfit.entity.OtherAppPush
import com.garvora.flowfit.entity.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushViewModel(private val repository: AppPushRepository,private val deviceInfoRepository: DeviceInfoRepository): DeviceInfoViewModel(deviceInfoRepository) {
    private val localPackage = MutableLiveData<Resource<List<OtherAppPush>>>()
    private val allOtherPush = MutableLiveData<Resource<List<AppPush>>>()
    private val updateResult = MutableLiveData<Resource<Long>>()

    fun fetchAllOtherPush(){
        viewModelScope.launch {
            allOtherPush.postValue(Resource.loading(null))
            val data = repository.getAll()
            allOtherPush.postValue(Resource.success(data))
        }
    }

    fun getLocalPackage(ctx: Context, otherPushSupport: List<AppPush>){
        viewModelScope.launch {
            localPackage.postValue(Resource.loading(null))
            val result = repository.getPackageList(ctx,otherPushSupport)
            // toList turns the repository result into the List type that the Resource needs.
            localPackage.postValue(Resource.success(result.toList()))
        }
    }

    fun getAllOtherPush() = allOtherPush as LiveData<Resource<List<AppPush>>>
    fun getLocalPackageResult() = localPackage as LiveData<Resource<List<OtherAppPush>>>

    fun updateOtherPush(pushSupport: AppPush){
        // Launched on the main dispatcher. The Long that insert returns becomes the success value.
        viewModelScope.launch(Dispatchers.Main) {
            updateResult.postValue(Resource.loading(null))
            val result = repository.insert(pushSupport)
            updateResult.postValue(Resource.success(result))
        }
    }

    fun getUpdateResult() = updateResult as LiveData<Resource<Long>>
}
