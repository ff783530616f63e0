/*
 * Holds one location record: country, state and city names with their codes, add and update times
 * as numbers and strings, a delete flag and language.
 */
package com.garvora.flowfit.db.data.area

data class Area (

    val id:Int,

    val country: String? = "",
    val state: String? = "",
    val city: String? = "",
    val stateCode: String? = "",
    val cityCode: String? = "",
    val countryCode: String? = "",
    val addTime : Long? = 0,
    val updateTime : Long? = 0,
    val addTimeStr :String? = "",
    val updateTimeStr :String? = "",
    val isDelete:Int,
    val language: String,

)
