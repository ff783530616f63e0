/*
 * Queries the firmware-version endpoint with a version and a broadcast ID and returns a Result of
 * String. checkFirmwareVersion moves the work onto the IO dispatcher and wraps it in safeApiCall
 * with a fallback error message. requestFirmwareVersion issues the Retrofit call and passes the
 * response to executeResponse.
 */
package com.garvora.flowfit.ui.firmware

import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirmwareRepository : BaseRepository() {
    
    suspend fun checkFirmwareVersion(
        version: String,
        broadcastID: String
    ): Result<String> {
        return withContext(Dispatchers.IO) {
            safeApiCall(
                call = { requestFirmwareVersion(version, broadcastID) },
                errorMessage = "发生未知错误"
            )
        }
    }

    private suspend fun requestFirmwareVersion(
        version: String,
        broadcastID: String
    ): Result<String> {
        val request = FlowFitRetrofitClient.service.checkFirmwareVersion(version, broadcastID)
        return executeResponse(request)
    }
}
