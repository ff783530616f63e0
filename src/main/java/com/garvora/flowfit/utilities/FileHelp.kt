/*
 * Appends diagnostic records to per-category log files kept in a folder named after the app's
 * package, under the external storage root. Both createLog overloads build that folder and map the
 * category string to a fixed file name. They then create the file if needed and append to it: one
 * overload writes text plus a newline, the other writes raw bytes. I/O failures are only printed,
 * never thrown, so callers get no signal of a failed write.
 */
package com.garvora.flowfit.utilities

import android.content.Context
import android.os.Environment

import com.orhanobut.logger.Logger

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset

class FileHelp {
    //日志文件插入到sd卡中
    fun createLog(context: Context, type: String, content: String) {
        // let on a non-null String always runs, so an empty string still appends a lone newline.
        content.let {
            // mkdir makes only the last folder level and its result is ignored; if it fails, the
            // later append fails and is only printed.
            val dirFile = File(LOG_DIR_PATH + File.separator + context.applicationContext.packageName)
            if (!dirFile.exists()) {
                Logger.e("创建目录")
                dirFile.mkdir()
            }

            // An unknown type gives null and nothing is written; "baseinfo0" is mapped only in the
            // byte overload. Example: "step" resolves to <storage root>/<package>/step_log.txt.
            val file = when (type) {
                "call" -> File(dirFile, CALL_LOG_FILE)
                "step" -> File(dirFile, STEP_LOG_FILE)
                "sleep" -> File(dirFile, SLEEP_LOG_FILE)
                "sport" -> File(dirFile, SPORT_LOG_FILE)
                "body_temperature" -> File(dirFile, BODY_TEMPERATURE_LOG_FILE)
                "heart_rate" -> File(dirFile, HEART_RATE_LOG_FILE)
                else -> null
            }

            file?.let {
                if (!file.exists()) {
                    // A failed createNewFile is only printed; the append below still runs.
                    try {
                        file.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                try {
                    file.appendText(content + "\n", Charset.defaultCharset())
                    Logger.e("日志写入")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    //日志文件插入到sd卡中
    fun createLog(context: Context, type: String, content: ByteArray?) {
        // Null or zero-length arrays write nothing.
        content?.takeIf { it.isNotEmpty() }?.let {
            val dirFile = File(LOG_DIR_PATH + File.separator + context.applicationContext.packageName)
            if (!dirFile.exists()) {
                Logger.e("创建目录")
                dirFile.mkdir()
            }

            val file = when (type) {
                "baseinfo0" -> File(dirFile, BASE_INFO0_LOG_FILE)
                "call" -> File(dirFile, CALL_LOG_FILE)
                "step" -> File(dirFile, STEP_LOG_FILE)
                "sleep" -> File(dirFile, SLEEP_LOG_FILE)
                "sport" -> File(dirFile, SPORT_LOG_FILE)
                "body_temperature" -> File(dirFile, BODY_TEMPERATURE_LOG_FILE)
                "heart_rate" -> File(dirFile, HEART_RATE_LOG_FILE)
                else -> null
            }

            file?.let {
                if (!file.exists()) {
                    try {
                        file.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                try {
                    // Bytes go in as given with no separator, so consecutive records run together.
                    file.appendBytes(content)
                    Logger.e("日志写入")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        // 文件路径
        private var LOG_DIR_PATH = Environment.getExternalStorageDirectory().toString()

        private const val BASE_INFO0_LOG_FILE = "base_info0_log.txt"
        private const val CALL_LOG_FILE = "call_log.txt"
        private const val STEP_LOG_FILE = "step_log.txt"
        private const val SLEEP_LOG_FILE = "sleep_log.txt"
        private const val SPORT_LOG_FILE = "sport_log.txt"
        private const val BODY_TEMPERATURE_LOG_FILE = "body_temperature_log.txt"
        private const val HEART_RATE_LOG_FILE = "heart_rate_log.txt"

        @Volatile private var instance: FileHelp? = null

        fun getInstance() = instance ?: synchronized(this) {
            instance ?: FileHelp().apply {
                instance = this
            }
        }
    }
}
