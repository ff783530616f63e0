/*
 * Disconnects Google Fit and reports the outcome through one LiveData: a loading state first, then
 * success or an error carrying the failure message.
 */
package com.garvora.flowfit.ui.bind

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.utilities.GoogleFitTool
import com.garvora.flowfitsdk.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 绑定页面ViewModel
 */
class BindViewModel : BaseViewModel() {
    //断开连接google fit
    val disconnectGoogleFitLiveData = MutableLiveData<Resource<Any>>()


    /**
     * 断开连接google fit
     */
    fun requestDisconnectGoogleFit(context: Context){
        // Each result is posted with postValue, so the update can come from any thread, including
        // the task's callback thread.
        viewModelScope.launch {
            disconnectGoogleFitLiveData.postValue(Resource.loading(null))
            val task = GoogleFitTool.disConnectedToGoogleFit(context)
            // Only one of the success and failure listeners fires, and only after the disconnect
            // task completes.
            task?.addOnSuccessListener {
                disconnectGoogleFitLiveData.postValue(Resource.success("success"))
            }?.addOnFailureListener {
                disconnectGoogleFitLiveData.postValue(
                    Resource.error(it.message, null)
                )
            } ?: disconnectGoogleFitLiveData.postValue(Resource.error("fail", null))

        }

    }
}
