package com.garvora.flowfit.dial

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.garvora.flowfitsdk.ble.FlowFitManager
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.control.FreqChipManager
import com.garvora.flowfitsdk.ble.data.FRKOTADataType
import com.garvora.flowfitsdk.util.WallpaperUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The rules the watch-face install rests on: how a face file is cut into packages, and the watch's RGB565 colours. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialRulesTest {

    @Test
    fun aFaceIsCutInto504BytePackagesWithAHeadAndSplitToTheMtu() {
        val face = ByteArray(1100) { (it * 7).toByte() }
        val file = File.createTempFile("face", ".bin").apply { writeBytes(face) }

        val packages = BleCmd.getInstance().createWallpaperPackage(file.path, 180)

        assertEquals(3, packages.size) // 504 + 504 + 92
        packages.forEachIndexed { index, pkg ->
            assertTrue(pkg.bytes20.all { it.size <= 180 })
            val bytes = pkg.bytes20.reduce { a, b -> a + b }
            val payload = bytes.copyOfRange(8, bytes.size)
            assertEquals(face.copyOfRange(index * 504, minOf(face.size, index * 504 + 504)).toList(), payload.toList())
            assertEquals(5, bytes[0].toInt())
            assertEquals(payload.sum() and 0xFF, bytes[1].toInt() and 0xFF) // checksum
            val place = (0..3).fold(0) { a, i -> a shl 8 or (bytes[2 + i].toInt() and 0xFF) }
            assertEquals(3 shl 14 or index, place) // package count << 14 | index
            assertEquals(payload.size shl 6, (bytes[6].toInt() and 0xFF) shl 8 or (bytes[7].toInt() and 0xFF))
        }
        assertTrue(!file.exists()) // the downloaded file is used up
    }

    @Test
    fun aPictureIsCutAsAFileIsWithItsShortLastPackageCounted() {
        val picture = Bitmap.createBitmap(20, 15, Bitmap.Config.ARGB_8888) // 600 bytes of RGB565

        val packages = BleCmd.getInstance().createWallPagerPackage(picture)

        assertEquals(2, packages.size) // 504 + 96
        assertEquals(600 + 2 * 8, packages.sumOf { pkg -> pkg.bytes20.sumOf { it.size } })
        packages.forEachIndexed { index, pkg ->
            val bytes = pkg.bytes20.reduce { a, b -> a + b }
            assertEquals(2 shl 14 or index, (0..3).fold(0) { a, i -> a shl 8 or (bytes[2 + i].toInt() and 0xFF) })
        }
    }

    @Test
    fun aPackageTheWatchRefusesEndsAFaceInstallOnTheNewerChipAsFailed() {
        val manager = FlowFitManager(RuntimeEnvironment.getApplication())
        val chip = FreqChipManager(manager)
        chip.readBinFile(File.createTempFile("face", ".bin").apply { writeBytes(ByteArray(600)) }.path)
        chip.startOTA()

        chip.pareOTAData(byteArrayOf(0, 0, 0, 1))

        assertEquals(FRKOTADataType.Fail.ordinal, manager.oTAFRKNotityState.value!!.status)
    }

    @Test
    fun coloursGoToTheWatchAsRgb565HighByteFirst() {
        assertEquals(0xFC08, WallpaperUtil.rgb888ToRGB565(0xFF8040))
        assertEquals(0xF88040, WallpaperUtil.rgb565ToRGB888(0xFC.toByte(), 0x08))
        val bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply {
            setPixel(0, 0, Color.rgb(0xFF, 0x80, 0x40))
            setPixel(1, 0, Color.BLUE)
        }
        assertArrayEquals(byteArrayOf(0xFC.toByte(), 0x08, 0x00, 0x1F), WallpaperUtil.bmp2RGB565bytes(bitmap))
    }
}
