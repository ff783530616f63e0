/*
 * Runs a camera screen that a connected BLE device drives. A camera-feature notification from the
 * device starts a countdown, and the countdown ends by playing a shutter sound and saving a photo
 * to external storage. Camera mode is switched on with CmdHelper.setCameraSwitch(…, 1) once
 * permissions are held and the camera opens. Each exit handler sends 0, and onDestroy sends 0
 * again. The camera view cv is opened in onResume and closed in onPause and onStop. The isCamera
 * flag is shared between the notification observer and the timer, so a notification that arrives
 * mid-countdown does not restart it.
 */
package com.garvora.flowfit.ui.camera

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.utilities.CustomTimer
import com.garvora.flowfit.utilities.HomeWatcher
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks
import com.orhanobut.logger.Logger

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_camerakit.*

import me.shouheng.icamera.listener.CameraCloseListener
import me.shouheng.icamera.listener.CameraOpenListener
import me.shouheng.icamera.listener.CameraPhotoListener

import no.nordicsemi.android.ble.livedata.state.ConnectionState

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class CameraKitActivity : BaseActivity(), EasyPermissions.PermissionCallbacks,
    HomeWatcher.OnHomePressedListener {
    companion object {
        private const val ALL_PERMISSION = 0x66
        /**
         * Held in the companion rather than the instance; takePicture replaces it on every shot,
         * and onDestroy releases it and sets it to null.
         */
        internal var mediaPlayer: MediaPlayer? = null
    }

    private lateinit var flowFitViewModel: FlowFitViewModel
    /**
     * True from the first countdown tick until onFinish, and read by the notification observer to
     * ignore repeat triggers.
     */
    private var isCamera: Boolean = false
    private lateinit var homeWatcher: HomeWatcher
    private lateinit var viewModelFactory: ViewModelFactory

    override fun getLayoutResId(): Int =
        R.layout.activity_camerakit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionBar.statusBarDarkFont(false).transparentStatusBar()
            .statusBarColor(R.color.colorFontBlack3).init()
        // Delivers home-key presses to onHomePressed until stopWatch runs in onDestroy.
        homeWatcher = HomeWatcher(this)
        homeWatcher.setOnHomePressedListener(this)
        homeWatcher.startWatch()
    }

    override fun initData() {
    }

    override fun initView() {
        // 隐藏状态栏
        val decorView = window.decorView
        // Only the fullscreen flag is set, which hides the status bar while the layout stays in
        // place.
        val uiOptions =
            View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        viewModelFactory = Injection.provideViewModelFactory(application)
        // The ViewModelStoreOwner is the application, so the view model is kept in the
        // application's store rather than this activity's.
        flowFitViewModel = ViewModelProvider(
            application as LifeFitApplication, viewModelFactory
        )[FlowFitViewModel::class.java]

        flowFitViewModel.notifyState.observe(this) {
            when (it.type) {
                BleCommandType.DEVICE_FEATURES_CAMERA -> {
                    // A notification that comes while a countdown is running is dropped, so only
                    // one photo is taken per countdown.
                    if (!isCamera) {
                        timer.start()
                    }
                }

                else -> {
                }
            }
        }
        flowFitViewModel.connectionState.observe(this) {
            when (it.state) {
                ConnectionState.State.DISCONNECTED -> {
                    // On disconnect, the screen sends the camera-off switch, cancels any running
                    // countdown and closes.
                    CmdHelper.setCameraSwitch(flowFitViewModel, 0)
                    timer.cancel()
                    finish()
                }

                else -> {

                }
            }
        }


        imageShutdown.setOnClickListener {
            CmdHelper.setCameraSwitch(flowFitViewModel, 0)
            timer.cancel()
            finish()
        }
        // throttleFirst lets only the first click in each 3-second window through; each accepted
        // click toggles flashMode between 0 and 1 and swaps the icon.
        imageFlash.clicks().throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                if (cv.flashMode != 0) {
                    cv.flashMode = 0
                    imageFlash.setImageResource(R.mipmap.i_flash)
                } else {
                    cv.flashMode = 1
                    imageFlash.setImageResource(R.mipmap.i_flash_off)
                }
            }
        imageLensFlip.clicks().throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                // Flips the face between 1 and 0; any face other than 1 switches to 1.
                cv.switchCamera(if (cv.cameraFace == 1) 0 else 1)
            }
        imagePhotoAlbum.clicks().throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                // Lists all launcher activities, keeps those whose package name contains "gallery"
                // in any letter case, and launches the first match. If there is no match or no
                // launch intent, the click does nothing.
                val intent = Intent(Intent.ACTION_MAIN, null)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val resolveInfoList = packageManager.queryIntentActivities(intent, 0)
                val infoList = ArrayList<ResolveInfo>()
                val resolveInfoArrayList =
                    resolveInfoList.filter { it.activityInfo.packageName.contains("gallery", true) }
                        .toCollection(ArrayList())

                for (info in resolveInfoArrayList) {
                    infoList.add(info)
                }
                if (infoList.isNotEmpty()) {
                    val launcher = packageManager.getLaunchIntentForPackage(infoList[0].activityInfo.packageName);
                    if (launcher != null) {
                        launcher.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(launcher);
                    }
                }

            }
        // Without all three permissions the camera is not opened here; it opens later through the
        // annotated method or onPermissionsGranted.
        if (!hasAllPermissions()) {
            // 请求相机权限
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.label_camera_permission),
                ALL_PERMISSION,
                *arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                )
            )
        } else {
            cameraOpenStart()
            CmdHelper.setCameraSwitch(flowFitViewModel, 1)
        }

    }

    override fun startObserve() {

    }

    @AfterPermissionGranted(ALL_PERMISSION)
    private fun cameraOpenStart() {
        cv.openCamera(object : CameraOpenListener {
            override fun onCameraOpened(cameraFace: Int) {
                // The switch-on command is sent again each time the camera reports it is open,
                // including reopenings.
                CmdHelper.setCameraSwitch(flowFitViewModel, 1)
            }

            override fun onCameraOpenError(throwable: Throwable) {

            }
        })
    }

    /**
     * The total is 3100 ms with a 1000 ms step. Each tick shows the remaining whole seconds by
     * integer division: 2100 ms left shows 2, and 999 ms left would show 0.
     */
    private var timer = object : CustomTimer(3100, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            isCamera = true
            textCount.visibility = View.VISIBLE;
            textCount.text = (millisUntilFinished / 1000).toString();
            // Replays the fade-and-grow effect on the counter for every tick.
            this@CameraKitActivity.anim(textCount)
        }

        override fun onFinish() {
            // The flag is cleared before capture, so the next device notification can start a new
            // countdown.
            isCamera = false
            textCount.visibility = View.GONE;
            takePicture()
        }
    }


    private fun takePicture() {
        try {
            // No sound or photo is taken when this activity is not the top of the running task.
            if (!isAPPForeground()) {
                return
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.camera)
            mediaPlayer!!.setOnCompletionListener(CameraKitActivityTakePictureClosure)
            mediaPlayer!!.start()
            // Named "<millis>photo.jpg" in the external storage root, so photos taken in different
            // milliseconds never share a name.
            val file = File(
                Environment.getExternalStorageDirectory(),
                System.currentTimeMillis().toString() + "photo.jpg"
            )
            Logger.i("路径 ： " + file.absolutePath)
            cv.takePicture(file.absoluteFile, object : CameraPhotoListener {
                override fun onPictureTaken(bitmap: ByteArray, picture: File) {
                    Logger.e("图片路径-->" + picture.absoluteFile)
                    // Copies the saved file into the gallery, then opens the camera again for the
                    // next shot.
                    FileHelper.saveImageToGallery(this@CameraKitActivity, picture, picture.name)
                    cv.openCamera(CameraKitActivityTakePictureOnPictureTakenClosure2x1())
                }

                override fun onCaptureFailed(e: Throwable) {
                    // Shows the failure's message, or an empty toast when the message is null.
                    Toast.makeText(
                        this@CameraKitActivity,
                        e?.message ?: "",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // onPause and onStop close the camera, so it is reopened here only when it is not already
        // open.
        if (!cv.isCameraOpened) {
            cv.openCamera(CameraKitActivityOnResumeClosure())
        }
    }

    override fun onPause() {
        super.onPause()
        // The camera is closed on pause and again on stop, so it is released whichever of the two
        // callbacks runs.
        cv.closeCamera(object : CameraCloseListener {
            override fun onCameraClosed(facing: Int) {

            }
        })
    }

    override fun onStop() {
        super.onStop()
        cv.closeCamera(CameraKitActivityOnStopClosure)
    }

    override fun onDestroy() {
        // The countdown is cancelled first so that onFinish cannot call takePicture after
        // cv.releaseCamera; the device switch goes off before the camera and player are released.
        timer.cancel()
        homeWatcher.stopWatch()
        CmdHelper.setCameraSwitch(flowFitViewModel, 0)
        cv.releaseCamera()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied and to
        // the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // The set is checked again because the callback can report only part of the requested
        // permissions as granted.
        if (hasAllPermissions()) {
            cameraOpenStart()
            CmdHelper.setCameraSwitch(flowFitViewModel, 1)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Any denied permission closes the screen; onDestroy still sends the camera-off switch.
        finish()
    }

    private fun hasAllPermissions(): Boolean {
        return EasyPermissions.hasPermissions(
            this,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
    }

    /**
     * Builds three 900 ms animators that take alpha, scaleX and scaleY from 0 to 1 and starts them
     * at once. It then plays the same three together in an AnimatorSet after a 900 ms start delay.
     */
    fun anim(view: View) {
        val alphaAnimation: ObjectAnimator
        val scaleX: ObjectAnimator
        val scaleY: ObjectAnimator
        alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1f)
        scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1f)
        scaleX.duration = 900
        scaleX.start()
        scaleY.duration = 900
        scaleY.start()
        alphaAnimation.duration = 900
        alphaAnimation.start()
        val set = AnimatorSet()
        set.play(scaleX).with(scaleY).with(alphaAnimation)
        set.startDelay = 900
        set.start()
    }


    /**
     * 判断本应用是否已经位于最前端：
     * @return 本应用已经位于最前端时，返回 true；否则返回 false
     */
    private fun isAPPForeground(): Boolean {
        // Compares the class name of the top activity of the most recent task with this class; a
        // null or empty task list yields false.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 获得当前运行的 task(任务)
        val taskInfoList = am.getRunningTasks(1)
        if (!taskInfoList.isNullOrEmpty()) {
            val topActivity = taskInfoList[0].topActivity
            return topActivity?.className == javaClass.name

        } else {
            return false
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back on key-down is consumed: the switch goes off, the countdown stops, the screen
        // closes and true is returned. Other keys fall through to the default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    CmdHelper.setCameraSwitch(flowFitViewModel, 0)
                    timer.cancel()
                    finish()
                    return true
                }

                else -> {

                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Home follows the same exit path as the shutdown button and the back key.
     */
    override fun onHomePressed() {
        CmdHelper.setCameraSwitch(flowFitViewModel, 0)
        timer.cancel()
        finish()
    }
}
