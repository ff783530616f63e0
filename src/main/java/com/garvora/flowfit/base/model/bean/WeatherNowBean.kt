package com.garvora.flowfit.base.model.bean

import java.io.Serializable

/** 实时天气 */
data class WeatherNowBean(
    var icon: String? = null,
    val temp: String? = null
) : Serializable
