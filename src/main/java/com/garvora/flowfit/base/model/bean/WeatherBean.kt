/*
 * Serializable weather data for one location, split into two groups of fields.
 */
package com.garvora.flowfit.base.model.bean

import java.io.Serializable

/**
 * Only weatherForecastEntityList and weatherNowEntity lack defaults, so every caller must pass
 * both; the others default to null.
 */
data class WeatherBean(
    val locationId: String? = null,
    val locationName: String? = null,
    val updateTime: String? = null,
    val weatherForecastEntityList: List<WeatherForecast>,
    val weatherNowEntity: WeatherNow,

    val date: String? = null,
    val cityName: String? = null,
    val createTime: String? = null,
    val now: WeatherNowBean? = null,
    val id: Int? = null,
    val lang: String? = null,
    val daily: List<WeatherDaily>? = null

) : Serializable
