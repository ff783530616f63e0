/*
 * Loads the question URL in viewModelScope and publishes its state through LiveData: first
 * loading, then success with the URL, or error with the exception message and no data.
 */
package com.garvora.flowfit.ui.question

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel
import kotlinx.coroutines.launch

class QuestionViewModel(private val repository: QuestionRepository) : BaseViewModel() {
    private val questionUrl = MutableLiveData<Resource<String>>()

    fun loadQuestionUrl() {
        viewModelScope.launch {
            // postValue lets the coroutine publish updates, but observers may see only the latest
            // of values posted in quick succession.
            questionUrl.postValue(Resource.loading(null))
            when (val result = repository.getQuestionUrl()) {
                is Result.Success -> questionUrl.postValue(Resource.success(result.data))
                is Result.Error -> questionUrl.postValue(Resource.error(result.exception.message, null))
            }
        }
    }

    val questionUrlLiveData: LiveData<Resource<String>> get() = questionUrl

}
