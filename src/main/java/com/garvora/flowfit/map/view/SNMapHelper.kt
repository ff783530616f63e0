package com.garvora.flowfit.map.view

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.garvora.flowfit.entity.SNLocation

class SNMapHelper {
    /**
     * 两点间的直线距离（米）
     */
    fun calculateLineDistance(start: SNLocation, end: SNLocation): Double =
        AMapUtils.calculateLineDistance(LatLng(start.latitude, start.longitude), LatLng(end.latitude, end.longitude)).toDouble()
}
