/*
 * Handles a click that, unless activity.isMove is set, opens a save-video-to-share dialog. The
 * dialog's callback either starts screen recording or asks for storage or media permissions.
 * Recording starts only when both hasAllPermissions and checkPermission pass. Otherwise the
 * permissions requested depend on the Android version, always under request code 1003.
 */
package com.garvora.flowfit.ui.sport

import android.Manifest
import android.os.Build
import android.view.View
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.DialogUtil
import pub.devrel.easypermissions.EasyPermissions

internal class SmoothMarkerActivityInitViewClosure5(private val activity: SmoothMarkerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!activity.isMove) {
            DialogUtil.getInstance().saveVideoToShareDialog(activity) {
                if (activity.hasAllPermissions()) {
                    // If checkPermission fails, nothing more happens here and recording does not
                    // start.
                    if (activity.checkPermission()) {
                        activity.startRecordScreen()
                    }
                } else {
                    // API 33 and above split storage access into separate image, video and audio
                    // read permissions, so those are requested instead of the older external
                    // storage pair.
                    when (Build.VERSION.SDK_INT >= 33) {
                        true -> {
                            EasyPermissions.requestPermissions(
                                activity, activity.getString(R.string.string_need_permissions),
                                1003,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO
                            )
                        }
                        false -> {
                            EasyPermissions.requestPermissions(
                                activity, activity.getString(R.string.string_need_permissions),
                                1003,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                            )
                        }
                    }

                }
            }
        }
    }
}
