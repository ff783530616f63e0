package com.garvora.flowfit.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings

/**
 * 定位：系统定位服务（GPS / 网络），地址解析
 */
object LocaltionUtil {

    enum class Mode { GPS, NETWORK }

    interface OnResponseListener {
        fun onSuccessResponse(cityName: String?, latitude: Double, longitude: Double)
        fun onErrorResponse(provider: String?, msg: String?)
    }

    const val openGPSCode = 1101

    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null

    @SuppressLint("MissingPermission")
    fun requestLocation(context: Context, mode: Mode, listener: OnResponseListener) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = if (mode == Mode.GPS) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        if (!manager.isProviderEnabled(provider)) {
            listener.onErrorResponse(provider, "location provider disabled")
            return
        }
        stopLocation()
        try {
            val last = manager.getLastKnownLocation(provider)
            if (last != null) {
                respond(context, last, listener)
                return
            }
            locationManager = manager
            locationListener = LocationListener {
                stopLocation()
                respond(context, it, listener)
            }
            manager.requestLocationUpdates(provider, 0L, 0f, locationListener!!, Looper.getMainLooper())
        } catch (e: SecurityException) {
            listener.onErrorResponse(provider, e.message)
        }
    }

    private fun respond(context: Context, location: Location, listener: OnResponseListener) {
        listener.onSuccessResponse(getAddress(context, location.latitude, location.longitude)?.locality, location.latitude, location.longitude)
    }

    fun stopLocation() {
        locationListener?.let { locationManager?.removeUpdates(it) }
        locationListener = null
    }

    fun getAddress(context: Context, latitude: Double, longitude: Double): Address? = try {
        Geocoder(context).getFromLocation(latitude, longitude, 1)?.firstOrNull()
    } catch (e: Exception) {
        null
    }

    fun openGPS(activity: Activity) {
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), openGPSCode)
    }
}
