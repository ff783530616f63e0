/*
 * Fetches the question URL from the old service with an empty first argument and "chinese",
 * unwrapping the reply through executeResponse inside safeApiCall with an empty message.
 */
package com.garvora.flowfit.ui.question

import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.Result

class QuestionRepository : BaseRepository() {

    suspend fun getQuestionUrl(): Result<String> =
            safeApiCall({ requestQuestionUrl() }, "")

    private suspend fun requestQuestionUrl(): Result<String> {
        val response = FlowFitRetrofitClient.serviceOld.getQuestionUrl("", "chinese")
        return executeResponse(response)
    }
}
