/*
 * Fetches watch dial listings from the remote service on the IO dispatcher and reshapes successful
 * payloads into bean lists. Each public suspend function calls a private helper that issues the
 * Retrofit request through FlowFitRetrofitClient and converts the response with executeResponse,
 * all inside safeApiCall with a fallback error message. On success the untyped payload is
 * re-serialized with Gson so its rows can be mapped. Any other Result passes through unchanged.
 */
package com.garvora.flowfit.ui.dial

import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.base.model.bean.DialStyleBean
import com.garvora.flowfit.base.model.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class DialRepository : BaseRepository() {
    /**
     * Gives one page of system dials for a keyword and product; on success the Result holds an
     * ArrayList of DialInfo instead of the raw page.
     */
    suspend fun getSystemDial(
        keyword: String,
        product: String,
        page: Int
    ): Result<Any> {
        return withContext(Dispatchers.IO) {
            safeApiCall(
                {
                    val dialList = arrayListOf<DialInfo>()
                    // The four-argument call with "prod" first resolves to the private overload
                    // below, not to this function.
                    var sysDialInfoPage: Result<Any> =
                        getSystemDial(
                            "prod",
                            keyword,
                            product,
                            page
                        )

                    if (sysDialInfoPage is Result.Success<*>) {
                        // 获取到数据
                        val oriData: String = GsonUtils.toJson(sysDialInfoPage.data)
                        // getJSONArray throws a JSONException if "rows" is missing or is not an
                        // array.
                        val oriJson = JSONObject(oriData)
                        val dataList: JSONArray = oriJson.getJSONArray("rows")
                        val size = dataList.length()
                        for (i in 0 until size) {
                            val jsonObject: JSONObject = dataList.getJSONObject(i)
                            // These keys are removed before Gson parsing, so they never reach the
                            // DialInfo mapping.
                            jsonObject.remove("createTime")
                            jsonObject.remove("updateTime")
                            jsonObject.remove("version")

                            val dialInfo =
                                GsonUtils.fromJson(jsonObject.toString(), DialInfo::class.java)
                            // JSON names that differ from DialInfo's are copied by hand, dialNo to
                            // code and remark to des; a missing key gives "", so a row without
                            // remark gets des "".
                            dialInfo.code = jsonObject.optString("dialNo", "")
                            dialInfo.cover = jsonObject.optString("cover", "")
                            dialInfo.url = jsonObject.optString("url", "")
                            dialInfo.des = jsonObject.optString("remark", "")

                            dialList.add(dialInfo)
                        }

                        // An empty rows array yields an empty list, still wrapped as Success.
                        sysDialInfoPage = Result.Success(dialList)
                    }

                    sysDialInfoPage
                },
                "发生未知错误"
            )
        }
    }

    /**
     * Gives one page of dial styles for an ictype and screen width and height; on success the
     * Result holds only the parsed DialStyleBean's rows.
     */
    suspend fun getDialStyleSelect(
        ictype: String,
        width: String,
        height: String,
        page: Int
    ): Result<Any> {
        return withContext(Dispatchers.IO) {
            safeApiCall(
                {
                    var classifyDialInfoPage: Result<Any> =
                        getDialClassDetailsList(
                            "prod",
                            ictype,
                            width,
                            height,
                            page
                        )
                    if (classifyDialInfoPage is Result.Success<*>) {
                        // The untyped data is turned back into JSON so Gson can parse it as a
                        // DialStyleBean.
                        val jsonData = GsonUtils.toJson(classifyDialInfoPage.data)
                        classifyDialInfoPage =
                            Result.Success(
                                GsonUtils.fromJson<DialStyleBean>(
                                    jsonData,
                                    DialStyleBean::class.java
                                ).rows
                            )
                    }
                    classifyDialInfoPage
                },
                "发生未知错误"
            )
        }

    }

    /**
     * Sends the request with the given debug value and hands the raw response to executeResponse
     * to become a Result.
     */
    private suspend fun getSystemDial(
        debug: String,
        keyword: String,
        product: String,
        pageNow: Int
    ): Result<Any> {
        val response = FlowFitRetrofitClient.service.getSystemDial(debug, keyword, product, pageNow)
        return executeResponse(response)
    }

    private suspend fun getDialClassDetailsList(
        debug: String,
        ictype: String,
        width: String,
        height: String,
        pageNow: Int
    ): Result<Any> {
        val response =
            FlowFitRetrofitClient.service.getDialClassDetailsList(debug, ictype, width, height, pageNow)
        return executeResponse(response)
    }
}
