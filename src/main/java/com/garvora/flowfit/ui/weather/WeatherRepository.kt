/*
 * Fetches weather for a location, city name and language through the shared Retrofit service and
 * returns it as a Result. getWeather runs on the IO dispatcher, wraps the work in safeApiCall with
 * a fallback message, and branches on the Result that requestWeather gets from executeResponse: a
 * Success payload is reshaped into a WeatherBean, and any other Result is passed back unchanged.
 */
package com.garvora.flowfit.ui.weather

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.garvora.flowfit.base.model.api.BaseRepository
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.base.model.bean.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class WeatherRepository : BaseRepository() {

    suspend fun getWeather(location: String?, cityName: String?, lang: String?): Result<Any> =
        withContext(Dispatchers.IO) {
            safeApiCall({
                when (val response = requestWeather(location, cityName, lang)) {
                    is Result.Success -> {
                        // Rename the server's nowJson/dailyJson fields to the now/daily names WeatherBean expects
                        val jsonObject = JSONObject(GsonUtils.toJson(response.data))
                        // getJSONObject and getJSONArray throw when a key is missing, so a reply
                        // without nowJson or dailyJson fails inside the block given to
                        // safeApiCall.
                        jsonObject.put("now",jsonObject.getJSONObject("nowJson"))
                        jsonObject.put("daily",jsonObject.getJSONArray("dailyJson"))
                        jsonObject.remove("nowJson")
                        jsonObject.remove("dailyJson")
                        // The payload arrives typed as Any, so it is serialized and parsed again;
                        // the anonymous TypeToken gives Gson the WeatherBean target type.
                        val weatherBean:WeatherBean=GsonUtils.fromJson(jsonObject.toString(),object : TypeToken<WeatherBean>(){}.type)
                        Result.Success(weatherBean)
                    }
                    else -> response
                }
            }, "发生未知错误")
        }

    private suspend fun requestWeather(
        location: String?, cityName: String?, lang: String?
    ): Result<Any> {
        val response = FlowFitRetrofitClient.service.getWeatherByLocation(location, cityName, lang)
        return executeResponse(response)
    }

}
