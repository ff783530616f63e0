/*
 * Fetches product details and watch-dial lists through two repositories inside viewModelScope and
 * publishes each outcome as a Resource on its own LiveData. The DeviceInfoViewModel base receives
 * the first constructor argument. Each load call starts an independent coroutine, so overlapping
 * calls publish in completion order.
 */
package com.garvora.flowfit.ui.fit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.entity.ProductInfo
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.ui.dial.DialRepository
import com.garvora.flowfit.ui.home.ProductInfoRepository
import com.garvora.flowfit.utilities.AppPreferences
import com.orhanobut.logger.Logger

import kotlinx.coroutines.launch

class FitViewModel(
    deviceInfoRepository: DeviceInfoRepository,
    private val productRepository: ProductInfoRepository,
    private val dialRepository: DialRepository
) : DeviceInfoViewModel(deviceInfoRepository) {

    //产品信息
    val productLiveData = MutableLiveData<Resource<ProductInfo>>()
    //新的产品信息
    val productLiveDataNew = MutableLiveData<Resource<List<ProductInfo>>>()
    /**
     * Holds one page of system dials, or an error with no data; nothing here posts a loading state
     * to it.
     */
    val dialLiveData = MutableLiveData<Resource<List<DialInfo>>>()

    /**
     * Posts loading first, then the first product of the result or an error, so an empty list is
     * reported as an error rather than a success.
     */
    fun loadProductInfo(broadcastID: String, deviceID: String = "") {
        viewModelScope.launch {
            productLiveData.postValue(Resource.loading(null))
            when (val result = productRepository.getProductInfo(broadcastID)) {
                is Result.Success -> (result.data as MutableList<ProductInfo>).let {
                    if (ObjectUtils.isNotEmpty(it) && it.size > 0) {
                        // Caches the chosen product as JSON in preferences before publishing it,
                        // so the stored copy matches what observers receive.
                        AppPreferences.productInfo = GsonUtils.toJson(it[0])
                        productLiveData.postValue(Resource.success(it[0]))
                    } else {
                        productLiveData.postValue(Resource.error("找不到数据", null))
                    }
                }
                is Result.Error -> {
                    productLiveData.postValue(Resource.error(result.exception.message, null))
                }
            }
        }
    }

    fun loadDialType(keyword: String, type: String, product: String, page: String) {
        viewModelScope.launch {
            // The page is parsed with toInt, so a value such as "1a" throws NumberFormatException
            // before reaching the repository; type is not sent and only appears in the log.
            when (val result = dialRepository.getSystemDial(keyword, product, page.toInt())) {
                is Result.Success -> (result.data as List<DialInfo>).let {
                    dialLiveData.setValue(Resource.success(it))
                    Logger.i("表盘数据$type--> ${GsonUtils.toJson(it)}")
                }
                is Result.Error -> dialLiveData.setValue(Resource.error(result.exception.message, null))
            }
        }
    }

}
