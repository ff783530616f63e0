/*
 * Records the device screen to an MP4 file through MediaProjection while running as a foreground
 * service. A bound client gets the service object from the binder that onBind returns, then calls
 * startRecorder with a directory, a file name and the screen-capture permission Intent.
 * startRecorder posts the foreground notification, obtains the projection and configures a
 * MediaRecorder. It mirrors the screen into the recorder's input surface through a virtual
 * display, then starts recording. stopRecorder ends the recording, releases the recorder, stops
 * the projection and leaves the foreground state; onUnbind tears the same resources down when the
 * client unbinds.
 */
package com.garvora.flowfit.ui.sport

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.garvora.flowfit.R
import java.io.File

class ScreenShortRecordService : Service() {

    /**
     * Also used as the name of the virtual display created in configMediaRecorder.
     */
    private val TAG = "ScreenShortRecordService"
    private var mMediaProjectionManager: MediaProjectionManager? = null
    private var mMediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null
    private var notificationManager: NotificationManager? = null
    private val NOTIFICATION_CHANNEL_ID = "com.zhn.learn_android.MediaService"
    private val NOTIFICATION_CHANNEL_NAME = "com.zhn.learn_android.channel_name"
    private val NOTIFICATION_CHANNEL_DESC = "com.zhn.learn_android.channel_desc"
    private var isGot = false
    /**
     * Created anew by each configMediaRecorder call and set back to null once stopped and
     * released, which is how stopRecorder tells whether a recording exists.
     */
    private var recorder: MediaRecorder? = null

    /**
     * Hands back the service object itself, so the bound client can call startRecorder and
     * stopRecorder directly; this only works for clients in the same process.
     */
    inner class ScreenShortBinder : Binder() {
        fun getService(): ScreenShortRecordService {
            return this@ScreenShortRecordService
        }
    }

    /**
     * @Description 利用Binder通信  在Service中添加自定义的方法，供Activity调用
     */
    override fun onBind(intent: Intent): IBinder {
        return ScreenShortBinder()
    }

    fun startNotification() {
        // Notification channels exist only from API 26, so on older versions this method does
        // nothing and the service is not made foreground.
        if (Build.VERSION.SDK_INT >= 26) {
            val localIntent = Intent(this, ScreenShortRecordService::class.java)
            val pendingIntent: PendingIntent
            // API 31 and later require an explicit mutability flag, hence FLAG_IMMUTABLE; older
            // versions use FLAG_CANCEL_CURRENT, which replaces any pending intent already held
            // under request code 0.
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent =
                    PendingIntent.getActivity(
                        this,
                        0,
                        localIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
            } else {
                pendingIntent =
                    PendingIntent.getActivity(
                        this,
                        0,
                        localIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
            }
            val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                // 设置通知栏大图标
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.trajectory_exit_hint))
                .setContentText("").setContentIntent(pendingIntent)
            val notification: Notification = notificationBuilder.build()
            val notificationChannel: NotificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_DESC)
            // Kept in a field so that onUnbind can later cancel notification 1.
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager?.createNotificationChannel(notificationChannel)
            // 标记为前台Service，需要NotificationManager设置对应的Channel才行
            startForeground(1, notification)
        }
    }

    fun stopRecorder() {
        // Does nothing when no recorder exists, so a second call, or a call before startRecorder,
        // has no effect.
        if (recorder != null) {
            //Stop recording
            try {
                // stop() throws a RuntimeException when no valid data was recorded, for example
                // when stop comes right after start. The catch puts in a fresh MediaRecorder so
                // that the release below still has an object to call.
                recorder!!.stop()
            } catch (e: RuntimeException) {
                recorder = null
                recorder = MediaRecorder()
            }
            recorder!!.release()
            recorder = null
            //Stop the projection
            mMediaProjection?.stop()
            //Disable Service Foreground
            stopForeground(true)
        }

    }

    /**
     * The foreground notification is posted before the projection is obtained, because newer
     * Android versions require a running foreground service to use a MediaProjection.
     */
    fun startRecorder(path: String, fileName: String, intent: Intent) {
        //Start service in foreground
        startNotification()

        isGot = false
        mMediaProjectionManager =
            getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // -1 is the Activity.RESULT_OK code that the permission result carries. If this returns
        // null, configMediaRecorder creates no virtual display.
        mMediaProjection = mMediaProjectionManager?.getMediaProjection(-1, intent)
        // 视频录制配置初始化
        if (configMediaRecorder(path, fileName)) {
            try {
                // A failure in start() is only logged; the recorder stays assigned, so
                // stopRecorder still releases it.
                recorder?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns false only when prepare() or creating the virtual display throws. Exceptions from
     * the setters above the try pass up through startRecorder to its caller.
     */
    private fun configMediaRecorder(path: String, fileName: String): Boolean {
        var dirFile: File? = File(path)
        if (!dirFile!!.exists()) {
            dirFile.mkdirs()
        }
        val fileVideo = File(path, fileName)
        // An existing file of the same name is deleted, so the new recording replaces it.
        if (fileVideo.exists()) {
            fileVideo.delete()
        }
        val metrics = resources.displayMetrics
        val mWidth = metrics.widthPixels
        val mHeight = metrics.heightPixels
        val mDensity = metrics.densityDpi
        // The Context constructor exists only from API 31; older versions use the no-argument one.
        if (Build.VERSION.SDK_INT >= 31) {
            this.recorder = MediaRecorder(this)
        } else {
            recorder = MediaRecorder()
        }
        recorder?.let {
            with(it) {
                // MediaRecorder needs this order: the source, then the output format, then the
                // encoder and its settings, then the output file, then prepare(). Calls out of
                // order throw an IllegalStateException.
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                // Dividing by 2 and then multiplying by 2 rounds each side down to an even number
                // for the H.264 encoder; for example, 1081×2401 becomes 1080×2400.
                setVideoSize(mWidth / 2 * 2, mHeight / 2 * 2)
                setVideoFrameRate(30)
                // 3 × 1024 × 1024 = 3,145,728 bits per second, about 3 Mbps.
                setVideoEncodingBitRate(3 * 1024 * 1024)
                setOutputFile(fileVideo.absolutePath)
                try {
                    prepare()
                    // The virtual display is created after prepare(), because the recorder's input
                    // surface is usable only once the recorder is prepared. AUTO_MIRROR copies the
                    // main screen into that surface, and the display uses the same even width and
                    // height as the video.
                    virtualDisplay = mMediaProjection?.createVirtualDisplay(
                        TAG, mWidth / 2 * 2, mHeight / 2 * 2,
                        mDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        surface, null, null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }
        }

        return true
    }

    /**
     * Runs when the last client unbinds. It stops the projection, cancels notification 1, then
     * stops and releases the recorder; any exception from the recorder is ignored.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        mMediaProjection?.stop()
        imageReader?.close()
        notificationManager?.cancel(1)
        try {
            recorder?.stop()
            recorder?.release()
            recorder = null
        } catch (e: Exception) {
        }
        return super.onUnbind(intent)
    }
}
