/*
 * A suspend block that turns a captured picture into JPEG bytes on the IO dispatcher and publishes
 * them through a shared atomic reference. The rotation angle comes from a second atomic reference,
 * which a caller must fill before the block runs.
 */
package com.garvora.flowfit.ui.camera

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.otaliastudios.cameraview.PictureResult
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CameraKitTestActivityListenerOnPictureTakenInlinedLetLambda1(
        private val imageData: AtomicReference<ByteArray?>,
        private val pfes: AtomicReference<Int?>,
        private val activity: CameraKitTestActivity,
        private val result: PictureResult
) : suspend (CoroutineScope) -> Unit {

    // Decodes the picture, rotates it if needed and stores it as compressed JPEG bytes.
    override suspend fun invoke(scope: CoroutineScope) {
        imageData.set(withContext(Dispatchers.IO) {
            val bitmap = ImageUtils.getBitmap(result.data, 0)
            ImageUtils.bitmap2Bytes(
                    ImageUtils.compressBySampleSize(
                            if (pfes.get()!! > 0) activity.rotateBitmap(bitmap, pfes.get()!!) else bitmap,
                            1080,
                            1920
                    ),
                    Bitmap.CompressFormat.JPEG,
                    100
            )
        })
    }
}
