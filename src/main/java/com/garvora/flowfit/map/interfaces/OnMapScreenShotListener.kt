/*
 * Callback that receives a screenshot of the map as a Bitmap.
 */
package com.garvora.flowfit.map.interfaces

import android.graphics.Bitmap

/**
 * 获取地图截图接口
 */
interface OnMapScreenShotListener {
    fun onMapScreenShot(bitmap: Bitmap)
}
