/*
 * Handles an image pick the same way as the other chooser callback, but uses the cropped Uri's
 * encoded path directly. Only "/imagePicker" is removed, with no cache-directory substitution and
 * no file copy. The cleaned path is stored as cropPath, turned into a file Uri for imageUri,
 * registered with the Bluetooth-address prefix and loaded into the background view.
 */
package com.garvora.flowfit.ui.dial

import android.net.Uri
import android.widget.ImageView
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.PhotoUtils
import com.orhanobut.logger.Logger
import java.io.File

internal class CustomDialFragment2OpenChooseDialogClosure2(private val fragment: CustomDialFragment2) : (Uri?, Boolean, String) -> Unit {
    override fun invoke(uri: Uri?, success: Boolean, msg: String) {
        if (success && uri != null) {
            PhotoUtils.crop(fragment).apply {
                setAspect(6, 7)
                setOutput(300, 350)
            }.build(uri) { uri, b, s ->
                if (b) {
                    if (uri != null) {
                        Logger.i(uri.encodedPath.toString())
                        // Removing /imagePicker turns /cache/imagePicker/a.jpg into /cache/a.jpg;
                        // the next two lines also trim whitespace, but cropPath is not trimmed.
                        fragment.cropPath = uri.encodedPath!!.replace("/imagePicker", "", ignoreCase = false)
                        fragment.imageUri = UriUtils.file2Uri(File(uri.encodedPath!!.replace("/imagePicker", "", ignoreCase = false).trim()))
                        fragment.setCroppedImagePath("${AppPreferences.bluetoothAddress}@" + uri.encodedPath!!.replace("/imagePicker", "", ignoreCase = false).trim())
                        Glide.with(fragment).load(fragment.cropPath).into(fragment.view!!.findViewById<ImageView>(R.id.iv_circle_watch_face_bg))
                        fragment.isForeUpload = true
                    }
                } else {
                    // A failed crop clears isForeUpload, while a successful crop with a null Uri
                    // leaves it unchanged.
                    fragment.isForeUpload = false
                }
            }
        }
    }
}
