package com.garvora.flowfit.entity

/**
 * 一个定位点（纬度、经度）
 */
data class SNLocation(val latitude: Double, val longitude: Double)
