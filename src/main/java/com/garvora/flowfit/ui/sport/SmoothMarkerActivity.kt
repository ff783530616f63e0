/*
 * Replays a saved sport route on an AMap view and can record that replay as a screen video to
 * share. When the map loads, the route in the SportMotionRecord passed as the "data" extra is
 * parsed and drawn once as a static line with start, end and per-kilometre markers. Recording runs
 * through a RECORD_AUDIO check, system capture consent and onActivityResult, which clears the map
 * and replays the route with a MovingPointOverlay while the bound ScreenShortRecordService
 * records. A CustomRenderer extends the walked line on each GL frame, and a delayed runnable stops
 * recording after 10,000 ms and opens the share sheet.
 */
package com.garvora.flowfit.ui.sport

import android.Manifest
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.StrictMode
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CustomRenderer
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.SpatialRelationUtil
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.MotionUtils
import com.garvora.flowfit.utilities.TraceRePlayUtil
import com.orhanobut.logger.Logger

import java.io.File
import java.io.OutputStream
import java.nio.file.Files

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import kotlinx.android.synthetic.main.activity_smooth_marker.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class SmoothMarkerActivity() : BaseVMActivity<SportViewModel2>(),
    EasyPermissions.PermissionCallbacks {
    /**
     * Map taken from mapView in initView; later methods dereference it with !!, so they assume
     * initView has run.
     */
    var aMap: AMap? = null
    var mLocationClient: AMapLocationClient? = null
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private val AMAP_LOADED = 102
    private var isMapShow = true
    private var isNormalMode = true
    private var latLng: LatLng? = null
    private var passPolyline: Polyline? = null
    private var isFirst = true;
    private var mScreenShortService: ScreenShortRecordService? = null
    private val MIRROR_CODE = 2 //截屏 requesetCode
    /**
     * Written on the GL thread in onDrawFrame and cleared by the move listener, so every access
     * goes through synchronized(passedPoints).
     */
    private val passedPoints: MutableList<LatLng> = ArrayList() // 已经绘制的点
    /**
     * Assigned in initView from the "data" extra; setupRecord reads its pathLine, stratPoint,
     * endPoint and type.
     */
    private lateinit var pathRecord: SportMotionRecord
    /**
     * Rebuilt by initPolyline before each drawing pass; only the static first drawing adds points
     * to it.
     */
    private var polylineOptions: PolylineOptions? = null
    /**
     * Parsed route, set by setupRecord; bounds and resetOriginRole stay inert while it is null.
     */
    private var mOriginLatLngList: List<LatLng>? = null
    /**
     * Directory the recorder writes into and mRunnable reads back from; fileName is appended to
     * it.
     */
    internal var path: String = ""
    internal var fileName = "media_projection.mp4"
    private var mRePlay: TraceRePlayUtil? = null
    private var passedPointIndex = 0
    /**
     * True while an animated replay is under way: onDrawFrame only grows the line when it is set,
     * and onPause only shows the cancel dialog when it is set.
     */
    var isMove = false
    /**
     * Set only when the recorder was actually started, so onDestroy stops it only in that case.
     */
    private var isRecording = false
    /**
     * Marker driven by the MovingPointOverlay; it is null until the first animated replay creates
     * it.
     */
    private var mOriginRoleMarker: Marker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwards the saved state into the map view's own lifecycle, mirrored by the onResume,
        // onPause, onSaveInstanceState and onDestroy overrides below.
        mapView.onCreate(savedInstanceState)
    }

    /**
     * Reads the record, binds the recording service, and prepares the map and line style; initData
     * then waits for the map to finish loading.
     */
    override fun initView() {
        ivBack.setOnClickListener {
            finish()
        }
        intent?.let { intent ->
            pathRecord = intent.getSerializableExtra("data") as SportMotionRecord
        }
        // The service reference arrives asynchronously, so mScreenShortService stays null until
        // binding completes, and the calls on it below use ?. to skip when it is absent.
        connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                if (binder is ScreenShortRecordService.ScreenShortBinder) {
                    mScreenShortService = binder.getService()
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
        path = getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath + File.separator + "media_projection"
        Logger.e("存储路径: $path")
        var intent = Intent(this, ScreenShortRecordService::class.java)
        // BIND_AUTO_CREATE starts the service if needed; onDestroy undoes this with unbindService.
        bindService(intent, connection, BIND_AUTO_CREATE)
        centerLayout.setOnClickListener(SmoothMarkerActivityInitViewClosure5(this))
        // Privacy consent is recorded with the location client before the map is first used.
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        // Setup only runs on the first call, when no map has been stored yet.
        if (aMap == null) {
            aMap = mapView.map
            setUpMap()
        }
        initPolyline()
    }

    override fun initData() {
        // Drawing waits for the map-loaded callback so the camera move to the route bounds has a
        // laid-out map to work on.
        aMap!!.setOnMapLoadedListener {
            resetOriginRole()
            setupRecord()
        }
    }

    /**
     * Moves the existing animated marker, if one exists, back to the first route point; it returns
     * early while no route has been parsed.
     */
    private fun resetOriginRole() {
        val originList = mOriginLatLngList ?: return

        val startPoint = originList[0]
        mOriginRoleMarker?.position = startPoint
    }

    /**
     * Parses the stored route and chooses the drawing mode: the static route on the first call,
     * and the animated replay on each later call made by onActivityResult.
     */
    private fun setupRecord() {
        val originList: List<LatLng> = MotionUtils.parseLatLngLocations(pathRecord.pathLine)
        val startPoint: LatLng = MotionUtils.parseLatLngLocation(pathRecord.stratPoint)
        val endPoint = MotionUtils.parseLatLngLocation(pathRecord.endPoint)

        // A record without a parseable end point draws nothing, and mOriginLatLngList stays as it
        // was.
        if (endPoint == null) return

        mOriginLatLngList = originList

        if (isFirst) {
            addOriginTraceFirst(originList as MutableList<LatLng>)
            isFirst = false
        } else {
            addOriginTrace(startPoint, endPoint, originList as MutableList<LatLng>)
        }
    }

    /**
     * Builds the animated replay: a marker glides along the route, the renderer draws the walked
     * part behind it, and the end marker appears once the glide finishes.
     */
    private fun addOriginTrace(startPoint: LatLng, endPoint: LatLng, originList: MutableList<LatLng>) {
        var movingMarkerOptions = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_begin))
            .anchor(0.5f, 0.5f)

        mOriginRoleMarker = aMap!!.addMarker(movingMarkerOptions)

        // The overlay takes ownership of moving mOriginRoleMarker along the points given to
        // setPoints.
        val movingPointOverlay =
            MovingPointOverlay(aMap, mOriginRoleMarker)

        if (originList.isNotEmpty()) {
            val currentPt = originList[0]
            val shortestDistancePoint =
                SpatialRelationUtil.calShortestDistancePoint(originList, currentPt)
            // Index of the route point nearest currentPt; the replay starts from there and runs to
            // the last point.
            val startIndex = shortestDistancePoint?.first!!
            if (originList[startIndex] == currentPt) {
            }

            var subList = originList.subList(startIndex, originList.size)

            // The listener receives a double from the overlay; a value of exactly 0.0 is treated
            // as the end of the run, per the comment below.
            movingPointOverlay.setMoveListener { i ->
                if (i == 0.0) {
                    // 当前的轨迹活动已经结束
                    movingPointOverlay.setVisible(false)
                    isMove = false
                    // Clearing under the lock stops onDrawFrame from iterating the list while it
                    // is emptied.
                    synchronized(passedPoints) { passedPoints.clear() }
                    aMap!!.addMarker(
                        MarkerOptions().position(originList[originList.size - 1])
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sport_end))
                    )
                }
            }
            movingPointOverlay.setPoints(subList)
            // Total time for the whole glide over subList, in the overlay's duration units,
            // however long the route is.
            movingPointOverlay.setTotalDuration(10)

            // Next kilometre number to label; it rises by one each time a marker is placed.
            var i =1
            mapView.map.setCustomRenderer(object : CustomRenderer {
                override fun OnMapReferencechanged() {

                }

                override fun onDrawFrame(gl: GL10?) {
                    // Each frame appends the overlay's current position, then removes the previous
                    // polyline and adds a new one with every passed point, so the walked line
                    // follows the marker.
                    if (isMove) synchronized(passedPoints) {
                        passedPoints.add(movingPointOverlay.position)
                        passPolyline?.remove()
                        passPolyline = aMap!!.addPolyline(
                            PolylineOptions()
                                .addAll(passedPoints)
                                .color(ContextCompat.getColor(this@SmoothMarkerActivity,R.color.color_exercise_header))
                                .width(20f)
                        )
                        //绘制每公里标记

                        if (getDistance(passedPoints) /1000 >= i){
                            // The label view is inflated with no parent and turned into a bitmap
                            // by fromView, so each kilometre marker carries its own number.
                            val mView = LayoutInflater.from(this@SmoothMarkerActivity).inflate(R.layout.layout_custom_map_marker, null)
                            val textView = mView.findViewById<TextView>(com.garvora.lifefit.R.id.tvKilometersNum)
                            textView.text = i.toString()
                            val descriptor = BitmapDescriptorFactory.fromView(mView)
                            aMap!!.addMarker(
                                MarkerOptions().position(movingPointOverlay.position)
                                    .icon(descriptor)
                            )
                            i ++
                        }

                    }
                }

                override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                }

                override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
                }
            })

            var bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.sport_start0)

            // Start icon by record type; types other than 0 to 3 keep the sport_start0 default set
            // above.
            when (pathRecord.type) {
                0 -> {
                    bitmapDescriptor =  BitmapDescriptorFactory.fromResource(R.mipmap.sport_start0)

                }
                1 -> {
                    bitmapDescriptor =  BitmapDescriptorFactory.fromResource(R.mipmap.sport_start1)
                }
                2 -> {
                    bitmapDescriptor =   BitmapDescriptorFactory.fromResource(R.mipmap.sport_start2)
                }
                3 -> {
                    bitmapDescriptor =   BitmapDescriptorFactory.fromResource(R.mipmap.sport_start3)
                }
            }
            //添加起点
            aMap!!.addMarker(
                MarkerOptions()
                    .position(originList[0])
                    .icon(bitmapDescriptor)
            )
            // 设置移动区域为：将所有需要显示在可视区域内的点包含在内
            aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16))
            // 使用smoothMarker平滑移动
            movingPointOverlay.startSmoothMove()
        }
    }

    /**
     * Static drawing used on map load: the full route line, start and end markers, and a numbered
     * marker at each whole kilometre.
     */
    private fun addOriginTraceFirst(originList: MutableList<LatLng>) {
        // The points go into the shared polylineOptions, which is why onActivityResult calls
        // initPolyline again before redrawing.
        polylineOptions!!.addAll(originList)
        // 绘制轨迹线
        aMap!!.addPolyline(polylineOptions)
        //添加起点
        var bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.sport_start0)
        when (pathRecord.type) {
            0 -> {
                bitmapDescriptor =  BitmapDescriptorFactory.fromResource(R.mipmap.sport_start0)

            }
            1 -> {
                bitmapDescriptor =  BitmapDescriptorFactory.fromResource(R.mipmap.sport_start1)
            }
            2 -> {
                bitmapDescriptor =   BitmapDescriptorFactory.fromResource(R.mipmap.sport_start2)
            }
            3 -> {
                bitmapDescriptor =   BitmapDescriptorFactory.fromResource(R.mipmap.sport_start3)
            }
        }
        aMap!!.addMarker(
            MarkerOptions()
                .position(originList[0])
                .icon(bitmapDescriptor)
        )
        aMap!!.addMarker(
            MarkerOptions().position(originList[originList.size - 1])
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sport_end))
        )
        //绘制每公里标记

        var i =1
        // Grows one point at a time so each getDistance call measures the route from the start up
        // to the current item.
        var tempList : MutableList<LatLng>? = null
        tempList = ArrayList()
        for (item in originList){
            tempList.add(item)
            // Same threshold as in onDrawFrame: with a 2,300 m route, markers "1" and "2" go on
            // the first points reaching 1,000 m and 2,000 m. One loop pass places at most one
            // marker.
            if (getDistance(tempList) /1000 >= i){
                val mView = LayoutInflater.from(this).inflate(R.layout.layout_custom_map_marker, null)
                val textView = mView.findViewById<TextView>(com.garvora.lifefit.R.id.tvKilometersNum)
                textView.text = i.toString()
                val descriptor = BitmapDescriptorFactory.fromView(mView)
                aMap!!.addMarker(
                    MarkerOptions().position(item)
                        .icon(descriptor)
                )
                i ++
            }
        }

        // 设置轨迹边界区域
        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16))
    }

    /**
     * 传入 LatLng 列表
     */
    private fun getDistance(list: List<LatLng>?): Float {
        // Null or empty input gives 0; a single point also gives 0, because the loop has no pairs
        // to measure.
        if (list == null || list.size == 0) {
            return 0f
        }
        var distance = 0f
        for (i in 0 until list.size - 1) {
            val firstLatLng = list[i]
            val secondLatLng = list[i + 1]
            // Straight-line metres between neighbours; for example, segments of 300 m and 400 m
            // sum to 700.
            val betweenDis = AMapUtils.calculateLineDistance(firstLatLng, secondLatLng)
            distance = (distance + betweenDis).toFloat()
        }
        return distance
    }

    /**
     * Box enclosing every parsed route point, used to fit the camera; with no route it is built
     * from an empty builder.
     */
    private val bounds: LatLngBounds
        private get() {
            val b = LatLngBounds.builder()
            if (mOriginLatLngList == null) {
                return b.build()
            }
            for (i in mOriginLatLngList!!.indices) {
                b.include(mOriginLatLngList!![i])
            }
            return b.build()
        }

     /**
      * From Android 13 the granular media read permissions are checked; older versions check
      * legacy storage read and write.
      */
     fun hasAllPermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EasyPermissions.hasPermissions(
                this,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
            )
        } else {
            EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Releases MediaPlayerHelper, then asks the system for capture consent; the answer comes back
     * in onActivityResult under MIRROR_CODE.
     */
    fun startRecordScreen() {
        MediaPlayerHelper.release()
        val mediaProjectionManager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val captureIntent = mediaProjectionManager.createScreenCaptureIntent()
        startActivityForResult(captureIntent, MIRROR_CODE)
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted or the device is older than Android
     * M. Otherwise it requests the permission with code 200 and returns false, and recording
     * resumes from onRequestPermissionsResult.
     */
    fun checkPermission(): Boolean {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                this,
                kotlin.arrayOf(Manifest.permission.RECORD_AUDIO),
                200
            )
            return false
        }
        return true
    }

    /**
     * Fresh style for the static route line: header colour, 20 px width and gradient enabled.
     */
    private fun initPolyline() {
        polylineOptions = PolylineOptions()
        polylineOptions!!.color(ContextCompat.getColor(this, R.color.color_exercise_header))
        polylineOptions!!.width(20f)
        polylineOptions!!.useGradient(true)
    }

    /**
     * 设置一些aMap的属性
     */
    private fun setUpMap() {
        val myLocationStyle = MyLocationStyle() //初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_point))
        myLocationStyle.strokeColor(Color.TRANSPARENT) //设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)) //设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(1f)
        // Location-dot style set from here is applied to the map with setMyLocationStyle below.
        myLocationStyle.myLocationType(5)
        // Map labels follow the system language: any zh variant uses zh_cn and every other
        // language uses en.
        if (LanguageUtil.getSystemLanguage().startsWith("zh")) {
            aMap!!.setMapLanguage("zh_cn")
        } else {
            aMap!!.setMapLanguage("en")
        }
        //隐藏定位按钮
        aMap!!.uiSettings.isMyLocationButtonEnabled = false
        //隐藏 + -号
        aMap!!.uiSettings.isZoomControlsEnabled = false
        //隐藏指南针
        aMap!!.uiSettings.isCompassEnabled = false
        aMap!!.uiSettings.isScaleControlsEnabled = false
        // Disabling gestures keeps the camera where animateCamera puts it during playback and
        // recording.
        aMap!!.uiSettings.setAllGesturesEnabled(false)
        aMap!!.uiSettings.setLogoBottomMargin(-100) //隐藏掉Logo
        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.setOnCameraChangeListener(SmoothMarkerActivitySetUpMapClosure())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 200 is the RECORD_AUDIO request from checkPermission. Recording starts only when no
        // result is denied, and an empty grantResults array also counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == 200) {
            var isPermit = true
            for (i in grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isPermit = false
                    break
                }
            }
            if (isPermit) {
                startRecordScreen()
            } else {
                Logger.e("请先授权")
            }
        }
        // Also hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // For request 1003, audio permission is checked before capture consent is asked for.
        if (requestCode == 1003) {
            if (checkPermission()) {
                startRecordScreen()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only permanent denials open the app settings dialog; ordinary denials are ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.string_need_permissions)
                .setTitle(R.string.string_need_permissions_tip)
                .build()
                .show()
        }
    }

    /**
     * 系统中分享视频
     */
    private fun systemShareVideo(file: File) {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        // From Android Q the video is copied into the shared video collection and shared by its
        // content Uri; older versions share a file Uri to the original.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //创建文件
            val fileName: String = System.currentTimeMillis()
                .toString() + "_FlowFit.mp4"
            val values =
                ContentValues()
            // The display name is timestamp-based, so repeated shares do not reuse a name.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.DESCRIPTION, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Images.Media.TITLE, fileName)
            values.put(MediaStore.Images.Media.SIZE, file.length())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + packageName
                )
            } else {
                values.put(MediaStore.MediaColumns.IS_PENDING, true)
            }

            //插入媒体库
            val uri: Uri? = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                // After the copy the private recording is deleted, so the MediaStore entry becomes
                // the only copy.
                var outputStream: OutputStream? = contentResolver.openOutputStream(uri)
                Files.copy(file.toPath(), outputStream);
                outputStream?.close()
                file.delete()
                values.clear()
                // Setting IS_PENDING to 0 marks the entry as finished, so other apps can see it.
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)
                //通知媒体库更新
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "video/*"
                startActivity(Intent.createChooser(intent, "分享"))
            }
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            intent.type = "video/*"
            startActivity(Intent.createChooser(intent, "分享"))
        }
    }

    /**
     * Scheduled 10,000 ms after recording starts. It stops the recorder, shares path/fileName and
     * brings back the back and share controls that onActivityResult hid.
     */
    private val mRunnable = Runnable {
        mScreenShortService?.stopRecorder()
        isRecording = false
        var file = File(path, fileName)
        systemShareVideo(file)
        ivBack.visibility = View.VISIBLE
        centerLayout.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture dialog leaves the screen unchanged and records nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == MIRROR_CODE) {
                //开始播放
                ivBack.visibility = View.GONE
                centerLayout.visibility = View.GONE
                // The 500 ms delay lets the consent dialog close before replay and recording
                // begin, so the controls are already hidden by then.
                handler.postDelayed({
                    isMove = true
                    // The map is cleared and the line style rebuilt; setupRecord then takes the
                    // animated branch, because the map-loaded pass already set isFirst to false.
                    aMap?.clear()
                    initPolyline()
                    resetOriginRole()
                    setupRecord()
                    data?.let {
                        // The consent Intent is passed to the service, which needs it to record
                        // the screen.
                        mScreenShortService?.startRecorder(path, fileName, data)
                        isRecording = true
                    }
                   try {
                       // The stop is scheduled even when no consent data arrived; in that case
                       // only sharing and restoring the controls take effect.
                       handler.postDelayed(mRunnable, 10000)
                   }catch (e:Exception){
                       Logger.e("mediaProjecing: $e")
                   }
                }, 500)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
        // Leaving the screen cancels the pending stop-and-share, so no share sheet opens in the
        // background.
        handler.removeCallbacks(mRunnable)
        if (isMove){
            // After a replay has been started, pausing shows the cancel-share dialog; its callback
            // brings back the hidden controls.
            DialogUtil.getInstance().showCancelShareDialog(this, {
                ivBack.visibility = View.VISIBLE // 重置显示返回按钮
                centerLayout.visibility = View.VISIBLE // 重置显示分享按钮
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }


    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        // Recording is stopped only when it actually started, then the service binding made in
        // initView is released; this relies on initView having assigned connection.
        MediaPlayerHelper.release()
        if (isRecording) {
            mScreenShortService?.stopRecorder()
            isRecording = false
        }
        unbindService(connection)
    }

    private lateinit var connection: ServiceConnection

    override fun getLayoutResId(): Int =R.layout.activity_smooth_marker

    override fun initVM() = getViewModel<SportViewModel2>()

    override fun startObserve() {
    }
}
