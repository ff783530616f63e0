/*
 * Handles an image picked for a custom dial by configuring a crop. When cropping succeeds with a
 * path, it stores the cropped file's path, its uri and an address-prefixed path on the fragment.
 * It then shows the image in the dial background and marks it for upload.
 */
package com.garvora.flowfit.ui.dial

import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.PhotoUtils
import com.orhanobut.logger.Logger
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File

internal class CustomDialFragmentOpenChooseDialogClosure2(private val fragment: CustomDialFragment) : Function3<Uri?, Boolean, String, Unit> {
    override fun invoke(uri: Uri?, isSuccess: Boolean, msg: String) {
        // Nothing happens on a failed pick or a null uri.
        if (isSuccess && uri != null) {
            PhotoUtils.crop(fragment)
                .apply {
                    if (fragment.isCircleDial) {
                        setAspect(1, 1)
                        setOutput(300, 300)
                    } else {
                        setAspect(6, 7)//x:y
                        setOutput(300, 350)//宽高
                    }
                }
                .build(uri) { path: Uri?, cropSuccess: Boolean, _: String ->
                    if (cropSuccess) {
                        if (path != null) {
                            Logger.i(path.encodedPath.toString())
                            // encodedPath keeps percent-escapes; cropPath is left untrimmed, while
                            // imageUri and croppedImagePath use the trimmed path.
                            fragment.cropPath = path.encodedPath!!.replace("/imagePicker", "", false)
                            fragment.imageUri = UriUtils.file2Uri(File(path.encodedPath!!.replace("/imagePicker", "", false).trim()))
                            // Prefixed with the saved Bluetooth address and an @ separator.
                            fragment.croppedImagePath = AppPreferences.bluetoothAddress + "@" + path.encodedPath!!.replace("/imagePicker", "", false).trim()
                            // Throws if the fragment's view is gone when the crop callback runs.
                            Glide.with(fragment)
                                .load(fragment.cropPath)
                                .into(fragment.view!!.findViewById<CircleImageView>(R.id.iv_circle_watch_face_bg))
                            fragment.isForeUpload = true
                        }
                    } else {
                        // A null path after a successful crop leaves isForeUpload unchanged.
                        fragment.isForeUpload = false
                    }
                }
        }
    }
}
