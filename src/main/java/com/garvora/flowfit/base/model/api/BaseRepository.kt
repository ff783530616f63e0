package com.garvora.flowfit.base.model.api

import com.garvora.flowfit.base.model.bean.FlowFitResponse
import com.garvora.flowfit.base.model.bean.Result
import java.io.IOException

/**
 * 网络请求仓库基类
 */
open class BaseRepository {

    suspend fun <T> safeApiCall(call: suspend () -> Result<T>, errorMessage: String): Result<T> =
        try {
            call()
        } catch (e: Exception) {
            Result.Error(IOException(errorMessage, e))
        }

    /** code 200 为成功 */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> executeResponse(response: FlowFitResponse<out T?>): Result<T> =
        if (response.code == 200) Result.Success(response.data as Any) as Result<T>
        else Result.Error(IOException(response.msg))
}
