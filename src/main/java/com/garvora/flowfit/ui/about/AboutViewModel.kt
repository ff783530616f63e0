/*
 * Fetches a protocol URL from the repository on the view model's coroutine scope and reports each
 * stage through protocolLiveData as a Resource. A loading value is posted first, then either
 * success with the URL or error with the exception message.
 */
package com.garvora.flowfit.ui.about

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel

import kotlinx.coroutines.launch

class AboutViewModel(private val aboutRepository: AboutRepository): BaseViewModel() {
    val protocolLiveData=MutableLiveData<Resource<String>>()
    fun loadDProtocolUrl(languageCode:String,type:String){
        viewModelScope.launch {
            protocolLiveData.postValue(Resource.loading(null))
            // Any Result that is neither Success nor Error posts nothing more, so observers stay
            // on the loading value.
            when (val result=aboutRepository.getProtocolUrl(languageCode,type)){
                is Result.Success->protocolLiveData.postValue(Resource.success(result.data))
                is Result.Error->protocolLiveData.postValue(Resource.error(result.exception.message,null))
                else->{
                }
            }
        }
    }
}
