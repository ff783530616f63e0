/*
 * Records a GPS run on a map: a short countdown, then an elapsed-time counter, while AMap location
 * fixes are collected into a PathRecord, turned into distance, pace and calories, and drawn as a
 * polyline. The AMap client is created in initView and started from initData and from the map's
 * LocationSource, so startLocation has an effect only once that client exists. A separate platform
 * GPS registration feeds a satellite counter that switches the signal-quality labels. ISSTARTUP,
 * seconds, distance and record are shared by the timers, the location callbacks, the
 * pause/continue buttons and the back handling. On exit, a run longer than 60 seconds and 50
 * meters can be saved through the view model.
 */
package com.garvora.flowfit.ui.running

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.PersistableBundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.google.gson.Gson
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.running.Running
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.PathRecord
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.ui.widget.ProgressButton
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.CustomTimer
import com.garvora.flowfit.utilities.MotionUtils
import com.garvora.flowfit.utilities.PathSmoothTool
import com.garvora.flowfit.utilities.UnitUtil
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData1
import com.orhanobut.logger.Logger

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class GpsRunningActivity : BaseVMActivity<RunningViewModel>() {
    
    /**
     * Obtained from the MapView in initData, and only if not already set.
     */
    private var aMap: AMap? = null
    /**
     * Set by locationSource.activate and cleared by deactivate; updateLocation moves the map's
     * location marker and camera only while this is non-null.
     */
    private var listener: LocationSource.OnLocationChangedListener? = null
    /**
     * Created in initLocation; deactivate destroys it and sets it to null, after which the safe
     * calls in startLocation and stopLocation do nothing.
     */
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    private lateinit var locationManager: LocationManager
    /**
     * Milliseconds between AMap fixes, passed to the client option.
     */
    private val interval: Long = 2000
    private val decimalFormat = DecimalFormat("0.00")
    /**
     * One decimal place, used for the calorie text.
     */
    private val calorieFormat = DecimalFormat("0.0")
    /**
     * Set when the countdown finishes, copied to both the PathRecord and the saved Running.
     */
    private var mStartTime: Long = 0
    /**
     * Set when the pause button completes; Continue does not clear it, so it keeps the time of the
     * last pause.
     */
    private var mEndTime: Long = 0
    /**
     * Replaced on every fix with the polyline most recently added to the map.
     */
    private var mOriginPolyline: Polyline? = null
    /**
     * Smoothed copy of all raw points, rebuilt from scratch on each fix.
     */
    private lateinit var sportLatLngList: MutableList<LatLng>
    private lateinit var polylineOptions: PolylineOptions//轨迹线的的属性设置
    private lateinit var pathSmoothTool: PathSmoothTool
    /**
     * Raw fixes accumulate in pathLinePoints; the whole record is serialized to JSON when saving.
     */
    lateinit var record: PathRecord
    /**
     * Stays 0 until device info arrives in startObserve, and is passed unchanged to the calorie
     * calculation.
     */
    private var bodyWeight = 0
    /**
     * Elapsed run time in whole seconds: reset to 0 when the countdown ends and incremented once
     * per timeTimer tick. Pausing does not reset it.
     */
    var seconds: Long = 0
    /**
     * True from the end of the countdown, or after Continue, until the pause button completes;
     * both back handlers refuse to leave while it is true.
     */
    var ISSTARTUP = false//是否正在跑步
    /**
     * Total path length in meters, summed over the raw points.
     */
    var distance: Double = 0.toDouble()//距离
    /**
     * Registered with the platform GPS provider in initView; its callbacks ignore the fixes, and
     * satellite counts come from gpsStatusListener instead.
     */
    private val gpsLocationListener = GpsLocationListener()
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // The MapView receives the same bundle so it can restore its own state.
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView must get onCreate with the saved state before the map is fetched in
        // initData.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.imageHistory).visibility = View.GONE
    }

    /**
     * Wires the title, map/normal toggles, unit labels and pause/continue/finish buttons, then
     * creates the AMap client and registers the platform GPS listeners.
     */
    override fun initView() {
        setBarColor(R.color.color_running,false)
        findViewById<AppCompatTextView>(R.id.textTitle).text=getString(R.string.title_gps_running)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener(BackClickListener(this))
        findViewById<AppCompatTextView>(R.id.textMap).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                setMode(true)
            }

        })
        findViewById<AppCompatTextView>(R.id.textNormal).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                setMode(false)
            }

        })
        // A distanceUnit of 0 selects kilometer labels; any other value selects mile labels.
        if(AppPreferences.distanceUnit==0){
            findViewById<AppCompatTextView>(R.id.textSpeedLabel).text=getString(R.string.label_running_speed)
            findViewById<AppCompatTextView>(R.id.textDistanceUnit).text=getString(R.string.unit_km)
            findViewById<AppCompatTextView>(R.id.textMapDistanceUnit).text=getString(R.string.unit_km)
        }else{
            findViewById<AppCompatTextView>(R.id.textSpeedLabel).text=getString(R.string.label_running_speed_mile)
            findViewById<AppCompatTextView>(R.id.textDistanceUnit).text=getString(R.string.unit_mile)
            findViewById<AppCompatTextView>(R.id.textMapDistanceUnit).text=getString(R.string.unit_mile)
        }
        findViewById<AppCompatTextView>(R.id.btnFinish).setOnClickListener(FinishClickListener(this))
        // Completing the progress button pauses the run. The order is: clear the flag, stop the
        // timer, stop location, record the end time, then swap to the Finish and Continue buttons.
        findViewById<ProgressButton>(R.id.btnPause).setListener(object :
            ProgressButton.ProgressButtonFinishCallback {
            override fun onFinish() {
                ISSTARTUP = false
                timeTimer.cancel()
                stopLocation()
                mEndTime = System.currentTimeMillis()
                findViewById<ProgressButton>(R.id.btnPause).reset()
                findViewById<ProgressButton>(R.id.btnPause).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.textPause).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.btnFinish).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.btnContinue).visibility = View.VISIBLE
            }

        })
        // Continue reverses the pause. It restarts the same timer and client, and seconds and
        // distance carry on from their previous values.
        findViewById<AppCompatTextView>(R.id.btnContinue).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ISSTARTUP = true
                timeTimer.start()
                startLocation()
                findViewById<ProgressButton>(R.id.btnPause).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.textPause).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.btnFinish).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.btnContinue).visibility = View.GONE
            }
        })
        // Runs before the permission check, so the AMap client exists even when the platform
        // registration below is skipped.
        initLocation()
        //启动定位
        try {
            // Assigned before the permission check, so onDestroy's isInitialized test normally
            // passes even when the early return is taken.
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Returns early only when neither fine nor coarse permission is granted; then no
            // platform listeners are registered.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // Updates come from the GPS provider at most every 5000 ms and only after at least 100
            // m of movement.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                5000,
                100f,
                gpsLocationListener
            )
            //注册监听函数
            locationManager.addGpsStatusListener(gpsStatusListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters: weight is requested, an empty list and record are made, and the map and
     * polyline are prepared before the countdown and location start. Fixes are therefore already
     * recorded during the countdown, while seconds is still 0.
     */
    override fun initData() {
        getLocalBaseInfo1()
        sportLatLngList = arrayListOf()
        record = PathRecord()
        if (aMap == null) {
            val mapView = findViewById<MapView>(R.id.mapView)
            aMap = mapView.getMap()
        }
        setUpMap()//设置地图
        initPolyline() //初始化轨迹线
        timer.start()//设置倒计时
        startLocation()//启动定位
    }
    /**
     * A single PolylineOptions instance is kept so that later points extend the same option set.
     */
    private fun initPolyline() {
        polylineOptions = PolylineOptions()
        polylineOptions.color(ContextCompat.getColor(this, R.color.colorAccent))
        polylineOptions.width(20F)
        polylineOptions.useGradient(true)
        //点平滑处理工具类
        pathSmoothTool = PathSmoothTool()
        //设置抽稀精度
        pathSmoothTool.setIntensity(4)
    }

    /**
     * true shows the map layout and hides the normal one; false does the reverse.
     */
    private fun setMode(b:Boolean){
        if(b){
            findViewById<ConstraintLayout>(R.id.layoutMapMode).visibility=View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layoutNormal).visibility=View.GONE
        }else if(!b){
            findViewById<ConstraintLayout>(R.id.layoutMapMode).visibility=View.GONE
            findViewById<ConstraintLayout>(R.id.layoutNormal).visibility=View.VISIBLE
        }
    }
    /**
     * The privacy calls come before the client is constructed, and both the option and the
     * listener are attached before any startLocation.
     */
    private fun initLocation() {
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        locationClient = AMapLocationClient(this)
        locationOption = getDefaultOption()
        //设置定位参数
        locationClient?.setLocationOption(locationOption)
        // 设置定位监听
        locationClient?.setLocationListener(locationListener)
    }

    /**
     * 默认的定位参数
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        // Asks for continuous high-accuracy fixes every interval milliseconds, with
        // reverse-geocoded addresses, Wi-Fi scanning and cached locations allowed.
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//设置定位模式为高精度模式
        mOption.isGpsFirst = false//设置是否gps优先
        mOption.httpTimeOut = 30000//设置网络请求超时时间
        mOption.interval = interval//设置定位间隔
        mOption.isNeedAddress = true//设置是否返回逆地理地址信息
        mOption.isOnceLocation = false//设置是否单次定位
        mOption.isOnceLocationLatest = false//设置是否等待wifi刷新
        // Called on the class, so the protocol setting applies to every client, not just this
        // option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)//设置网络请求的协议
        mOption.isSensorEnable = false//设置是否使用传感器
        mOption.isWifiScan = true //设置是否开启wifi扫描
        mOption.isLocationCacheEnable = true //设置是否使用缓存定位
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT//设置逆地理信息的语言
        return mOption
    }

    /**
     * 开始定位
     */
    private fun startLocation() {
        locationClient?.startLocation()
    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        locationClient?.stopLocation()
    }

    /**
     * Installs locationSource and the marker style; enabling the my-location layer last is what
     * leads the map to call locationSource.activate.
     */
    private fun setUpMap() {
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.svg_poin))//设置定位蓝点图标
        myLocationStyle.strokeColor(Color.TRANSPARENT) //设置 > 定位精度圆形边框颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#3000A1FE")) //设置 > 定位精度圆形填充颜色
        myLocationStyle.myLocationType(4) //设置定位蓝点展现模式
        myLocationStyle.strokeWidth(1f)
        aMap?.let {
            it.setLocationSource(locationSource)//设置定位数据源
            it.setMyLocationStyle(myLocationStyle)//设置定位样式
            it.uiSettings.isMyLocationButtonEnabled = true // 设置默认定位按钮是否显示
            it.uiSettings.isZoomControlsEnabled = false
            it.uiSettings.isCompassEnabled = false
            it.isMyLocationEnabled = true // 启动显示定位蓝点
        }
    }

    /**
     * 定位点资源
     */
    private val locationSource: LocationSource = object : LocationSource {
        override fun activate(listener: LocationSource.OnLocationChangedListener) {
            // Keeping the map's listener lets updateLocation push each fix to the marker.
            this@GpsRunningActivity.listener = listener
            startLocation()
        }

        // Besides dropping the listener, this stops and destroys the client, so a later Continue
        // cannot restart location.
        override fun deactivate() {
            this@GpsRunningActivity.listener = null
            if (locationClient != null) {
                locationClient!!.stopLocation()
                locationClient!!.onDestroy()
            }
            locationClient = null
        }
    }

    /**
     * 定位成功监听
     */
    private val locationListener = AMapLocationListener { mapLocation ->
        if (mapLocation != null) {
            Logger.e("定位错误码--->${mapLocation.errorCode}")
            if (mapLocation!!.errorCode == 0) {
                updateLocation(mapLocation)
            }
        } else {
            Logger.e("location为空")
        }
    }

    /**
     * Every callback is empty; the object exists only to be registered and later removed.
     */
    inner class GpsLocationListener : LocationListener {

        override fun onStatusChanged(p0: String?, p1: Int, p2: Bundle?) {


        }

        override fun onProviderEnabled(p0: String?) {

        }

        override fun onProviderDisabled(p0: String?) {


        }

        override fun onLocationChanged(p0: Location?) {

        }

    }

    /**
     * 状态改变监听
     */
    private val gpsStatusListener = object : GpsStatus.Listener {
        override fun onGpsStatusChanged(event: Int) {
            if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                val gpsStatus = locationManager.getGpsStatus(null)
                val maxSatellites = gpsStatus.maxSatellites//最大卫星数，可以估计

                val iters = gpsStatus.satellites.iterator()
                 var index: Int = 0
                var count = 0
                //统计参与定位的卫星数
                while (iters.hasNext() && index <= maxSatellites) {
                    if (iters.next().usedInFix()) {
                        count++
                    }
                    index++
                }
                if (count < 7){
                    findViewById<AppCompatTextView>(R.id.textWeakSignal).text=getString(R.string.label_running_gps_signal_bad)
                    findViewById<AppCompatTextView>(R.id.textMapWeakSignal).text=getString(R.string.label_running_gps_signal_bad)
                }
                else{
                    findViewById<AppCompatTextView>(R.id.textWeakSignal).text=getString(R.string.label_running_gps_signal_good)
                    findViewById<AppCompatTextView>(R.id.textMapWeakSignal).text=getString(R.string.label_running_gps_signal_good)
                }
            }
        }
    }

    /**
     * Each accepted fix is appended raw, then distance, pace, calories, smoothed path, marker and
     * camera are all recomputed from the full point list.
     */
    private fun updateLocation(mapLocation: AMapLocation) {
        Logger.e("计算数据")
        //存储点
        record.pathLinePoints.add(
            LatLng(
                mapLocation.getLatitude(),
                mapLocation.getLongitude()
            )
        )
        //实时计算实时距离
        distance = getDistance(record.pathLinePoints)
        // Despite the name, this is kilometers: distance is in meters.
        val meter = distance/1000
        // Pace needs a running clock and at least 0.1 km. Example: seconds 600 and distance 2000
        // give meter 2.0 and distribution 600/60/2 = 5.0 minutes per kilometer.
        if (seconds > 0 && meter >= 0.1) {//秒花费除以分钟/公里=配速
            val distribution = seconds / 60.0 / meter
            record.distribution=distribution
            // The pace is scaled by 1000 before formatting, and the decimal point in the result is
            // replaced with an apostrophe.
            findViewById<AppCompatTextView>(R.id.textSpeed).text=(UnitUtil.getInstance().getDistanceValue((distribution*1000).toInt()).replace(".", "'", false))
            findViewById<AppCompatTextView>(R.id.textDistance).text=UnitUtil.getInstance().getDistanceValue(distance.toInt())
            findViewById<AppCompatTextView>(R.id.textMapDistance).text=UnitUtil.getInstance().getDistanceValue(distance.toInt())
            findViewById<AppCompatTextView>(R.id.textCalendar).text=(calorieFormat.format(MotionUtils.calculationCalorie(bodyWeight, meter)))
        } else {
            record.distribution=0.0
            findViewById<AppCompatTextView>(R.id.textDistance).text="0.00"
            findViewById<AppCompatTextView>(R.id.textMapDistance).text="0.00"
            findViewById<AppCompatTextView>(R.id.textCalendar).text="0.0"
        }
        sportLatLngList.clear()
        // Smoothing is rerun over every raw point each time, and only its last point is appended
        // to polylineOptions below.
        sportLatLngList = pathSmoothTool.pathOptimize(record.pathLinePoints).toMutableList()
        //使轨迹线是动态更新的，所以不能新建polylineOptions对象，否则轨迹线就不是动态更新，而是静态产生
        if (sportLatLngList.isNotEmpty()) {
            polylineOptions.add(sportLatLngList[sportLatLngList.size - 1])

            //记录实时路线图
            if (listener != null) {
                listener!!.onLocationChanged(mapLocation)
                if (aMap != null) {
                    // Recenters on the raw fix, not the smoothed point, at zoom level 18.
                    aMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                mapLocation.getLatitude(),
                                mapLocation.getLongitude()
                            ), 18f
                        )
                    )
                }
            }
        }
        //实时显示实际运动轨迹
        if (aMap != null) {
            // Each call adds a polyline built from all points gathered so far in polylineOptions.
            mOriginPolyline = aMap!!.addPolyline(polylineOptions)
        }
    }

    private fun getLocalBaseInfo1() {
        // The result arrives through deviceInfo in startObserve.
        mViewModel.fetchDeviceInfo()
    }

    /**
     * Formats seconds as zero-padded HH:MM:SS. Example: 3725 gives hour 1 → "01", minute 125/60 =
     * 2 → "02", second 5 → "05", so "01:02:05". Hours above 99 print all their digits.
     */
    private fun formatSeconds(): String {
        val unit = 3600
        val filterUint = 60
        val filterValue: Long = 9
        val hour =
            if (seconds / unit > filterValue) "" + seconds / unit else "0" + seconds / unit
        val minute =
            if (seconds % unit / filterUint > filterValue) "" + seconds % unit / filterUint else "0" + seconds % unit / filterUint
        val second = seconds % unit % filterUint
        val miao = if (second > filterValue) "" + second else "0" + second

        return "$hour:$minute:$miao"
    }

    /**
     * Builds the smallest bounds containing every point in the list.
     */
    private fun getBounds(pointList: List<LatLng>): LatLngBounds {
        val b = LatLngBounds.builder()
        if (pointList == null) {
            return b.build()
        }
        for (p in pointList) {
            b.include(p)
        }
        return b.build()
    }


    /**
     * 获取轨迹总距离
     */
    private fun getDistance(list: List<LatLng>?): Double {
        var distance = 0.00
        if (list == null || list.isEmpty()) {
            return distance
        }
        for (i in list.indices) {
            if (i < list.size - 1) {
                val firstLatLng = list[i]
                val secondLatLng = list[i + 1]
                val betweenDis = AMapUtils.calculateLineDistance(firstLatLng, secondLatLng).toDouble()
                distance += betweenDis
            }
        }

        return distance
    }
    /**
     * Countdown overlay. Each tick shows millisUntilFinished/1000 minus one, so 3100 ms left shows
     * "2", and a whole-second value of 1 shows "GO". Each tick replays the pop-in animation.
     */
    private val timer: CustomTimer = object : CustomTimer(4100, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val second = millisUntilFinished / 1000
            if (second == 1L) {
                findViewById<AppCompatTextView>(R.id.textNumberAnim).text="GO"
            } else {
                val s = """${second - 1}"""
                findViewById<AppCompatTextView>(R.id.textNumberAnim).text=s
            }
            anim(findViewById<AppCompatTextView>(R.id.textNumberAnim))
        }

        // When the countdown ends, the overlay is hidden, the run is marked started, the clock is
        // zeroed, the start time is stored, and the elapsed timer begins.
        override fun onFinish() {
            findViewById<FrameLayout>(R.id.flameCountTimer).visibility=View.GONE
            ISSTARTUP = true
            seconds = 0
            findViewById<Chronometer>(R.id.textTime).base = SystemClock.elapsedRealtime()
            mStartTime = System.currentTimeMillis()
            if (record == null) {
                record = PathRecord()
            }
            record.startTime = mStartTime
            timeTimer.start()
        }
    }

    /**
     * Each animator takes scale and alpha from 0 to 1 over 900 ms. They are started individually
     * at once, and the set then plays them together after a 900 ms delay.
     */
    fun anim(view: View) {
        val animatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        scaleX.duration = 900
        scaleX.start()
        scaleY.duration = 900
        scaleY.start()
        alpha.duration = 900
        alpha.start()
        animatorSet.play(scaleX).with(scaleY).with(alpha)
        animatorSet.startDelay = 900
        animatorSet.start()
    }
    /**
     * Runs with an effectively unbounded duration, ticking once a second until cancelled by pause
     * or onDestroy. The text is written before the increment, so the first tick shows 00:00:00.
     */
    var timeTimer: CustomTimer = object : CustomTimer(java.lang.Long.MAX_VALUE, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<Chronometer>(R.id.textTime).text = formatSeconds()
            findViewById<AppCompatTextView>(R.id.textMapTime).text=formatSeconds()
            seconds += 1
        }

        override fun onFinish() {        }
    }

    override fun startObserve() {
        // Only SUCCESS is handled: base_info1 is parsed as JSON and its weight kept. On ERROR or
        // LOADING, bodyWeight stays as it was.
        mViewModel.deviceInfo.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { data ->
                        val info = Gson().fromJson(data.base_info1, DeviceBaseInfoData1::class.java)
                        info?.let {
                            bodyWeight = info.weight
                        }

                    }
                }
                Status.ERROR -> {
                }
                Status.LOADING -> {
                }
            }
        })
        // Drives the save flow. LOADING shows a dialog. ERROR hides it, toasts and stays on
        // screen. SUCCESS hides it, posts the finish event, toasts and closes the activity.
        mViewModel.addLiveData.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    DialogUtil.getInstance().showLoadingDialog(this,getString(R.string.label_running_saving))
                }
                Status.ERROR -> {
                    DialogUtil.getInstance().hideLoadingDialog()
                    val s = getString(R.string.label_running_save_fail)
                    Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
                }
                Status.SUCCESS -> {
                    DialogUtil.getInstance().hideLoadingDialog()
                    EventBus.getDefault().post(MessageEvent("event_running_finish", null))
                    val s = getString(R.string.label_running_save_success)
                    Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        })
    }

    /**
     * Builds a Running from the current state and hands it to the view model; any exception is
     * only printed, and no save request or toast follows.
     */
    fun saveRunningRecord() {
        try {
            val running = Running()
            // The first and last raw points become the record's start and end points.
            if (record.pathLinePoints != null && record.pathLinePoints.isNotEmpty()) {
                val start = record.pathLinePoints[0]
                val end = record.pathLinePoints[record.pathLinePoints.size - 1]
                record.startPoint = start
                record.endPoint = end
            }
            val km = (distance / 1000)
                running.startTime = mStartTime
                // Calories and speed use the accumulated distance in kilometers, while the
                // distance field itself is copied from record.distance_2.
                running.calories = MotionUtils.calculationCalorie(bodyWeight, km)
                running.distance = record.distance_2
                // Speed is km/h. Example: 5 km over 1800 seconds gives 5 / 0.5 = 10. Both callers
                // require seconds > 60 first, so the divisor is never zero.
                running.speed = km / (seconds.toDouble() / 3600F)//千米除以小时数
                running.sportTime = seconds
                running.endTime = mEndTime
                val gson = Gson()
                val s = gson.toJson(record)
                running.runningDetail = s
                mViewModel.addRunningRecord(running)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the back key on key-down. While running, it shows a toast and consumes the key. When
     * stopped, it offers the save dialog only for a run with points, over 60 seconds and over 50
     * m; otherwise it passes the key on to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ISSTARTUP) {
                val s = getString(R.string.label_finish_running)
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show()

            } else {
                if (record != null && record.pathLinePoints != null && record.pathLinePoints.isNotEmpty() && seconds > 60 &&distance>50) {
                    // Only choice 1 acts here, and it saves; any other choice leaves the activity
                    // as it is.
                    DialogUtil.getInstance().showSaveRunningRecordDialog(this) { position ->
                        if (position == 1) {
                            //                            如果有跑步数据，点击保存
                            if (record != null && record.pathLinePoints != null && record.pathLinePoints.isNotEmpty()) {
                                saveRunningRecord()
                            } else {
                                finish()
                            }
                        }
                    }
                } else {
                    return super.onKeyDown(keyCode, event)
                }
            }
            // Returning true consumes the back key, so the default back handling does not run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
        /**
         * While running, shows a toast and stays. When stopped, any recorded points bring up the
         * save dialog, and with none the default back handling runs.
         */
        override fun onBackPressed() {
            if (ISSTARTUP) {
                val s = getString(R.string.label_finish_running)
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
            } else {
                if (record != null && record.pathLinePoints != null && !record.pathLinePoints.isEmpty()) {
                    //                其他保存提示
                    DialogUtil.getInstance().showSaveRunningRecordDialog(this) { position ->
                        if (position == 1) {
                            //                            如果有跑步数据，点击保存
                            if (seconds > 60 &&record != null && record.pathLinePoints != null && record.pathLinePoints.isNotEmpty()&&distance>50) {
                                // Choosing save with 60 seconds or less, or 50 m or less, closes
                                // the activity without saving.
                                saveRunningRecord()
                            } else {
                                finish()
                            }
                        } else if (position == 0) {
                            //                            取消
                            findViewById<ProgressButton>(R.id.btnPause).reset()
                            findViewById<ProgressButton>(R.id.btnPause).visibility = View.GONE
                            findViewById<AppCompatTextView>(R.id.textPause).visibility = View.GONE
                            findViewById<AppCompatTextView>(R.id.btnFinish).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.btnContinue).visibility = View.VISIBLE
                        }
                    }
                } else {
                    super.onBackPressed()
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // The MapView needs each lifecycle call forwarded to it from the activity.
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both timers are cancelled so that no tick touches views after destruction.
        timer.cancel()
        timeTimer.cancel()
        findViewById<MapView>(R.id.mapView).onDestroy()
        // The platform listeners are removed only if locationManager was assigned in initView.
        if (::locationManager.isInitialized) {
            locationManager.removeUpdates(gpsLocationListener)
            locationManager.removeGpsStatusListener(gpsStatusListener)
        }
        // The client may already be null if the map called deactivate.
        locationClient?.let {
            it.stopLocation()//停止定位
            it.unRegisterLocationListener(locationListener)
            it.onDestroy()//销毁定位客户端
        }
    }

    /**
     * The view model is obtained from Koin.
     */
    override fun initVM(): RunningViewModel = getViewModel()
    override fun getLayoutResId(): Int =R.layout.activity_gps_running



}
