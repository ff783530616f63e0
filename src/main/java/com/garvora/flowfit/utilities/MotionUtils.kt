package com.garvora.flowfit.utilities

import com.amap.api.maps.model.LatLng

/**
 * 运动轨迹的存取（"纬度,经度;纬度,经度"）与卡路里
 */
object MotionUtils {

    fun amapLocationToString(location: LatLng): String = "${location.latitude},${location.longitude}"

    fun getLatLngPathLineString(list: List<LatLng>): String = list.joinToString(";") { amapLocationToString(it) }

    fun parseLatLngLocation(latLonStr: String): LatLng {
        val lat = latLonStr.substringBefore(",").trim().toDouble()
        val lng = latLonStr.substringAfter(",").trim().toDouble()
        return LatLng(lat, lng)
    }

    fun parseLatLngLocations(latLonStr: String): List<LatLng> =
        latLonStr.split(";").filter { it.isNotBlank() }.mapTo(ArrayList()) { parseLatLngLocation(it) }

    /**
     * 跑步消耗（千卡）= 体重(kg) × 距离(km) × 1.036
     */
    fun calculationCalorie(weight: Int, km: Double): Double = weight * km * 1.036
}
