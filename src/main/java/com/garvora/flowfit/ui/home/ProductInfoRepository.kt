/*
 * Fetches product records from the FlowFit Retrofit service and turns them into filtered
 * ProductInfo lists. Both getProductInfo overloads switch to Dispatchers.IO, run the request
 * inside safeApiCall with a fixed error message, and read the "rows" array out of a successful
 * response. Each row is mapped by parseProcInfo and then kept or dropped by broadcast ID or by
 * device update ID. getProductList hands its work to ProductInfoRepositoryGetProductListClosure2,
 * together with this repository and the paging arguments.
 */
package com.garvora.flowfit.ui.home

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.TimeUtils
import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.entity.ProductInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ProductInfoRepository : BaseRepository() {


    /**
     * 获取产品信息
     */
    suspend fun getProductInfo(broadcastID: String = ""): Result<Any> {
        return withContext(Dispatchers.IO) {
            safeApiCall(call = {
                val datas = ArrayList<ProductInfo>()
                val listResult = requestProductInfo(broadcastID)
                if (listResult is Result.Success) {
                    if (ObjectUtils.isNotEmpty(listResult.data)) {
                        // The untyped data is serialized back to JSON with Gson so that org.json
                        // can read it; getJSONArray throws JSONException when the payload has no
                        // "rows" array.
                        val rows = JSONObject(GsonUtils.toJson(listResult.data)).getJSONArray("rows")
                        for (i in 0 until rows.length()) {
                            val jsonObject = rows.getJSONObject(i)

                            val info = parseProcInfo(jsonObject)
                            // The match is case-sensitive, so with the default empty broadcastID
                            // only rows whose broadcastId is missing or empty are kept.
                            if (broadcastID.equals(info.broadcastID, false)) {
                                datas.add(info)
                            }
                        }
                    }
                    // An empty payload still gives Success with an empty list, while a non-success
                    // result from requestProductInfo is returned unchanged.
                    return@safeApiCall Result.Success(datas)
                }
                return@safeApiCall listResult
            }, errorMessage = "发生未知错误")
        }
    }

    /**
     * 获取产品更新列表
     */
    suspend fun getProductInfo(broadcastID: String = "", deviceID: String = ""): Result<Any> {
        return withContext(Dispatchers.IO) {
            safeApiCall(call = {
                val datas = ArrayList<ProductInfo>()
                val listResult = requestProductInfo(broadcastID)
                if (listResult is Result.Success) {
                    if (ObjectUtils.isNotEmpty(listResult.data)) {
                        val rows = JSONObject(GsonUtils.toJson(listResult.data)).getJSONArray("rows")
                        for (i in 0 until rows.length()) {
                            val jsonObject = rows.getJSONObject(i)

                            val info = parseProcInfo(jsonObject)
                            // The device filter applies only when both the requested deviceID and
                            // the row's levelId are non-empty; otherwise the row is always added.
                            if (deviceID?.isNotEmpty() == true && info.deviceUpdateID.isNotEmpty()) {
                                // The IDs are compared as integers, so "07" matches "7"; a
                                // non-numeric value on either side throws NumberFormatException.
                                if (deviceID.toInt() == info.deviceUpdateID.toInt()) {
                                    datas.add(info)
                                }
                            } else {
                                datas.add(parseProcInfo(jsonObject))
                            }
                        }
                    }
                    return@safeApiCall Result.Success(datas)
                }
                return@safeApiCall listResult
            }, errorMessage = "发生未知错误")
        }
    }

    private suspend fun requestProductInfo(broadcastID: String = ""): Result<Any> {
        val response = FlowFitRetrofitClient.service.getProductInfo(broadcastID)
        // The raw Retrofit response is turned into a Result by BaseRepository.executeResponse.
        return executeResponse(response)
    }

    /**
     * 获取产品列表
     */
    suspend fun getProductList(
        broadcastID: String = "",
        keyword: String = "",
        pageNow: Int = 1,
        pageSize: Int = 200
    ): Result<Any> {
        return withContext(
            Dispatchers.IO,
            ProductInfoRepositoryGetProductListClosure2(this, broadcastID, keyword, pageNow, pageSize)
        )
    }

    /**
     * This defaults to a page size of 500, whereas getProductList defaults to 200.
     */
    internal suspend fun requestProductList(
        broadcastID: String = "",
        keyword: String = "",
        pageNow: Int = 1,
        pageSize: Int = 500
    ): Result<Any> {
        val response = FlowFitRetrofitClient.service.productSelectList(
            broadcastID,
            keyword,
            pageNow,
            pageSize
        )
        return executeResponse(response)
    }

    /**
     * 解析产品详情
     */
    internal fun parseProcInfo(jsonObject: JSONObject): ProductInfo {
        val infoType = ProductInfoRepositoryParseProcInfoProductInfoClosure().type
        // Deserializing "{}" gives a blank ProductInfo whose fields are then set one by one from
        // the row.
        val info = GsonUtils.fromJson<ProductInfo>("{}", infoType)
        // Each optInt and optString call falls back to the given default when the key is missing
        // or cannot be converted, so a sparse row still parses.
        info.lostRemain = jsonObject.optInt("isLost", 0)
        info.chip = jsonObject.optString("chip", "")
        info.heartRate24 = jsonObject.optInt("isXl", 0)
        info.bodyTemperature24 = jsonObject.optInt("isTw", 0)
        info.customID = jsonObject.optString("customerId", "")
        info.bloodPressure = jsonObject.optInt("isBlood", 0)
        info.broadcastID = jsonObject.optString("broadcastId", "")
        info.timeType = jsonObject.optInt("timeType", 0)
        info.unitType = jsonObject.optInt("unitType", 0)
        info.defaultLang = jsonObject.optString("languageId", "")
        info.delete = jsonObject.optInt("delFlag", 0)
        info.wall = jsonObject.optInt("isBackground", 0)
        info.remark = jsonObject.optString("des", "")
        info.showDial = jsonObject.optInt("showDial", 0)
        info.showContacts = jsonObject.optInt("showContacts", 0)
        info.url = jsonObject.optString("url", "")
        info.model = jsonObject.optString("model", "")
        // The server time must match "yyyy-MM-dd HH:mm:ss"; an empty or unparseable string yields
        // -1 from TimeUtils.
        info.updateTime = TimeUtils.string2Millis(jsonObject.optString("updateTime", ""), "yyyy-MM-dd HH:mm:ss")
        info.deviceUpdateID = jsonObject.optString("levelId", "")
        info.protocol = jsonObject.optString("protocol", "")
        // name reuses the "model" key, just as picture at the later line reuses "url".
        info.name = jsonObject.optString("model", "")
        info.screenWidth = jsonObject.optInt("screenWidth", 0)
        info.screenHeight = jsonObject.optInt("screenHeight", 0)
        info.picture = jsonObject.optString("url", "")
        info.supportWoman = jsonObject.optInt("supportWoman", 0)
        info.notDisturbMode = jsonObject.optInt("notDisturbMode", 0)
        info.showDial = jsonObject.optInt("showDial", 0)
        info.showSysDial = jsonObject.optInt("showSysDial", 0)

        return info
    }
}
