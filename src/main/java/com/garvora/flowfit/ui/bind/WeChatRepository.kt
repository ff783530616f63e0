/*
 * Wraps three WeChat device-binding service calls (fetching a device id, updating bind state, and
 * looking up a binding by MAC) so each public method hands its private request to the base class's
 * safeApiCall with the same fixed error message, and each request passes the raw service response
 * to executeResponse to build the Result<String>.
 */
package com.garvora.flowfit.ui.bind

import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.base.model.bean.WxDeviceInfo

class WeChatRepository : BaseRepository() {

    /**
     * The QR-code string is whatever executeResponse extracts from the getWxDeviceId response.
     */
    suspend fun getWeChatQRCode(): Result<String> = safeApiCall(
        call = { requestWeChatQRCode() },
        errorMessage = "发生未知错误"
    )

    private suspend fun requestWeChatQRCode(): Result<String> {
        val response = FlowFitRetrofitClient.service.getWxDeviceId()
        return executeResponse(response)
    }

    suspend fun updateWeChatDevice(wxDeviceInfo: WxDeviceInfo): Result<String> = safeApiCall(
        call = { requestWeChatDevice(wxDeviceInfo) },
        errorMessage = "发生未知错误"
    )

    private suspend fun requestWeChatDevice(wxDeviceInfo: WxDeviceInfo): Result<String> {
        val response = FlowFitRetrofitClient.service.updateDeviceBindState(wxDeviceInfo)
        return executeResponse(response)
    }

    /**
     * The mac value is forwarded unchanged to getWxBindInfoByMac.
     */
    suspend fun queryDeviceBind(mac: String): Result<String> = safeApiCall(
        call = { requestqueryDeviceBind(mac) },
        errorMessage = "发生未知错误"
    )

    private suspend fun requestqueryDeviceBind(mac: String): Result<String> {
        val response = FlowFitRetrofitClient.service.getWxBindInfoByMac(mac)
        return executeResponse(response)
    }

}
