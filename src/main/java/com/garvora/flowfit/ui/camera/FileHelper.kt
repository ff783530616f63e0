/*
 * Moves camera output into the device gallery and builds the file paths and URIs used for it.
 * getSavedFile yields a target file and getUriFromFile wraps it for sharing. After the file is
 * written, saveImageToGallery or saveVideoToGallery register it through the media store or a
 * scanner broadcast. The two bitmap methods skip the file and write a Bitmap straight into the
 * media store through a ContentResolver, taking a different route by API level. The object keeps
 * no state, so its methods can be called in any order.
 */
package com.garvora.flowfit.ui.camera

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.garvora.flowfit.R
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream
import me.shouheng.utils.app.ResUtils
import me.shouheng.utils.store.FileUtils
import me.shouheng.utils.store.PathUtils

@Suppress("UNUSED_VARIABLE")
object FileHelper {
    /**
     * Save image. Inserts it into the media store, asks for a media scan and then deletes the source file.
     */
    fun saveImageToGallery(context: Context, file: File, fileName: String) {
        // If the source file cannot be read, the method logs the error and returns before scanning
        // or deleting, so the file stays on disk.
        try {
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, fileName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        }

        // From KitKat on, the scan runs first and its completion callback rebroadcasts the
        // resulting content URI; older releases broadcast a media-mounted event instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null) { _, uri ->
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = uri
                context.sendBroadcast(intent)
            }
        } else {
            val parent = file.parent
            // This local shadows the parameter, so the broadcast names the folder holding the
            // image rather than the image itself.
            val file = File(parent)
            val intent = Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.absoluteFile))
            context.sendBroadcast(intent)
        }

        val deleteImage = true

        try {
            // The source file is removed once insertImage has copied it; any exception raised here
            // is only logged.
            if (deleteImage and file.exists()) {
                file.delete() // 删除缓存的图片
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun saveVideoToGallery(context: Context, file: File, fileName: String) {
        // Only asks the scanner to index the file where it lies; nothing is copied or deleted.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
        context.sendBroadcast(intent)
    }

    /**
     * For example, appendix "jpg" at 1700000000000 ms gives Pictures/<app name>/1700000000000.jpg,
     * and the folder is created if missing; two calls in the same millisecond with the same
     * appendix return the same path.
     */
    fun getSavedFile(appendix: String): File {
        val picDir =  File(PathUtils.getExternalPicturesPath(), ResUtils.getString(R.string.app_name))
        FileUtils.createOrExistsDir(picDir.path)
        val timeStamp = System.currentTimeMillis().toString() // 以当前系统时间戳为文件名
        val imageFileName = "$timeStamp.$appendix" // 文件全名
        return File(picDir, imageFileName)
    }

    fun getUriFromFile(context: Context, file: File): Uri {
        // Above API 23 the file is shared through a FileProvider under this authority; lower
        // levels use a plain file URI.
        return if (Build.VERSION.SDK_INT > 23)
            FileProvider.getUriForFile(context, "com.garvora.lifefit.provider", file)
        else
            Uri.fromFile(file)
    }



    @Throws(FileNotFoundException::class)
    fun saveBitmap2Gallery(context: Context, bitmap: Bitmap):Boolean {
        // On Q and later an empty row is inserted and the JPEG is written into its stream; a null
        // URI or stream returns false, and use closes the stream even if compress throws.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val dataValues = ContentValues()
            val contentResolver: ContentResolver = context.contentResolver
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dataValues) ?:
            return false
            var outstream: OutputStream?
            outstream = contentResolver.openOutputStream(uri) ?: return false
            outstream.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            true
        } else {
            // Before Q the legacy insertImage call copies the bitmap itself, and true is returned
            // whatever it gives back.
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "title", "desc")
            true
        }
    }





    @Throws(FileNotFoundException::class)
    fun saveBitmap2Gallery2(context: Context, bitmap: Bitmap): Boolean {
        // The current millisecond count becomes the display name, so two saves in the same
        // millisecond share a name.
        val name = System.currentTimeMillis().toString()

        val path = Environment.DIRECTORY_DCIM + "/Camera"

        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name)
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
        // On Q and later the row goes under DCIM/Camera and is marked pending, which hides it from
        // other apps while the bytes are written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, path)
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, true)
        }

        val resolver = context.contentResolver
        val uri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        ?: return false
        val outputStream = resolver.openOutputStream(uri) ?: return false
        outputStream.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The same ContentValues are reused, so this update also writes the name, type, date
            // and path again with their earlier values.
            values.put(MediaStore.Images.Media.IS_PENDING, false)
            // Publish the finished image so it is no longer hidden as pending.
            resolver.update(uri, values, null, null)
        }
        return true
    }
}
