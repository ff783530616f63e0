/*
 * Supplies area data from two sources: a remote area list fetched through the Retrofit service,
 * and Area rows kept in the local database, filtered by country, state and language. Remote
 * requests go getAreaList → requestAreaList → executeResponse, with the call handed to safeApiCall
 * together with a fixed error message. Each local method moves to Dispatchers.IO before calling
 * the area DAO. The class keeps no state of its own between calls.
 */
package com.garvora.flowfit.ui.area

import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.AreaBean
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.db.data.area.Area
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AreaRepository : BaseRepository(){
    suspend fun getAreaList(
        limit: String = "",
        listType: String = "",
        page: String = "",
        t: String = ""
    ): Result<AreaBean?> {
        // The request is passed as a lambda so that safeApiCall decides when it runs and builds
        // the Result.
        return safeApiCall(
            call = { requestAreaList(limit, listType, page, t) },
            errorMessage = "发生未知错误"
        )
    }


    private suspend fun requestAreaList(
        limit: String = "",
        listType: String = "",
        page: String = "",
        t: String = ""
    ): Result<AreaBean?> {
        val response =
            FlowFitRetrofitClient.service.getAreaList(limit, listType)
        // executeResponse turns the raw service response into the Result type that getAreaList
        // returns.
        return executeResponse(response)
    }

    //========================本地数据库===============================
    suspend fun getLocalAreaCountry(language: String): List<Area> {
        // The query runs on the IO dispatcher, so a caller on the main thread is not blocked by
        // database access.
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).areaDao().getCountryList(language)
        }
    }

    suspend fun getLocalAreaState(countryCode: String, language: String): List<Area> {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).areaDao()
                .getStateList(countryCode, language)
        }
    }

    suspend fun getLocalAreaCity(
        countryCode: String,
        stateCode: String,
        language: String
    ): List<Area> {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).areaDao()
                .getCityList(countryCode, stateCode, language)
        }
    }

    /**
     * Overload without a state code; language is passed by name, so the DAO call supplies no state
     * argument.
     */
    suspend fun getLocalAreaCity(
        countryCode: String,
        language: String,
    ): List<Area> {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).areaDao()
                .getCityList(countryCode, language = language)
        }
    }

    /**
     * Returns the List<Long> produced by the DAO's insert unchanged.
     */
    suspend fun insertAreas(areas: List<Area>): List<Long> {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).areaDao().insertAreas(areas)
        }
    }

    suspend fun deleteAreas() {
        // The result of withContext here is Unit, so returning it matches the function's implicit
        // Unit return type.
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).areaDao().deleteAllArea()
        }
    }
}
