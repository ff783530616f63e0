/*
 * Gives the UI two actions: loading online dial lists and sending a dial file to the watch.
 * loadDialType runs the repository call in viewModelScope and posts to dialLiveData. Success posts
 * the list and Error posts the exception message. Any other result posts nothing. updateDialFile
 * drives the FreqChipManager singleton: it reads the file, sets the channel type, then starts OTA.
 */
package com.garvora.flowfit.ui.dial

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel
import com.garvora.flowfitsdk.ble.control.FRKChannelType
import com.garvora.flowfitsdk.ble.control.FreqChipManager
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

// 在线表盘样式
class NetworkDialViewModel(private val dialRepository: NetworkDialRepository) : BaseViewModel() {
    val dialLiveData: MutableLiveData<Resource<List<DialInfo>>> = MutableLiveData()

    fun loadDialType(ictype: String, styleId: String, width: String, height: String, page: String) {
        viewModelScope.launch {
            // page must be an integer string such as "1". Otherwise toInt throws inside the
            // coroutine.
            val result = dialRepository.getDialSelect(ictype, styleId, width, height, page.toInt())
            if (result is Result.Success<*>) {
                // This unchecked cast relies on getDialSelect always returning a List of DialInfo
                // on success.
                val dialList = result.data as List<DialInfo>
                dialLiveData.value = Resource.success(dialList)
                Logger.i("表盘中心子分类列表--> " + GsonUtils.toJson(dialList))
            } else if (result is Result.Error) {
                dialLiveData.value = Resource.error(result.exception.message, null)
            }
        }
    }

    // OTA升级
    fun updateDialFile(filePath: String, type: FRKChannelType) {
        val freqChipManager = FreqChipManager.getInstance()
        // If getInstance returns null, the whole upload is skipped without any result.
        freqChipManager?.apply {
            // The file is read and frkType is set before startOTA, so OTA starts with both in
            // place.
            readBinFile(filePath)
            frkType = type
            startOTA()
        }
    }
}
