/*
 * Parses a device byte payload into a dial element's time position, element position and colour,
 * and maps those band-screen coordinates onto an Android view. parseByteArrays builds the instance
 * and fills color888; the band screen size fields must be set afterwards, before the position
 * methods scale by them.
 */
package com.garvora.flowfit.entity

import android.view.View
import com.garvora.flowfitsdk.util.StringUtil
import com.garvora.flowfitsdk.util.WallpaperUtil
import com.orhanobut.logger.Logger
import okhttp3.internal.toHexString

/**
 *  timeX:   时间在屏幕上的x坐标 6 bytes ，两个字节表示一个坐标值
 *  timeY:   时间在屏幕上的y坐标
 */
class CustomDialInfo(
    var elementType: Int,
    var timeX: Int,
    var timeY: Int,
    var elementX: Int,
    var elementY: Int,
    var color565: Int,
    var defalut: Int
) {

    /**
     * These start at 0 and the parser never sets them, so the caller must assign them before
     * either position method divides by them.
     */
    var bandSrceenWidth = 0
    var bandSrceenHeight = 0
    var color888 = 0

    fun getViewLeftPostion(view: View): Int {
        // Scales proportionally: timeX 120 on a 240-wide band in a 480-wide view gives 240. Float
        // division keeps the ratio from truncating to 0.
        return (view.width * (timeX.toFloat() / bandSrceenWidth)).toInt()
    }

    fun getViewTopPostion(view: View): Int {
        // Same scaling vertically, using timeY and the band height.
        return (view.height * (timeY.toFloat() / bandSrceenHeight)).toInt()
    }

    override fun toString(): String {
        return " elementType:$elementType    timeX:$timeX  timeY: $timeY   elementX:$elementX   elementY:$elementY  color565:$color565"
    }

    companion object {
        fun parseByteArrays(data: ByteArray?): CustomDialInfo? {

            // Null input skips this block and returns null.
            data?.run {

                var elementType = data[3].toInt()
                if (data.size > 6) {
                    // From index 4 onward, each pair of bytes makes one value: time, then element
                    // coordinates, then the RGB565 colour at 12–13.
                    var timeX = StringUtil.getInstance().byteArray2Int(data[4], data[5])
                    var timeY = StringUtil.getInstance().byteArray2Int(data[6], data[7])
                    var elementX = StringUtil.getInstance().byteArray2Int(data[8], data[9])
                    var elementY = StringUtil.getInstance().byteArray2Int(data[10], data[11])
                    var color565 = StringUtil.getInstance().byteArray2Int(data[12], data[13])
                    // The same two colour bytes are also converted to RGB888 and stored on
                    // color888, which the constructor does not take.
                    var color888 = WallpaperUtil.rgb565ToRGB888(
                        data[12], data[13]
                    );
                    var defalut = data[14].toInt()
                    val info = CustomDialInfo(
                        elementType, timeX, timeY, elementX, elementY, color565, defalut
                    )
                    Logger.i(" 颜色 ："+color888.toHexString())
                    info.color888 = color888
                    return info
                }
            }
            // Reached for null data or payloads of 6 bytes or fewer.
            return null;
        }
    }

}
