package com.garvora.flowfit.entity

import com.amap.api.maps.model.LatLng

/**
 * 定位点及其定位时间（毫秒）
 */
data class CustomLatLngs(val latLng: LatLng?, val currentTime: Long)
