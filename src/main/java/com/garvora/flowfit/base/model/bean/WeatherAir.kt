/*
 * Holds one air-quality record as seven non-null strings, with no value parsed.
 */
package com.garvora.flowfit.base.model.bean

import java.io.Serializable

data class WeatherAir(
    val aqi: String,
    val category: String,
    val fxDate: String,
    val level: String,
    val license: String,
    val primary: String,
    val sources: String
) : Serializable
