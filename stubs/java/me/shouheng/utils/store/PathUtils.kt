// Stand-in for me.shouheng.utils.store.PathUtils (not served).
package me.shouheng.utils.store

import android.os.Environment

object PathUtils {
    fun getExternalPicturesPath(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
}
