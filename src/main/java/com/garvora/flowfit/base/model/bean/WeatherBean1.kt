/*
 * Serializable weather record whose fields are all non-null with no defaults, so each one must be
 * supplied.
 */
package com.garvora.flowfit.base.model.bean

import java.io.Serializable
import java.util.Date

data class WeatherBean1(
    val date: Date,
    val city_name: String,
    val createTime: Date,
    val now: WeatherNowBean,
    val id: Int,
    val lang: String,
    val daily: List<WeatherDaily>
) : Serializable
