/*
 * Fetches two different feedback URLs for a device ID. Each public method passes its private
 * request to safeApiCall as a lambda. Each private request calls serviceOld and converts the
 * response into a Result<String> through executeResponse.
 */
package com.garvora.flowfit.ui.feedback

import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.Result

class FeedbackRepository : BaseRepository() {
    suspend fun getFeedbackUrl(deviceId: String): Result<String> {
        // The request is passed as a lambda rather than invoked, so safeApiCall controls when it
        // runs.
        return safeApiCall(call = { requestFeedbackUrl(deviceId) }, errorMessage = "")
    }

    private suspend fun requestFeedbackUrl(deviceId: String): Result<String> {
        val response = FlowFitRetrofitClient.serviceOld.getFeedbackUrl(deviceId)
        return executeResponse(response)
    }

    suspend fun getMyFeedbackUrl(deviceId: String): Result<String> {
        return safeApiCall(call = { requestMyFeedbackUrl(deviceId) }, errorMessage = "")
    }

    private suspend fun requestMyFeedbackUrl(deviceId: String): Result<String> {
        val response = FlowFitRetrofitClient.serviceOld.getMyFeedbackUrl(deviceId)
        return executeResponse(response)
    }

}
