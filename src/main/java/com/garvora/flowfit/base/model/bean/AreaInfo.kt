/*
 * Serializable area record with country, state and city names and codes, plus add and update
 * times. isDelete has no default, so every caller must supply it.
 */
package com.garvora.flowfit.base.model.bean

import java.io.Serializable

data class AreaInfo(
    val addTime: Long? = 0,
    val addTimeStr: String? = "",
    val city: String = "",
    val cityCode: String ="",
    val country: String = "",
    val countryCode: String = "",
    val id: Int = 0,
    val state: String = "",
    val stateCode: String = "",
    val updateTime: Long = 0,
    val updateTimeStr: String ="",
    val isDelete:Int
):Serializable
