/*
 * Handles an image picked for the watch-face background. A successful pick goes through a crop
 * step. The cropped Uri's path is then rewritten to point into the activity's external cache
 * directory, and the file is copied there under its own name. The path is recorded on the fragment
 * with a Bluetooth-address prefix and loaded into the background ImageView. isForeUpload becomes
 * true after a shown crop and false when the crop reports failure.
 */
package com.garvora.flowfit.ui.dial

import android.net.Uri
import android.widget.ImageView
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.PhotoUtils
import com.orhanobut.logger.Logger
import java.io.File

internal class CustomDialFragment2OpenChooseDialogClosure(private val fragment: CustomDialFragment2) : (Uri?, Boolean, String) -> Unit {
    override fun invoke(uri: Uri?, success: Boolean, msg: String) {
        if (success && uri != null) {
            PhotoUtils.crop(fragment).apply {
                // The 6:7 aspect matches the 300x350 output, since 300/6 and 350/7 both give 50.
                setAspect(6, 7)
                setOutput(300, 350)
            }.build(uri) { uri, b, s ->
                if (b) {
                    if (uri != null) {
                        Logger.i("读取文件  路径    " + uri.encodedPath)
                        // The placeholder segment becomes the real cache path and /imagePicker is
                        // then stripped, so /external_cache_path/imagePicker/a.jpg ends as
                        // <cacheDir>/a.jpg.
                        fragment.cropPath = uri.path!!.replace("/external_cache_path", "${fragment.requireActivity().externalCacheDir!!.absolutePath}", ignoreCase = false)
                        fragment.cropPath = fragment.cropPath!!.replace("/imagePicker", "", ignoreCase = false)
                        val file = File(fragment.cropPath);
                        // copy the cropped image into the app's external cache directory
                        val fileBak = File(fragment.requireActivity().externalCacheDir, FileUtils.getFileName(file))
                        FileUtils.copy(file, fileBak)
                        fragment.cropPath = fileBak.absolutePath
                        Logger.i("读取文件  路径    " + fileBak.absoluteFile)
                        fragment.setCroppedImagePath("${AppPreferences.bluetoothAddress}@" + fragment.cropPath!!.trim())
                        Glide.with(fragment).load(fragment.cropPath).into(fragment.view!!.findViewById<ImageView>(R.id.iv_circle_watch_face_bg))
                        fragment.isForeUpload = true
                    }
                } else {
                    fragment.isForeUpload = false
                }
            }
        }
    }
}
