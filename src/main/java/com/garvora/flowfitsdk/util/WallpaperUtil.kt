package com.garvora.flowfitsdk.util

import android.graphics.Bitmap

/**
 * 表盘图片颜色转换：手表使用 RGB565
 */
object WallpaperUtil {

    fun rgb888ToRGB565(rgb888: Int): Int {
        val r = rgb888 shr 16 and 0xFF
        val g = rgb888 shr 8 and 0xFF
        val b = rgb888 and 0xFF
        return (r shr 3 shl 11) or (g shr 2 shl 5) or (b shr 3)
    }

    fun rgb565ToRGB888(high: Byte, low: Byte): Int {
        val rgb565 = (high.toInt() and 0xFF shl 8) or (low.toInt() and 0xFF)
        return ((rgb565 shr 11 and 0x1F) shl 19) or ((rgb565 shr 5 and 0x3F) shl 10) or ((rgb565 and 0x1F) shl 3)
    }

    /** 逐像素转为 RGB565，每像素两个字节，高位在前 */
    fun bmp2RGB565bytes(bitmap: Bitmap): ByteArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val bytes = ByteArray(pixels.size * 2)
        pixels.forEachIndexed { i, pixel ->
            val rgb565 = rgb888ToRGB565(pixel)
            bytes[i * 2] = (rgb565 shr 8).toByte()
            bytes[i * 2 + 1] = rgb565.toByte()
        }
        return bytes
    }
}
