package com.garvora.flowfit.ui.camera

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/**
 * 拍照后的相册处理
 */
object CameraFixUtil {
    /** 通知媒体库收录刚保存的照片，相册里即可看到 */
    fun notifyImage(context: Context, file: File?) {
        if (file != null) MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
    }
}
