/*
 * Fetches one page of online dial entries on the IO dispatcher and turns the server's raw rows
 * into DialInfo objects. getDialSelect calls the private getDialCenterList with the fixed "prod"
 * flag. That call goes through the Retrofit service and executeResponse. On Success it walks the
 * "rows" array and maps each row. Any other result is passed back unchanged. The whole path runs
 * inside safeApiCall, which is given a Chinese error message.
 */
package com.garvora.flowfit.ui.dial

import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.base.model.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class NetworkDialRepository : BaseRepository() {
    suspend fun getDialSelect(
        ictype: String,
        styleId: String,
        width: String,
        height: String,
        pageNow: Int
    ): Result<Any?> {
        return withContext(Dispatchers.IO) {
            safeApiCall(call = {
                val remoteDialList = mutableListOf<DialInfo>()
                val result = getDialCenterList("prod", ictype, styleId, width, height, pageNow)
                if (result is Result.Success) {
                    // The data is serialized back to JSON text and reparsed, so each row can be
                    // edited as a JSONObject. A missing "rows" key makes getJSONArray throw.
                    val dialRowJsonArray = JSONObject(GsonUtils.toJson(result.data)).getJSONArray("rows")
                    val length = dialRowJsonArray.length()
                    for (i in 0 until length) {
                        val rowJSON = dialRowJsonArray.getJSONObject(i)
                        // These three keys are dropped before the row is parsed, so Gson never
                        // reads them into DialInfo.
                        rowJSON.remove("createTime")
                        rowJSON.remove("updateTime")
                        rowJSON.remove("version")

                        val jsonStr = rowJSON.toString()
                        val dialInfo = GsonUtils.fromJson(jsonStr, DialInfo::class.java)
                        // The server key names differ from DialInfo's fields, so these are copied
                        // by hand: dialNo to code and remark to des. When a key is absent,
                        // optString gives "".
                        dialInfo.code = rowJSON.optString("dialNo", "")
                        dialInfo.cover = rowJSON.optString("cover", "")
                        dialInfo.url = rowJSON.optString("url", "")
                        dialInfo.des = rowJSON.optString("remark", "")
                        remoteDialList.add(dialInfo)
                    }
                    Result.Success(remoteDialList)
                } else {
                    // A non-success result is returned as-is, with no mapping.
                    result
                }
            }, errorMessage = "发生未知错误")
        }
    }

    private suspend fun getDialCenterList(
        debug: String,
        ictype: String,
        styleId: String,
        width: String,
        height: String,
        pageNow: Int
    ): Result<Any?> {
        val response = FlowFitRetrofitClient.service.getDialCenterList(debug, ictype, styleId, width, height, pageNow)
        return executeResponse(response)
    }
}
