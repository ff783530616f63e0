package com.garvora.flowfit.utilities

import com.amap.api.maps.model.LatLng

/**
 * 轨迹平滑：去掉重复的定位点，再按强度做若干遍卡尔曼滤波
 */
class PathSmoothTool {
    private var intensity = 3
    //过程噪声与测量噪声之比：越小越平滑
    private val noiseRatio = 0.5

    fun setIntensity(intensity: Int) {
        this.intensity = intensity
    }

    fun pathOptimize(originList: List<LatLng>): List<LatLng> {
        var path = originList.filterIndexed { i, p -> i == 0 || p != originList[i - 1] }
        repeat(intensity) { path = kalmanFilter(path) }
        return path
    }

    private fun kalmanFilter(list: List<LatLng>): List<LatLng> {
        if (list.size < 3) return list
        var lat = list[0].latitude
        var lng = list[0].longitude
        var p = 1.0
        return list.mapIndexed { i, point ->
            if (i > 0) {
                p += noiseRatio
                val k = p / (p + 1.0)
                lat += k * (point.latitude - lat)
                lng += k * (point.longitude - lng)
                p *= 1 - k
            }
            LatLng(lat, lng)
        }
    }
}
