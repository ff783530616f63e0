/*
 * A full-screen camera screen that takes one photo after a three-second on-screen countdown. The
 * countdown starts from the on-screen shutter button or from a camera-trigger notification sent by
 * the connected BLE device through FlowFitViewModel. Once the CameraView opens,
 * CmdHelper.setCameraSwitch(..., 1) puts the device into camera-control mode, and each way out of
 * the screen sends 0 and cancels the timer. The timer's onFinish calls takePicture, and
 * Listener.onPictureTaken writes the result to a DCIM Camera file. The isCamera flag is set on
 * every tick and cleared at finish, so a device trigger cannot restart a countdown that is already
 * running.
 */
package com.garvora.flowfit.ui.camera

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PowerManager
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.CustomTimer
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks
import com.orhanobut.logger.Logger
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Flash

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlinx.android.synthetic.main.activity_camerakit_test.*
import kotlinx.coroutines.runBlocking

import no.nordicsemi.android.ble.livedata.state.ConnectionState

import org.greenrobot.eventbus.EventBus

class CameraKitTestActivity : BaseActivity() {

    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in initView and used by every setCameraSwitch call, so the exit paths and onDestroy
     * depend on initView having run first.
     */
    internal lateinit var flowFitViewModel: FlowFitViewModel
    /**
     * 是否正在倒计时拍照
     */
    private var isCamera = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_camerakit_test
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏，不写默认透明色
        immersionBar.statusBarDarkFont(false).transparentStatusBar().statusBarColor(R.color.colorFontBlack3)
            .init()
    }


    override fun initView() {
        // Hides the status bar by setting the fullscreen flag directly on the decor view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        // The provider is built on the LifeFitApplication instance as its store owner, so the
        // FlowFitViewModel is scoped to the application rather than to this activity, and other
        // screens using the same owner get the same instance.
        viewModelFactory = Injection.provideViewModelFactory(this.application)
        //注册ViewModel
        flowFitViewModel = ViewModelProvider(
            application as LifeFitApplication,
            viewModelFactory
        ).get(
            FlowFitViewModel::class.java
        )
        // A DEVICE_FEATURES_CAMERA notification starts the countdown only when no countdown is
        // running and no capture is in progress, so repeated device presses during the three
        // seconds are dropped.
        flowFitViewModel.notifyState.observe(this,
            { data ->
                when (data.type) {
                    BleCommandType.DEVICE_FEATURES_CAMERA -> {
                        if (!isCamera) {
                            if (!camera.isTakingPicture) {
                                timer.start()
                            }
                        }
                    }
                    else -> {}
                }
            })
        flowFitViewModel.connectionState.observe(
            this,
            { obj: ConnectionState ->
                when (obj.state) {
                    // Losing the BLE link ends the screen, because the remote trigger can no
                    // longer arrive.
                    ConnectionState.State.DISCONNECTED -> {
                        CmdHelper.setCameraSwitch(flowFitViewModel, 0)
                        timer.cancel()
                        finish()
                    }
                    else -> {
                    }
                }
            })

        // Ties the CameraView to this activity's lifecycle, so the library opens and closes the
        // camera with resume and pause.
        camera.setLifecycleOwner(this)
        camera.addCameraListener(Listener())

        // The close button is the shared exit path; onPause also triggers it through callOnClick.
        imageShutdown.setOnClickListener {
            CmdHelper.setCameraSwitch(flowFitViewModel, 0)
            timer.cancel()
            finish()
        }

        /**
         * 闪光灯
         */
        imageFlash.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // Any flash mode other than ON, including AUTO or TORCH, switches to ON, and only ON
            // switches to OFF. throttleFirst drops further clicks for two seconds after each
            // accepted one.
            if (camera.flash != Flash.ON) {
                camera.flash = Flash.ON
                imageFlash.setImageResource(R.mipmap.i_flash)
            } else {
                camera.flash = Flash.OFF
                imageFlash.setImageResource(R.mipmap.i_flash_off)
            }

        }
        /**
         * 翻转镜头
         */
        imageLensFlip.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // Switching lenses is refused while a picture or video is being captured.
            if (!camera.isTakingPicture && !camera.isTakingVideo) {
                camera.toggleFacing()
            }
        }
        /**
         * 相册
         */
        imagePhotoAlbum.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // Opens the device's gallery app through the main action and the APP_GALLERY category.
            // Because this pauses the activity, onPause then closes this screen.
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_APP_GALLERY)
            startActivity(intent)
        }
        /**
         * 按钮倒计时
         */
        imageCameraButton.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // Unlike the device trigger, this path checks only for a capture in progress, not
            // isCamera.
            if (!camera.isTakingPicture) {
                timer.start()
            }
        }
    }

    /**
     * camera.takePicture is asynchronous; the image arrives later in Listener.onPictureTaken. Any
     * exception from the capture or the wake-up is printed and swallowed.
     */
    private fun takePicture() {
        try {
            if (camera.isTakingPicture) {
                return
            }
            camera.takePicture()
            wakeUpAndUnlock()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun startObserve() {

    }

    /**
     * Total length is 3100 ms with a 1000 ms interval. If ticks arrive at about 3100, 2100 and
     * 1100 ms remaining, integer division by 1000 shows 3, 2, 1.
     */
    internal var timer: CustomTimer = object : CustomTimer(3100, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Set on every tick rather than once, so the flag stays true for the whole countdown
            // and blocks device triggers.
            isCamera = true
            textCount.visibility = View.VISIBLE
            textCount.text = (millisUntilFinished / 1000).toString()
            anim(textCount)
        }

        // Clears the flag before capturing, so a device trigger is accepted again once
        // camera.isTakingPicture turns false.
        override fun onFinish() {
            isCamera = false
            textCount.visibility = View.GONE
            takePicture()
        }
    }

    override fun onStart() {
        super.onStart()
        // Keeps the display awake only while the screen is visible; onStop clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // An "event_leave_app" message delivered through onMessageEvent closes the screen the same
        // way as the close button.
        when (event.type) {
            "event_leave_app" -> {
                CmdHelper.setCameraSwitch(flowFitViewModel, 0)
                timer.cancel()
                finish()
            }
        }
    }

    /**
     * Any pause, whether from the home key, the gallery or another activity, finishes this screen
     * and turns off device camera mode.
     */
    override fun onPause() {
        super.onPause()
        //离开页面时关闭相机控制并退出
        imageShutdown.callOnClick()
    }

    /**
     * Sends the switch-off again and cancels the timer, because destruction can happen without
     * passing through the other exit paths. The loading dialog opened in onPictureTaken is
     * dismissed, and the CameraView is released last before the superclass call.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        DialogUtil.getInstance().hideLoadingDialog()
        timer.cancel()
        CmdHelper.setCameraSwitch(flowFitViewModel, 0)
        camera.destroy()
        super.onDestroy()
    }

    /**
     * 权限请求
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // all returns true on an empty array, so a request that comes back with no results counts
        // as fully granted.
        val grantAll = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (!grantAll) {
            finish()
        }
        // Opens the camera only after every permission is granted and only if it is not already
        // open.
        if (grantAll && !camera.isOpened) {
            camera.open()
        }
    }

    /**
     * Pops the countdown digit in by animating scaleX, scaleY and alpha from 0 to 1 over 900 ms,
     * which fits inside the 1000 ms tick interval.
     */
    fun anim(view: View) {
        val set = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0F, 1F)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0F, 1F)
        val fade = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F)
        scaleX.duration = 900
        scaleX.start()
        scaleY.duration = 900
        scaleY.start()
        fade.duration = 900
        fade.start()
        set.play(scaleX).with(scaleY).with(fade)
        set.startDelay = 900
        set.start()
    }

    /**
     * Returns null when the Camera directory is missing and mkdirs fails; otherwise the caller
     * gets a path that does not exist yet.
     */
    private fun getOutputMediaFile(): File? {
        val mediaStorageDir: File
        // On API 30 and above the app's own external DCIM directory is used; on older versions the
        // public DCIM directory is used. Both branches create a Camera subfolder and produce the
        // same timestamp format.
        val timeStamp: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//版本大于等于30
            mediaStorageDir = File(
                getExternalFilesDir(Environment.DIRECTORY_DCIM),
                "Camera"
            )
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null
                }
            }
            SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.CHINESE
            ).format(Date())
        } else {
            mediaStorageDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Camera"
            )
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null
                }
            }
            SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.CHINESE
            ).format(Date())
        }
        // Builds <dir>/IMG_<yyyyMMdd_HHmmss>.jpg from the directory and the timestamp.
        return File(
            mediaStorageDir.getPath() + File.separator
                .toString() + "IMG_" + timeStamp + ".jpg"
        )
    }

    /**
     * Inserts a JPEG row into MediaStore external images under DCIM/Camera, opens the output
     * stream for the returned Uri and compresses the bitmap into it at quality 100. A toast is
     * shown only when compress returns without an IOException.
     */
    private fun saveBitmap(bitmap: Bitmap) {
        val description = System.currentTimeMillis().toString()
        val path = Environment.DIRECTORY_DCIM + "/Camera"
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}FlowFit.jpg")
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, description)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        contentValues.put(MediaStore.Images.Media.TITLE, "${System.currentTimeMillis()}.jpg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, path)
        } else {
            contentValues.put(MediaStore.Images.Media.IS_PENDING, true)
        }
        // 设置文件参数到ContentValues中
        val insertUri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
        //写入数据
        if (insertUri != null) {
            // Declared outside the try so that finally can close the stream whether or not
            // compression threw.
            var os: OutputStream? = null
            try {
                //打开文件输出流
                os = contentResolver.openOutputStream(insertUri)
                //将bitmap写入到这个输出流，完成保存
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                val success = this@CameraKitTestActivity.getString(R.string.toast_photo_saved)
                Toast.makeText(this, success, Toast.LENGTH_SHORT).show()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    os?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            // insert returned null, so no row exists and nothing is written.
            Logger.e("insertUri 为空")
        }
        //将IS_PENDING设置为false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
        }
    }

    /**
     * 判断当前应用是否在前台
     */
    private fun isAPPForeground(): Boolean {
        val am =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Asks for at most one running task, the topmost, and compares its top activity's class
        // name with this class.
        val tasks = am.getRunningTasks(1)
        // No task information counts as not in the foreground.
        if (tasks == null || tasks.isEmpty()) {
            return false
        }
        val topActivity = tasks[0].topActivity
        return topActivity?.className == javaClass.getName()
    }

    /**
     * Back on key-down goes through the same shutdown as the close button and consumes the event,
     * so the default back handling does not run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    CmdHelper.setCameraSwitch(flowFitViewModel, 0)
                    timer.cancel()
                    finish()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 启动屏幕 解锁屏幕
     */
    private fun wakeUpAndUnlock() {
        // Disables the keyguard through a KeyguardLock, then turns the screen on by acquiring a
        // wake lock with ACQUIRE_CAUSES_WAKEUP and releasing it at once. Failures are printed and
        // ignored.
        try {
            //获取键盘锁管理器对象
            val km = this.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val kl = km.newKeyguardLock("unLock")
            //解锁
            kl.disableKeyguard()
            val pm = this.getSystemService(Context.POWER_SERVICE) as PowerManager
            val wl = pm.newWakeLock(
                (PowerManager.ACQUIRE_CAUSES_WAKEUP or
                        PowerManager.SCREEN_DIM_WAKE_LOCK), "app:bright"
            )
            //点亮屏幕
            wl.acquire()
            //释放
            wl.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An inner class, so its callbacks can reach the view model and the activity's helpers.
     */
    inner class Listener : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            // Device camera mode is switched on only once the CameraView reports that it is open,
            // not when the activity starts.
            CmdHelper.setCameraSwitch(flowFitViewModel, 1)
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            Logger.e("Got CameraException #" + exception.reason)
        }

        /**
         * Shows a blank loading dialog, then resolves the target file. When getOutputMediaFile
         * returns null, nothing is written.
         */
        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // A Picture was taken!
            try {
                Logger.e("保存照片")
                DialogUtil.getInstance().showLoadingDialog(
                    this@CameraKitTestActivity, ""
                )
                val file = getOutputMediaFile()
                if (file != null) {
                    // The rotation and bytes are held in AtomicReferences so the block run by
                    // runBlocking can replace them before writing. runBlocking blocks the calling
                    // thread until that block completes.
                    val degrees = AtomicReference<Int?>(result.rotation)
                    Logger.i("图片角度 :" + degrees.get())
                    val data = AtomicReference<ByteArray?>(result.data)
                    runBlocking(
                        block = CameraKitTestActivityListenerOnPictureTakenInlinedLetLambda1(
                            data, degrees, this@CameraKitTestActivity, result
                        )
                    )
                    // writeToFile takes the bytes left in the reference and reports back through
                    // the second callback object. The !! throws if the reference is null at this
                    // point.
                    CameraUtils.writeToFile(
                        data.get()!!, file,
                        CameraKitTestActivityListenerOnPictureTakenInlinedLetLambda2(this@CameraKitTestActivity, result)
                    )
                }
            } catch (e: UnsupportedOperationException) {
                // Only UnsupportedOperationException is caught here; it is logged with the
                // result's format.
                Logger.e("Can't preview this format: " + result.format)
            }
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            // A Video was taken!
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
            // The camera has started recording a video.
        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
            // The camera has stopped recording a video.
        }

        override fun onExposureCorrectionChanged(
            newValue: Float,
            bounds: FloatArray,
            fingers: Array<PointF>?
        ) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers)
            // Logs each exposure-correction change.
            Logger.e("Exposure correction:$newValue")
        }

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, fingers)
            // Logs each zoom change.
            Logger.e("Zoom:$newValue")
        }
    }


    /**
     * 旋转bitmap
     */
    fun rotateBitmap(bitmap: Bitmap?, degrees: Int): Bitmap? {
        // Returns the input unchanged when degrees is 0 or the bitmap is null. Otherwise it
        // rotates about the centre into a new filtered bitmap; for example, 90 degrees on a
        // 4000x3000 bitmap yields 3000x4000.
        return if (degrees != 0 && bitmap != null) {
            val matrix = Matrix()
            matrix.setRotate(degrees.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
            val bmp = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
            // The source is recycled, so the caller must use only the returned bitmap from then
            // on.
            bitmap.recycle()
            bmp
        } else {
            bitmap
        }
    }


}
