/*
 * Opens the camera screen from a fragment event, but only while the device is connected and not
 * syncing. Before opening it, the code requests camera, audio and media-or-storage permissions
 * through PermissionUtils. A single shared callback starts CameraKitTestActivity when the
 * permissions are granted. When they are permanently refused, it sends the user to the app's
 * settings page.
 */
package com.garvora.flowfit.ui.fit

import android.os.Build
import android.widget.Toast

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.camera.CameraKitTestActivity
import com.orhanobut.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

import org.jetbrains.anko.startActivity

class FitFragmentInitViewClosure8<T>(private val fragment: FitFragment) : Consumer<Unit> {



    override fun accept(t: Unit?) {

        if (fragment.flowFitViewModel.isConnected) {
            // The sync check comes before the permission request, so no system prompt appears
            // during a sync.
            if (fragment.checkIsSync())
                return

            // Both permission branches below share this callback object.
            val callBack = object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    fragment.requireActivity().startActivity<CameraKitTestActivity>()
                }

                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    // Logs how many permissions were denied forever and how many were denied just
                    // this time.
                    Logger.i("${permissionsDeniedForever.size}   -->   ${permissionsDenied.size} ")
                    // Only a permanent denial shows the toast and opens app details settings. A
                    // plain denial only logs, and the user can tap again to be asked again.
                    if (permissionsDeniedForever.size > 0) {
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.label_camera_permission,
                            Toast.LENGTH_LONG
                        ).show()
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }
            }
            // From API 33 (TIRAMISU), broad external-storage reads are replaced by the per-type
            // READ_MEDIA_IMAGES, VIDEO and AUDIO permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.permission(
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_AUDIO"
                )
                    .callback(callBack)
                    .request()
            } else {
                // Below API 33 the same camera and audio pair is requested with read and write
                // external storage.
                PermissionUtils.permission(
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
                    .callback(callBack)
                    .request()
            }
        } else {
            // Without a connection no permissions are requested and only the label_unbind toast is
            // shown.
            ToastUtils.showLong(R.string.label_unbind)
        }
    }

}
