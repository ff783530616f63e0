/*
 * Handles a finished picture file: on the Default dispatcher it passes the file to
 * CameraFixUtil.notifyImage and logs completion. It then posts back to the activity's handler to
 * hide the loading dialog and show a saved toast.
 */
package com.garvora.flowfit.ui.camera

import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.DialogUtil
import com.orhanobut.logger.Logger
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class CameraKitTestActivityListenerOnPictureTakenInlinedLetLambda2 constructor(private val activity: CameraKitTestActivity, private val result: PictureResult) : FileCallback {

    override fun onFileReady(file: File?) {
        val ctx = Utils.getApp()
        GlobalScope.launch(Dispatchers.Default) {
            CameraFixUtil.notifyImage(ctx, file)
            Logger.e("执行完成")

            // Dialog and toast calls go through the handler because this coroutine runs on a
            // background dispatcher.
            activity.handler.post {
                DialogUtil.getInstance().hideLoadingDialog()
                Toast.makeText(activity, activity.getString(R.string.toast_photo_saved), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
