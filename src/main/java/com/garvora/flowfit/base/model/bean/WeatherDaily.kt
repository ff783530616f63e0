package com.garvora.flowfit.base.model.bean

import java.io.Serializable

/** 逐日天气预报 */
data class WeatherDaily(
    val fxDate: String? = null,
    val humidity: String? = null,
    val iconDay: String? = null,
    val tempMax: String? = null,
    val tempMin: String? = null,
    val uvIndex: String? = null
) : Serializable
