package com.garvora.flowfit.ui.about

import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.Result

class AboutRepository : BaseRepository() {

    suspend fun getProtocolUrl(languageCode: String, type: String): Result<String> =
        safeApiCall({ requestProtocolUrl(languageCode, type) }, "发生未知错误")

    private suspend fun requestProtocolUrl(languageCode: String, type: String): Result<String> {
        val response = FlowFitRetrofitClient.service.getProtocolUrl(languageCode, type)
        return when (val result = executeResponse(response)) {
            is Result.Success -> Result.Success(result.data.toString())
            is Result.Error -> result
        }
    }
}
