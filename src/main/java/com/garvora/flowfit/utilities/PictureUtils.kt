package com.garvora.flowfit.utilities

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View

/**
 * 运动分享图片：拼图、截取 View、存入相册
 */
class PictureUtils {

    /**
     * 上下拼接两张图
     */
    fun toConformBitmap(top: Bitmap, bottom: Bitmap): Bitmap? {
        val bitmap = Bitmap.createBitmap(maxOf(top.width, bottom.width), top.height + bottom.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(top, 0f, 0f, null)
        canvas.drawBitmap(bottom, 0f, top.height.toFloat(), null)
        return bitmap
    }

    /**
     * 图片存入相册，返回其 Uri
     */
    fun generatBitmap(context: Context, bitmap: Bitmap): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}_FlowFit.png")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }

    /**
     * View 截图存入相册
     */
    fun generatBitmapView(context: Context, view: View): Uri? {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return generatBitmap(context, bitmap)
    }

    companion object {
        private val pictureUtils by lazy { PictureUtils() }

        fun getInstance(): PictureUtils = pictureUtils
    }
}
