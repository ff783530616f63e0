/*
 * Runs a live outdoor-workout screen: it starts AMap location updates every five seconds, feeds
 * each new fix through a path smoother, and from the smoothed track derives distance, pace,
 * per-kilometre splits and calories shown in the bottom sheet and drawn as a polyline on the map.
 * A one-second timer drives the elapsed clock, and the pause button freezes both the clock and
 * point collection through the shared isStart flag. Elapsed time lives in two fields: seconds
 * holds finished segments and thisTime holds the running one. When the user long-presses the stop
 * control, saveRecord turns the collected PathRecord into a SportMotionRecord for the view model.
 */
package com.garvora.flowfit.ui.sport

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.entity.CustomLatLngs
import com.garvora.flowfit.entity.PathRecord
import com.garvora.flowfit.entity.SportSpeedEntity
import com.garvora.flowfit.service.LockService
import com.garvora.flowfit.ui.widget.LongClickProgressView
import com.garvora.flowfit.utilities.CalorieUtils
import com.garvora.flowfit.utilities.CustomTimer
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.MotionUtils
import com.garvora.flowfit.utilities.PathSmoothTool
import com.garvora.flowfit.utilities.SportTitle
import com.garvora.flowfit.utilities.TimeUtil
import com.orhanobut.logger.Logger

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.activity_sport2.*

import me.shouheng.utils.app.ResUtils

import org.koin.androidx.viewmodel.ext.android.getViewModel

class SportActivity2 : BaseVMActivity<SportViewModel2>() , View.OnClickListener{
    /**
     * Created once by startLocation and released by unBindService or by the location source's
     * deactivate, which both set it back to null.
     */
    var mLocationClient: AMapLocationClient? = null
    /**
     * Map-side listener handed over in activate; each successful fix is forwarded to it so the map
     * can draw the user's own position.
     */
    var mListener: LocationSource.OnLocationChangedListener? = null
    var aMap: AMap? = null
    //运动类型
    var sportType: Int = 0
    /**
     * Seconds elapsed in the current running segment since mStartTime, recomputed on every timer
     * tick by formatseconds.
     */
    var thisTime: Long = 0 //计时板时间
    /**
     * Ticks once a second for as long as the screen is open; cancelled on pause and on destroy,
     * and restarted on resume.
     */
    internal lateinit var timer: CustomTimer
    /**
     * Gates point collection in the location callback and selects which controls the lock and
     * unlock handlers restore.
     */
    var isStart: Boolean = true//是否在运动中  初始化时为开始运动 true
    /**
     * Total seconds of all finished segments; each pause adds thisTime to it, so the clock shows
     * seconds + thisTime.
     */
    var seconds: Long = 0  //开始至结束 时间
    /**
     * Start of the current segment, reset on every resume so thisTime counts from zero again.
     */
    var mStartTime: Long = 0 //开始时间
    /**
     * Set only once in initView and stored as the record's start time, unlike mStartTime, which
     * moves on each resume.
     */
    private var mSportStartTime: Long = 0 //运动首次开始时间
    /**
     * Set on each pause; saveRecord uses it as the end time and to build the date tag.
     */
    var mEndTime: Long = 0  //结束时间
    //运动轨迹
    var record: PathRecord? = null
    //运动状态
    internal var sportMotionRecord: SportMotionRecord? = null
    //运动总路程
    var distance = 0.0
    //所有记录点
    var mSportLatLngs = ArrayList<LatLng>()
    /**
     * Last raw fix that updateLocation processed; the callback skips a fix with exactly these
     * coordinates so repeated positions add no points.
     */
    internal var mLastLatitude = 0.0
    internal var mLastLongitude = 0.0

    //两次定位之间的间隔时间
    val interval = (5 * 1000).toLong()

    //当前计算配速的公里数
    var mPerKilometerCounts = 1
    //当前公里开始计时的时间
    var mPerKilometerTime: Long = 0

    /**
     * Fetched on first use by buildNotification and used in onDestroy to cancel the
     * background-location notification.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Builds up one smoothed point per update and is redrawn as a whole by addPolyline;
     * initPolyline must create it before the first fix arrives.
     */
    var polylineOptions: PolylineOptions? = null
    var mOriginPolyline: Polyline? = null

    //生成的轨迹点数组
    private val mPathLinePoints: MutableList<LatLng> = ArrayList()

