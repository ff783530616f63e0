/*
 * Handles an image picked for a custom dial. On a successful pick it sets up a crop, and on a
 * successful crop it maps the returned path into the external cache directory and copies the file
 * there. It then stores the paths on the fragment, shows the image in the dial background and sets
 * isForeUpload.
 */
package com.garvora.flowfit.ui.dial

import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.PhotoUtils
import com.orhanobut.logger.Logger
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File

internal class CustomDialFragmentOpenChooseDialogClosure(private val fragment: CustomDialFragment) : Function3<Uri?, Boolean, String, Unit> {
    override fun invoke(uri: Uri?, isSuccess: Boolean, msg: String) {
        Logger.i("选择了文件  ${uri}  ${isSuccess} ${msg}")
        // A failed pick or a null uri does nothing and leaves isForeUpload as it was.
        if (isSuccess && uri != null) {
            PhotoUtils.crop(fragment)
                .apply {
                    // Circle dials crop square to 300x300, and the others crop 6:7 to 300x350.
                    if (fragment.isCircleDial) {
                        setAspect(1, 1)
                        setOutput(300, 300)
                    } else {
                        setAspect(6, 7)//x:y
                        setOutput(300, 350)//宽高
                    }
                }
                .build(uri) { path: Uri?, cropSuccess: Boolean, msg1: String ->
                    Logger.i("裁剪了文件  ${path}  ${cropSuccess} ${msg1}")
                    if (cropSuccess) {
                        if (path != null) {
                            Logger.i("读取文件  路径    ${path.encodedPath}")
                            // Maps the placeholder root to the real external cache path and drops
                            // the picker folder, so /external_cache_path/imagePicker/a.jpg becomes
                            // <cacheDir>/a.jpg; either !! throws if the path or the cache dir is
                            // null.
                            fragment.cropPath = path.path!!.replace("/external_cache_path",
                                fragment.requireActivity().externalCacheDir!!.absolutePath,
                                false).replace("/imagePicker", "", false)

                            //复制到外部缓存目录
                            val sourceFile = File(fragment.cropPath)
                            val destinationFile =
                                File(
                                    fragment.requireActivity().externalCacheDir,
                                    FileUtils.getFileName(sourceFile)
                                )
                            FileUtils.copy(sourceFile, destinationFile)
                            fragment.cropPath = destinationFile.absolutePath

                            Logger.i("读取文件  路径    ${destinationFile.absoluteFile}")

                            // Stored as <bluetoothAddress>@<trimmed cropPath>.
                            fragment.croppedImagePath =
                                AppPreferences.bluetoothAddress + "@" + fragment.cropPath.trim()
                            // The fragment's view must still exist here, since view!! throws
                            // otherwise.
                            Glide.with(fragment)
                                .load(fragment.cropPath)
                                .into(fragment.view!!.findViewById<CircleImageView>(R.id.iv_circle_watch_face_bg))
                            fragment.isForeUpload = true
                        }
                    } else {
                        // Only a failed crop clears the flag; a successful crop with a null path
                        // leaves it unchanged.
                        fragment.isForeUpload = false
                    }
                }
        }
    }
}
