/*
 * Another camera open listener; both the open success and open error callbacks do nothing.
 */
package com.garvora.flowfit.ui.camera

import me.shouheng.icamera.listener.CameraOpenListener

class CameraKitActivityTakePictureOnPictureTakenClosure2x1 internal constructor() : CameraOpenListener {
    override fun onCameraOpened(cameraFace: Int) {}

    override fun onCameraOpenError(throwable: Throwable) {}
}
