// Stand-in for me.shouheng.utils.store.FileUtils (not served).
package me.shouheng.utils.store

import java.io.File

object FileUtils {
    /** True when [dirPath] is a directory afterwards (it existed or was made). */
    fun createOrExistsDir(dirPath: String): Boolean = File(dirPath).let { if (it.exists()) it.isDirectory else it.mkdirs() }
}
