/*
 * Wraps a paged product-list request as a suspend function of a CoroutineScope, run through the
 * repository's safeApiCall. On success it serializes the response data back to JSON, walks its
 * "rows" array and parses each row with parseProcInfo, filtering by the stored device ID. A
 * non-Success result is passed on cast to Result.Error.
 */
package com.garvora.flowfit.ui.home

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.entity.ProductInfo
import com.garvora.flowfit.utilities.AppPreferences
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

internal class ProductInfoRepositoryGetProductListClosure2(
    private val repository: ProductInfoRepository,
    private val broadcastID: String,
    private val keyword: String,
    private val pageNow: Int,
    private val pageSize: Int
) : suspend (CoroutineScope) -> Result<MutableList<ProductInfo>> {

    override suspend fun invoke(scope: CoroutineScope): Result<MutableList<ProductInfo>> {
        return repository.safeApiCall(
            call = {
                val ll = ArrayList<ProductInfo>()
                val r = repository.requestProductList(broadcastID,keyword,pageNow, pageSize)
                if (r is Result.Success) {
                    if (ObjectUtils.isNotEmpty(r.data)) {
                        // The data object is round-tripped through Gson to reach its "rows" array;
                        // a missing "rows" key makes getJSONArray throw.
                        val jsonArray: JSONArray =
                            JSONObject(GsonUtils.toJson(r.data)).getJSONArray("rows")
                        val count = jsonArray.length()
                        for (i in 0 until count) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val pdID = AppPreferences.deviceID
                            val product = repository.parseProcInfo(jsonObject)
                            // Only filter by device when both IDs are known
                            if (pdID != null && pdID.isNotEmpty() && product.deviceUpdateID.isNotEmpty()){
                                // IDs are compared as integers, so "7" and "007" match; a
                                // non-numeric ID makes toInt throw.
                                if (pdID.toInt() == product.deviceUpdateID.toInt()) {
                                    ll.add(product)
                                }
                            }else{
                                // A row is kept unfiltered when either ID is null or empty, so
                                // with no stored device ID every row is returned.
                                ll.add(repository.parseProcInfo(jsonObject))
                            }
                        }
                    }
                    // An empty or missing payload still yields Success with an empty list.
                    Result.Success(ll)
                } else r as Result.Error
            },
            errorMessage = "发生未知错误")
    }
}
