/*
 * Asks the firmware repository whether a newer firmware exists for a given version and broadcast
 * ID, and publishes the outcome through firmwareVersionLiveData as a Resource. Observers first get
 * a loading state, then one of three things: a FirmwareBean built from the server's JSON, a
 * success with null data when no update is flagged, or an error carrying the exception message.
 * Device info handling comes from the DeviceInfoViewModel base, which receives the same device
 * repository.
 */
package com.garvora.flowfit.ui.firmware

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.base.model.bean.FirmwareBean
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.entity.Resource
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * deviceInfoRepository goes to the base class, and firmwareRepository serves only the update
 * check.
 */
class FirmwareViewModel(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val firmwareRepository: FirmwareRepository
) : DeviceInfoViewModel(deviceInfoRepository) {

    /**
     * A success whose data is null means the server reported no update, not a failed request.
     */
    val firmwareVersionLiveData = MutableLiveData<Resource<FirmwareBean>>()

     fun loadFirmwareVersion(version: String, broadcastID: String) {
         // postValue hands each state to the main thread, and a later post replaces one not yet
         // delivered, so observers may never see the loading state.
         viewModelScope.launch {
             firmwareVersionLiveData.postValue(Resource.loading(null))
             val result = firmwareRepository.checkFirmwareVersion(version, broadcastID)
             Logger.e("resultFromService-->${result}")
             if (result is Result.Success) {
                 // The success payload is parsed as JSON text, and JSONObject and its typed
                 // getters throw JSONException on malformed text or a missing or mistyped key.
                 val jsonobject = JSONObject((result.data as String).toString())
                 val bef: Boolean = jsonobject.getBoolean("update")
                 // The other fields are read only when "update" is true, so for example
                 // {"update":false} leads to success(null).
                 if (bef) {
                     val id = jsonobject.getInt("id")
                     val des = jsonobject.getString("des")
                     val product_id = jsonobject.getInt("product_id")
                     val url = jsonobject.getString("url")
                     val newVersion = jsonobject.getString("des")
                     val is_del = jsonobject.getInt("is_del")
                     val product_id2 = jsonobject.getInt("product_id").toString()
                     val model = jsonobject.getString("model")
                     // Fields that the response doesn't supply get fixed values: type "1", zero
                     // numbers and empty time strings.
                     val bean = FirmwareBean(
                         id = id,
                         remark = des,
                         productID = product_id,
                         type = "1",
                         url = url,
                         platform = 0,
                         version = newVersion,
                         enforce = 0,
                         updateTime = 0,
                         addTimeStr = "",
                         addTime = 0,
                         updateTimeStr = "",
                         isDelete = is_del,
                         name = model,
                         broadcastID = product_id2
                     )
                     firmwareVersionLiveData.postValue(Resource.success(bean))
                 } else {
                     firmwareVersionLiveData.postValue(Resource.success(null))
                 }
             } else if (result is Result.Error) {
                 // Only the exception message is passed on, and the data is null.
                 firmwareVersionLiveData.postValue(Resource.error(result.exception.message, null))
             }
         }
     }
}
