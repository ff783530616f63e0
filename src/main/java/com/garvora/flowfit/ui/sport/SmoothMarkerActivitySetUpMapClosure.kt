/*
 * Listens for AMap camera changes, but both callbacks are empty, so camera moves cause nothing
 * here.
 */
package com.garvora.flowfit.ui.sport

import com.amap.api.maps.AMap
import com.amap.api.maps.model.CameraPosition

class SmoothMarkerActivitySetUpMapClosure internal constructor() : AMap.OnCameraChangeListener {
    override fun onCameraChange(cameraPosition: CameraPosition) {

    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
    }
}
