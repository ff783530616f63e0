/*
 * Fetches dial lists and dial style rows from DialRepository inside viewModelScope coroutines,
 * publishing each success or error as a Resource on its own LiveData for observers. It also passes
 * a local dial file to FreqChipManager for transfer.
 */
package com.garvora.flowfit.ui.dial

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.base.model.bean.Row
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel
import com.garvora.flowfitsdk.ble.control.FRKChannelType
import com.garvora.flowfitsdk.ble.control.FreqChipManager
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class DialViewModel(private val dialRepository: DialRepository) : BaseViewModel() {
    val dialLiveData = MutableLiveData<Resource<List<DialInfo>>?>()
    val dialStyleData = MutableLiveData<Resource<List<Row>?>>()
    fun loadDialType(keyword: String, type: String,product:String,page:String) {
        viewModelScope.launch {
            // page.toInt() runs before the repository call, so a non-numeric page throws inside
            // the coroutine and neither LiveData value is set; type only labels the log line.
            when (val result = dialRepository.getSystemDial(keyword,product,page.toInt())) {
                is Result.Success -> {
                    val data = result.data as List<DialInfo>
                    dialLiveData.value = Resource.success(data)
                    Logger.i("表盘数据${type}--> ${GsonUtils.toJson(data)}")
                }

                is Result.Error -> {
                    // An error replaces any earlier list with a null-data Resource, so observers
                    // must handle error state without a list.
                    dialLiveData.value = Resource.error(result.exception.message, null)
                }
            }
        }
    }

    fun getDialStyleSelect(ictype:String,width:String,height:String,page:String){
        viewModelScope.launch {
            // Same page parsing rule as loadDialType applies here.
            when (val result = dialRepository.getDialStyleSelect(ictype,width,height,page.toInt())) {
                is Result.Success -> {
                    val data = result.data as List<Row>
                    dialStyleData.value = Resource.success(data)
                    Logger.i("表盘分类以及表盘详情列表--> ${GsonUtils.toJson(data)}")
                }

                is Result.Error -> {
                    dialStyleData.value = Resource.error(result.exception.message, null)
                }
            }
        }
    }

    // Loads the dial bin file and starts the OTA transfer to the watch
    fun updateDialFile(filePath: String,type:FRKChannelType){
        // If getInstance() returns null the block is skipped and nothing is sent; the file and
        // channel type must be set before startOTA.
        FreqChipManager.getInstance()?.apply {
            readBinFile(filePath)
            setFrkType(type)
            startOTA()
        }

    }
}
