/*
 * A camera open listener whose callbacks ignore both a successful open and an open error.
 */
package com.garvora.flowfit.ui.camera

import me.shouheng.icamera.listener.CameraOpenListener

class CameraKitActivityOnResumeClosure internal constructor() : CameraOpenListener {
    override fun onCameraOpened(cameraFace: Int) {}

    override fun onCameraOpenError(throwable: Throwable) {}
}
