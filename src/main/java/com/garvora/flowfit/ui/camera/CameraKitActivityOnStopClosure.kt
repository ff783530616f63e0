/*
 * A single shared camera close listener whose callback ignores every close event.
 */
package com.garvora.flowfit.ui.camera

import me.shouheng.icamera.listener.CameraCloseListener

internal object CameraKitActivityOnStopClosure : CameraCloseListener {
    override fun onCameraClosed(cameraFace: Int) {}
}
