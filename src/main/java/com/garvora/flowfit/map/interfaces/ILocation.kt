/*
 * Declares a location source that can be started and stopped, pushes fixes and signal levels to a
 * listener, and may have no last fix.
 */
package com.garvora.flowfit.map.interfaces

import com.garvora.flowfit.entity.SNLocation

interface ILocation {
    fun setLocationListener(locationListener: LocationListener)
    fun start()
    fun stop()
    fun getLastLocation(): SNLocation?

    interface LocationListener {
        fun onLocationChanged(location: SNLocation)
        fun onSignalChanged(signal: Int)
    }
}
