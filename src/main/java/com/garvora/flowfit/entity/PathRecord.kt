package com.garvora.flowfit.entity

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng

/**
 * 一次运动的轨迹记录
 */
class PathRecord {
    var startPoint: LatLng? = null
    var endPoint: LatLng? = null
    var startTime: Long = 0
    //配速
    var distribution: Double = 0.0
    //原始定位点
    var pathLinePoints: MutableList<LatLng> = ArrayList()
    //平滑后的轨迹点
    val pathline: MutableList<LatLng> = ArrayList()
    val sppedList: MutableList<SportSpeedEntity> = ArrayList()
    //每公里配速（秒）
    val perKilometerSppedList: MutableList<Double> = ArrayList()

    //原始定位点的总距离（米）
    val distance_2: Double
        get() = pathLinePoints.zipWithNext { a, b -> AMapUtils.calculateLineDistance(a, b).toDouble() }.sum()

    fun addpoint(point: LatLng) {
        pathline.add(point)
    }

    fun addSpped(speed: SportSpeedEntity) {
        sppedList.add(speed)
    }

    fun addPerKilometerSpped(seconds: Double) {
        perKilometerSppedList.add(seconds)
    }
}
