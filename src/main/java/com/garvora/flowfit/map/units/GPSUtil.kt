package com.garvora.flowfit.map.units

import android.content.Context
import android.location.LocationManager

object GPSUtil {
    /**
     * 手机 GPS 是否打开
     */
    fun isGpsEnable(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
}
