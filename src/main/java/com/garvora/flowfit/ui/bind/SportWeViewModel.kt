/*
 * Exposes two WeChat device operations to the UI as LiveData streams: fetching a QR code and
 * updating device info. Each call launches a coroutine in viewModelScope, posts a loading
 * Resource, awaits the repository, then posts success or error, so observers see a loading value
 * followed by a result.
 */
package com.garvora.flowfit.ui.bind

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.base.model.bean.WxDeviceInfo
import com.garvora.flowfit.base.model.bean.WxDeviceQrCode
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel

import kotlinx.coroutines.launch

class SportWeViewModel(private val weChatRepository: WeChatRepository) : BaseViewModel() {

    val wechatQrdataLiveData = MutableLiveData<Resource<WxDeviceQrCode?>>()
    val updateWeChatdataLiveData = MutableLiveData<Resource<String?>>()

    fun getWeChatQrCode() {
        viewModelScope.launch {
            wechatQrdataLiveData.postValue(Resource.loading(null))
            val result = weChatRepository.getWeChatQRCode()
            if (result is Result.Success) {
                // The success payload is cast to String and parsed as JSON into WxDeviceQrCode; a
                // payload of any other type throws a ClassCastException at this cast.
                val qrCode = GsonUtils.fromJson<WxDeviceQrCode>(
                    result.data as String,
                    WxDeviceQrCode::class.java
                )
                wechatQrdataLiveData.postValue(Resource.success(qrCode))
            } else if (result is Result.Error) {
                // Only the exception message reaches observers, with null data; a Result that is
                // neither Success nor Error leaves the loading value as the last posted state.
                wechatQrdataLiveData.postValue(Resource.error(result.exception.message, null))
            }
        }
    }

    fun updateWxDevice(wxDeviceInfo: WxDeviceInfo) {
        viewModelScope.launch {
            updateWeChatdataLiveData.postValue(Resource.loading(null))
            val result = weChatRepository.updateWeChatDevice(wxDeviceInfo)
            if (result is Result.Success) {
                updateWeChatdataLiveData.postValue(Resource.success(result.data))
            } else if (result is Result.Error) {
                updateWeChatdataLiveData.postValue(Resource.error(result.exception.message, null))
            }
        }
    }
}