    /**
     * Lets the map receive positions from this activity's own location client instead of starting
     * its own; deactivate also stops and destroys that client.
     */
    private val locationSource: LocationSource = object : LocationSource {
        override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
            mListener = onLocationChangedListener
        }

        override fun deactivate() {
            mListener = null
            if (mLocationClient != null) {
                mLocationClient!!.stopLocation()
                mLocationClient!!.onDestroy()
            }
            mLocationClient = null
        }
    }

    /**
     * Makes sure the notification channel is created at most once per activity instance.
     */
    private var isCreateChannel = false

    /**
     * 声明AMapLocationListener 接口
     */
    private val aMapLocationListener: AMapLocationListener = object : AMapLocationListener {
        // Each fix updates the GPS signal icon and goes to the map listener, but a fix reaches
        // updateLocation only while running and only if it differs from the last processed one. A
        // non-zero error code shows the no-signal icon and only logs the error.
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            if (null != aMapLocation) {
                if (aMapLocation.errorCode == 0) {
                    when (aMapLocation.gpsAccuracyStatus) {
                        AMapLocation.GPS_ACCURACY_GOOD -> ivGps.setImageResource(R.mipmap.i_sport_signal3) //gps信号好
                        AMapLocation.GPS_ACCURACY_BAD -> ivGps.setImageResource(R.mipmap.i_sport_signal2) //gps信号弱
                        AMapLocation.GPS_ACCURACY_UNKNOWN -> ivGps.setImageResource(R.mipmap.i_sport_signal1) // gps信号未知
                        else -> ivGps.setImageResource(R.mipmap.i_sport_signal0) //gps信号无效
                    }
                    Logger.i( "高德:定位成功  " + aMapLocation.longitude + "  " + aMapLocation.latitude)
                    if (mListener != null) {
                        mListener!!.onLocationChanged(aMapLocation)
                    }
                    if (isStart) {
                        //更新定位数据
                        if (aMapLocation.latitude != mLastLatitude || aMapLocation.longitude != mLastLongitude
                        ) {
                            updateLocation(aMapLocation)
                        }

                    }
                } else {
                    ivGps.setImageResource(R.mipmap.i_sport_signal0)
                    Logger.e( "高德:定位失败  " + aMapLocation.errorCode + ": " + aMapLocation.errorInfo)
                }
            }
        }
    }

    /**
     * Sliding window of up to five recent smoothed points with their arrival times; it becomes
     * full after the fifth processed fix, and only then are pace, speed and calories calculated.
     */
    var mCalculatePositioningLatLngs = ArrayList<CustomLatLngs>()


    /**
     * Forwards the saved state to the MapView, which needs its own lifecycle calls to work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int = R.layout.activity_sport2

    override fun initVM(): SportViewModel2 = getViewModel()

    /**
     * Reads the sport type, sets up the fonts, the bottom sheet and the control buttons, then
     * creates the map, polyline and smoother before starting the timer and location, so the first
     * fix finds everything ready.
     */
    override fun initView() {
        setBarColor(android.R.color.transparent, true)

        val intent = intent
        if (intent.extras != null) {
            val bundle = intent.extras
            // The extra is an index into SportTitle.nameList and also selects the calorie formula,
            // where 0 to 3 have formulas and any other value gives zero calories.
            if (bundle!!.containsKey("dial_page_type")) {
                sportType = bundle.getInt("dial_page_type", 0)
                tvName.setText(SportTitle.nameList[sportType])
            }
        }
        val assets = ResUtils.getAssets()
        val fontPath = "fonts/gps_sport.ttf"
        val fontStyle = Typeface.createFromAsset(assets, fontPath)
        tvMileage.setTypeface(fontStyle)
        tvMileage4.setTypeface(fontStyle)
        tvCalorie.setTypeface(fontStyle)
        cmPasstime.setTypeface(fontStyle)
        tvSpeed.setTypeface(fontStyle)

        //设置bottomSheet
        BottomSheetBehavior.from(bottom_sheet).apply {
            // The sheet opens expanded: the large mileage and the buttons are visible, and
            // collapsing swaps them for the compact layoutSheet4 summary.
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        tvMileage.visibility = View.VISIBLE
                        tvUnit.visibility = View.VISIBLE
                        layoutButton.visibility = View.VISIBLE
                        layoutSheet1.visibility = View.VISIBLE
                        layoutSheet4.visibility = View.INVISIBLE
                    }
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        tvMileage.visibility = View.GONE
                        tvUnit.visibility = View.GONE
                        layoutButton.visibility = View.GONE
                        layoutSheet1.visibility = View.INVISIBLE
                        layoutSheet4.visibility = View.VISIBLE
                    }

                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

        // iv1 toggles pause and resume and iv2 locks the controls; both are handled in onClick.
        iv1.setOnClickListener(this)
        iv2.setOnClickListener(this)

        iv3.setRingColor(Color.parseColor("#FF8383"))
        val mIntent = Intent(this, SportRecordDetailsActivity::class.java)
        // iv3 is the stop control: its long-press handler gets this activity and an intent to
        // SportRecordDetailsActivity. onClick makes iv3 visible only while paused.
        iv3.setOnLongClickStateListener(SportActivity2InitViewClosure3(this, mIntent))

        iv4.setRingColor(Color.parseColor("#FF8B4A"))
        // iv4 is the unlock control shown while the controls are locked; a finished long press
        // restores iv1 and iv2, and also iv3 when paused, while a cancelled press shows the unlock
        // hint.
        iv4.setOnLongClickStateListener(object:
            LongClickProgressView.OnLongClickStateListener {

            override fun onFinish() {
                if (isStart) {
                    iv1.visibility = View.VISIBLE
                    iv2.visibility = View.VISIBLE
                    iv4.visibility = View.INVISIBLE
                } else {
                    iv1.visibility = View.VISIBLE
                    iv2.visibility = View.VISIBLE
                    iv3.visibility = View.VISIBLE
                    iv4.visibility = View.INVISIBLE
                }
            }

            override fun onProgress(percent: Float) {

            }

            override fun onCancel() {
                ToastUtils.showLong(R.string.long_press_to_unlock)
            }

        })

        // Privacy consent is reported to the location SDK before any location client or map object
        // is created.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        record = PathRecord()

        // The map and its location source are set up only once, even if initView runs again.
        if (aMap == null) {
            aMap = mapView.map
            setUpMap()
        }

        // initPolyline also creates mpathSmoothTool, which updateLocation calls on every fix, so
        // it has to run before startLocation.
        initPolyline()

        //计时器
        timer = object : CustomTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                cmPasstime.text = formatseconds()
            }

            override fun onFinish() {}
        }
        timer.start()

        if (mapView != null) {
            // Keeps the screen on while exercising; unBindService turns this off again.
            sportContent.keepScreenOn = true
        }
        startLocation()
        // All three start markers take the same moment, so the clock, the stored start time and
        // the first kilometre split share one origin.
        mStartTime = System.currentTimeMillis()
        mSportStartTime = mStartTime
        mPerKilometerTime = System.currentTimeMillis()
    }


    //开始定位
    private fun startLocation() {
        // The null check keeps a second client from being started; the client polls every five
        // seconds in high-accuracy mode and does not use GPS-first.
        if (null == mLocationClient) {
            mLocationClient = AMapLocationClient(this)
            val mLocationOption = AMapLocationClientOption()
            mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

            mLocationOption.isGpsFirst = false //可选，设置是否gps优先
            mLocationOption.httpTimeOut = 30000 //可选，设置网络请求超时时间
            mLocationOption.interval = interval //可选，设置定位间隔
            mLocationOption.isNeedAddress = false
            mLocationOption.isOnceLocation = false //可选，设置是否单次定位
            mLocationOption.isOnceLocationLatest = false
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)
            mLocationOption.isSensorEnable = false

            mLocationOption.isWifiScan = true   //可选，设置是否开启WiFi扫描
            mLocationOption.isLocationCacheEnable = true    //可选，设置是否使用缓存定位

            if (LanguageUtil.getSystemLanguage().startsWith("zh")) {
                mLocationOption.geoLanguage = AMapLocationClientOption.GeoLanguage.ZH
            } else {
                mLocationOption.geoLanguage = AMapLocationClientOption.GeoLanguage.EN
            }
            mLocationClient!!.setLocationOption(mLocationOption)

            // Runs location as a foreground notification with id 2001, the same id that onDestroy
            // cancels.
            mLocationClient!!.enableBackgroundLocation(2001, buildNotification())

            //设置定位回调监听
            mLocationClient!!.setLocationListener(aMapLocationListener)
            //启动定位
            mLocationClient!!.startLocation()
        }
    }

    private fun buildNotification(): Notification {
        var builder: Notification.Builder?
        if (null == notificationManager) {
            // The manager is looked up lazily and kept in the field so onDestroy can cancel the
            // notification.
            notificationManager =
                getSystemService(
                    NOTIFICATION_SERVICE
                ) as NotificationManager
        }
        // From Android O on, a notification needs a channel; the channel id is the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId =
                getPackageName()
            if (!isCreateChannel) {
                val notificationChannel =
                    NotificationChannel(
                        channelId,
                        "BG_LOCTION",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                notificationChannel.enableLights(false) //关闭指示灯
                notificationChannel.lightColor =
                    Color.BLUE //设置指示灯颜色
                notificationChannel.setShowBadge(true) //设置是否显示角标
                notificationManager!!.createNotificationChannel(notificationChannel)
                isCreateChannel = true
            }
            builder = Notification.Builder(getApplicationContext(), channelId)
        } else {
            builder = Notification.Builder(getApplicationContext())
        }
        builder
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(StringUtils.getString(R.string.background_positioning_service))
            .setContentText("")
            .setWhen(System.currentTimeMillis())
        // Builds a notification with only a title and a timestamp; the text is left empty.
        return builder.build()
    }

    /**
     * 记录数据
     */
    private fun updateLocation(aMapLocation: AMapLocation) {
        //路程计算
        mPathLinePoints.add(LatLng(aMapLocation.latitude, aMapLocation.longitude))
        // Each raw fix is appended to mPathLinePoints, the whole raw path is smoothed again, and
        // only the last smoothed point goes into the record, so the record grows by exactly one
        // point per fix. The index then assumes the smoother returned at least one point.
        mSportLatLngs.clear()
        if (mpathSmoothTool != null) {
            mSportLatLngs = ArrayList(mpathSmoothTool!!.pathOptimize(mPathLinePoints))
        }
        // The window keeps the five newest points: once full, the oldest entry is dropped before
        // the new one is added, so its size never goes above five.
        record!!.addpoint(mSportLatLngs[mSportLatLngs.size - 1])
        //存储最新五条定位信息
        if (mCalculatePositioningLatLngs.size == 5) {
            //移除最早一条
            mCalculatePositioningLatLngs.removeAt(0)
            //添加新定位信息
            mCalculatePositioningLatLngs.add(
                CustomLatLngs(
                    mSportLatLngs[mSportLatLngs.size - 1],
                    System.currentTimeMillis()
                )
            )
        } else {
            mCalculatePositioningLatLngs.add(
                CustomLatLngs(
                    mSportLatLngs[mSportLatLngs.size - 1],
                    System.currentTimeMillis()
                )
            )
        }

        // Total distance in metres is the sum of segment lengths along the record's smoothed path,
        // not along the raw fixes.
        distance = getDistance(record!!.pathline).toDouble()
        val km = distance / 1000
        //运动时间
        val time: Long = seconds + thisTime
        // Metrics are calculated only when paused-plus-running time and distance are both positive
        // and the five-point window is full; otherwise the displays show placeholders.
        if (time > 0 && distance > 0 && mCalculatePositioningLatLngs.size ==
           5
        ) {
            //配速
            val distribution: Double = km / (time.toDouble() / 60)
            // Stored as kilometres per minute of total time, for example 1.2 km after 600 s gives
            // 1.2 / 10 = 0.12.
            record!!.distribution = distribution
            //计算最新米数的时间：条件为时间>0 距离>0 定位长度==设置定位长度
            var lastSpeedSeconds: Long = 0
            val lastSpeedLatLngs =
                        ArrayList<LatLng>()
            for (i in 0 until mCalculatePositioningLatLngs.size) {
                // The window's time span comes from its first and last timestamps, so every pass
                // of the loop gives the same value while the loop copies the points.
                lastSpeedSeconds = (mCalculatePositioningLatLngs[mCalculatePositioningLatLngs.size - 1].currentTime -
                                        mCalculatePositioningLatLngs[0].currentTime) / 1000
                val info: LatLng? = mCalculatePositioningLatLngs[i].latLng
                if (info != null) {
                    lastSpeedLatLngs.add(info)
                }
            }
            if (lastSpeedSeconds > 0) {
                // Seconds per kilometre over the window, for example points spanning 20 s and 0.05
                // km give 20 / 0.05 = 400 s/km.
                val speed: Double =
                             lastSpeedSeconds / (getDistance(lastSpeedLatLngs).toDouble() / 1000)
                //存储速度
                record!!.addSpped(SportSpeedEntity(seconds + thisTime, speed))
                //存储每公里配速值
                if (km >= mPerKilometerCounts) {
                    // A split is closed once total distance reaches the next whole kilometre; its
                    // time runs from the previous split mark to now.
                    val kmSpeedSeconds: Long = (System.currentTimeMillis() - mPerKilometerTime) / 1000
                    // Distance covered since the previous whole kilometre mark plus the overshoot,
                    // for example km = 1.05 with mPerKilometerCounts = 1 gives 1.05, so 330 s
                    // yields about 314 s per km.
                    val kmResidueSeconds =
                               km-(mPerKilometerCounts-1)
                    //计算每公里配速时间
                    if (kmSpeedSeconds > 0) {
                        record!!.addPerKilometerSpped(kmSpeedSeconds / kmResidueSeconds)
                        mPerKilometerTime = System.currentTimeMillis()
                        // The next split waits for the next whole kilometre, and the current time
                        // becomes its start; this happens only when at least one second has
                        // passed.
                        mPerKilometerCounts++
                    }
                }
                // The window speed is formatted by CalorieUtils before it is shown.
                tvSpeed.text =
                    CalorieUtils.getInstance().getSpeedConvert(speed)
            }
            tvMileage.text = DecimalFormat("0.00").format(km)
            tvMileage4.text = DecimalFormat("0.00").format(km)
            //实时卡路里
            val calorie: Double
            // Running uses distance, while walking, riding and climbing use elapsed seconds
            // including the current segment; the "#" pattern rounds the result to a whole number.
            when (sportType) {
                0 -> calorie = CalorieUtils.getInstance().getRunCalorie(distance)
                1 -> calorie = CalorieUtils.getInstance().geteWalkingCalorie((seconds + thisTime))
                2 -> calorie = CalorieUtils.getInstance().getRidingCalorie((seconds + thisTime))
                3 -> calorie = CalorieUtils.getInstance().getClimbingCalorie((seconds + thisTime))
                else -> calorie = 0.0
            }
            tvCalorie.text = DecimalFormat("#").format(calorie)
        } else {
            record!!.distribution = 0.0
            tvSpeed.text = "--"
            tvMileage.text = "0.00"
            tvMileage4.text = "0.00"
            tvCalorie.text ="--"
        }

        //地图相关
        if (!mSportLatLngs.isEmpty()) {
            //写入历史轨迹点
            if (polylineOptions != null) {
                // Only the newest smoothed point is added, so the options hold the same path as
                // the record.
                polylineOptions!!.add(mSportLatLngs[mSportLatLngs.size - 1])
            }

            //当前位置
            aMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            aMapLocation.getLatitude(),
                            aMapLocation.getLongitude()
                        ), 18f
                    )
                )
        }
        //绘制运动轨迹
        mOriginPolyline = aMap!!.addPolyline(polylineOptions)
        // Stored after processing so the next identical raw fix is skipped by the listener.
        mLastLatitude = aMapLocation.latitude
        mLastLongitude = aMapLocation.longitude
    }

    //存放到Model
    internal fun saveRecord() {
        // Any failure, such as an empty path making pathline[0] throw, is only logged, and then
        // nothing is saved.
        try {
            val pathline = record!!.pathline
            val sppedList = record!!.sppedList
            val startpoint = pathline[0]
            val endpoint = pathline[pathline.size - 1]
            val km = distance / 1000
            //保留两位小数
            val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH))
            val kmStr = df.format(km)
            val kmDouble = kmStr.toDouble()
            // An exact whole distance after rounding (for example 3.00) adds a 0.0 final split.
            // Otherwise the unfinished last kilometre gets its own split: with km = 2.5 and
            // mPerKilometerCounts = 3 the part is 0.5, and 150 s gives 300 s per km.
            if (kmDouble%1 == 0.0) {
                record!!.addPerKilometerSpped( 0.0)
            } else {
                //计算剩余里数速度
                val kmSpeedSeconds: Long = (System.currentTimeMillis() - mPerKilometerTime) / 1000
                //公里数有小数点
                val kmResidueSeconds =
                           km-(mPerKilometerCounts-1)
                //剩米数配速时间
                if (kmSpeedSeconds > 0) {
                    record!!.addPerKilometerSpped(kmSpeedSeconds / kmResidueSeconds)
                }
            }
            val perKilometerSppedList = record!!.perKilometerSppedList
            // The id is the current time in milliseconds; duration uses seconds alone, which holds
            // the full time once a pause has added the last segment; speed is seconds per
            // kilometre over the whole session.
            sportMotionRecord = SportMotionRecord(
                        id = System.currentTimeMillis(),
                        type = sportType,
                        distance = distance,
                        duration = seconds,
                        pathLine = MotionUtils.getLatLngPathLineString(pathline),
                        speedListStr = GsonUtils.toJson(sppedList),
                        perKilometerSpeedListStr = GsonUtils.toJson(perKilometerSppedList),
                        stratPoint = MotionUtils.amapLocationToString(startpoint),
                        endPoint = MotionUtils.amapLocationToString(endpoint),
                        mStartTime = mSportStartTime,
                        mEndTime = mEndTime,
                        calorie = getCalorie(),
                        speed =  seconds/km,
                        distribution = record!!.distribution,
                        dateTag = TimeUtil.getInstance().formatDate(mEndTime, "yyyy-MM-dd HH:mm:ss")
                    )
            if(sportMotionRecord!=null) mViewModel.saveSportMotionData(sportMotionRecord!!)
        } catch (e: Exception) {
            Logger.e("保存运动数据失败 $e")
        }
    }

    //计算时用此
    private fun getCalorie(): Double {
        // Same formulas as the live display, but using only seconds, matching the saved duration.
        var calorie = 0.0
        when (sportType) {
            0 -> calorie = CalorieUtils.getInstance().getRunCalorie(distance)
            1 -> calorie = CalorieUtils.getInstance().geteWalkingCalorie((seconds))
            2 -> calorie = CalorieUtils.getInstance().getRidingCalorie((seconds))
            3 -> calorie = CalorieUtils.getInstance().getClimbingCalorie((seconds))
            else -> calorie = 0.0
        }
        return calorie
    }

    /**
     * Turns off keep-screen-on and stops, unregisters and destroys the location client; it can be
     * called more than once, since the client is set to null afterwards.
     */
    internal fun unBindService() {
        if (mapView != null) {
            sportContent.keepScreenOn = false
        }
        // 高德定位
        if (mLocationClient != null) {
            mLocationClient!!.stopLocation()
            mLocationClient!!.unRegisterLocationListener(aMapLocationListener)
            mLocationClient!!.onDestroy()
            mLocationClient = null
        }
    }

    //计算轨迹点之间的总距离
    private fun getDistance(list: List<LatLng>?): Float {
        // Returns metres as a Float; an empty or null list gives 0, and a single point also gives
        // 0 because the loop needs a pair.
        var distance = 0f
        if (list == null || list.isEmpty()) {
            return distance
        }
        for (i in 0 until list.size - 1) {
            val firstLatLng =
                list[i]
            val secondLatLng =
                list[i + 1]
            val betweenDis: Float =
                AMapUtils.calculateLineDistance(firstLatLng, secondLatLng)
            distance += betweenDis
        }
        return distance
    }

    private fun getBounds(pointlist: List<LatLng>?): LatLngBounds {
        val b = LatLngBounds.builder()
        if (pointlist == null) {
            return b.build()
        }
        for (point in pointlist) {
            b.include(point)
        }
        return b.build()
    }

    /**
     * Sets the track colour, a 20-pixel width and gradient drawing, and creates the smoother used
     * by updateLocation.
     */
    private fun initPolyline() {
        polylineOptions = PolylineOptions()
        polylineOptions!!.color(ContextCompat.getColor(this, R.color.colorAccent))
        polylineOptions!!.width(20f)
        polylineOptions!!.useGradient(true)
        mpathSmoothTool = PathSmoothTool()
        //设置平滑度
        mpathSmoothTool!!.setIntensity(4)
    }

    private var mpathSmoothTool: PathSmoothTool? = null
    /**
     * Connects the map to locationSource so positions come from this activity's client; the
     * built-in location button, zoom, compass and scale controls are turned off, and the map
     * language follows the system language.
     */
    private fun setUpMap() {
        aMap!!.setLocationSource(locationSource) // 设置定位监听
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.myLocationType(4) // 设置定位蓝点的类型
        myLocationStyle.strokeWidth(1f)
        if (LanguageUtil.getSystemLanguage().startsWith("zh")) {
            aMap!!.setMapLanguage("zh_cn")
        } else {
            aMap!!.setMapLanguage("en")
        }
        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.uiSettings.isMyLocationButtonEnabled = false
        aMap!!.uiSettings.isZoomControlsEnabled = false
        aMap!!.uiSettings.isCompassEnabled = false
        aMap!!.uiSettings.isScaleControlsEnabled = false
        aMap!!.isMyLocationEnabled = true
    }

    /**
     * 格式化时间
     */
    private fun formatseconds(): String {
        // Shows seconds + thisTime as zero-padded HH:MM:SS, for example 3600 + 125 = 3725 s gives
        // 01:02:05; hours over 99 print every digit.
        var hours: String
        var minutes: String
        var secs: String
        // If the clock is earlier than mStartTime, thisTime is left unchanged and 00:00:00 is
        // shown.
        if (System.currentTimeMillis() >= mStartTime) {
            thisTime = (System.currentTimeMillis() - mStartTime) / 1000
            hours = if ((seconds + thisTime) / 3600 > 9) {
                ((seconds + thisTime) / 3600).toString() + ""
            } else {
                "0" + (seconds + thisTime) / 3600
            }
            minutes = if ((seconds + thisTime) % 3600 / 60 > 9) {
                ((seconds + thisTime) % 3600 / 60).toString() + ""
            } else {
                "0" + (seconds + thisTime) % 3600 / 60
            }
            // 获取秒
            secs =
                if ((seconds + thisTime) % 3600 % 60 > 9) {
                    ((seconds + thisTime) % 3600 % 60).toString() + ""
                } else {
                    "0" + (seconds + thisTime) % 3600 % 60
                }
        } else {
            hours = "00"
            minutes = "00"
            secs = "00"
        }
        return "$hours:$minutes:$secs"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv1 -> {
                // Pausing cancels the timer, stamps mEndTime and adds the current segment to
                // seconds; resuming restarts the timer and opens a new segment with a fresh
                // mStartTime.
                if (isStart) {
                    iv1.setImageResource(R.mipmap.icon_sport_start)
                    // The stop control is offered only while paused.
                    iv3.visibility = View.VISIBLE
                    isStart = false
                    timer.cancel()
                    mEndTime = System.currentTimeMillis()
                    seconds += thisTime
                } else {
                    iv1.setImageResource(R.mipmap.icon_sport_pause)
                    iv3.visibility = View.GONE
                    isStart = true
                    timer.start()
                    if (mapView != null) {
                        sportContent.keepScreenOn = true
                    }
                    mStartTime = System.currentTimeMillis()
                }
            }
            // Locking hides the pause and lock buttons, and also the stop button when paused,
            // leaving only iv4, which needs a long press to unlock.
            R.id.iv2 -> {
                if (isStart) {
                    iv1.visibility = View.INVISIBLE
                    iv2.visibility = View.INVISIBLE
                    iv4.visibility = View.VISIBLE
                } else {
                    iv1.visibility = View.INVISIBLE
                    iv2.visibility = View.INVISIBLE
                    iv3.visibility = View.INVISIBLE
                    iv4.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Returning true for the back key consumes it, so the workout can only be left through the
     * stop control.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果返回true，表示消耗掉了，如果返回false，表示未消耗还会继续传播，直到被消耗为止
            true
        } else super.onKeyDown(keyCode, event)
    }

    var keyguardManager: KeyguardManager? = null

    var keyguardLock: KeyguardManager.KeyguardLock? = null


    private fun initKeyguardManager() {
        keyguardManager = applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        keyguardLock = keyguardManager!!.newKeyguardLock("")
        keyguardLock!!.disableKeyguard()
        val intent =
            Intent(this, LockService::class.java)
        if (!ServiceUtils.isServiceRunning("com.garvora.flowfit.service.LockService")) {
            startService(intent) //开启服务
        } else {
            Logger.i("LockService 服务已经运行")
        }
    }

    override fun startObserve() {

    }

    /**
     * Cancels the timer, releases the location client and removes the background-location
     * notification with the id passed to enableBackgroundLocation.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        timer.cancel()
        unBindService()
        if (notificationManager != null) {
            notificationManager!!.cancel(2001)
        }
    }

}
