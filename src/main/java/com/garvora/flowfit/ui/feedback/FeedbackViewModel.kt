/*
 * Exposes the loading state of the two feedback URLs to the UI. Each load method posts loading,
 * then calls the matching repository method inside viewModelScope. It then posts success with the
 * URL or error with the exception message. The mutable fields are public alongside their read-only
 * LiveData views.
 */
package com.garvora.flowfit.ui.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel

import kotlinx.coroutines.launch

class FeedbackViewModel(private val repository: FeedbackRepository) : BaseViewModel() {

    val feedbackUrl = MutableLiveData<Resource<String>>()
    val myFeedbackUrl = MutableLiveData<Resource<String>>()

    val feedbackUrlLiveData: LiveData<Resource<String>>
        get() = feedbackUrl

    val myFeedbackUrlLiveData: LiveData<Resource<String>>
        get() = myFeedbackUrl

    fun loadFeedbackUrl(deviceId: String) {
        viewModelScope.launch {
            // postValue dispatches to the main thread. If the result is posted before this loading
            // value is delivered, observers may see only the result.
            feedbackUrl.postValue(Resource.loading(null))
            when (val response = repository.getFeedbackUrl(deviceId)) {
                is Result.Success -> {
                    feedbackUrl.postValue(Resource.success(response.data))
                }
                is Result.Error -> {
                    // Error carries no data, and the message is null if the exception has none.
                    feedbackUrl.postValue(Resource.error(response.exception.message, null))
                }
            }
        }
    }

    fun loadMyFeedbackUrl(deviceId: String) {
        viewModelScope.launch {
            myFeedbackUrl.postValue(Resource.loading(null))
            when (val response = repository.getMyFeedbackUrl(deviceId)) {
                is Result.Success -> {
                    myFeedbackUrl.postValue(Resource.success(response.data))
                }
                is Result.Error -> {
                    myFeedbackUrl.postValue(Resource.error(response.exception.message, null))
                }
            }
        }
    }
}
