/*
 * Shows one saved sport record: it fills the summary text views from the record's distance, end
 * time, duration, speed, calories and serialized speed list, then draws the recorded path on an
 * AMap map view. The record arrives through the secondary constructor and is read by both the
 * stats code and the map code. initView fills the stats, obtains and styles the map once, and
 * prepares the polyline style. initData then waits for the map to finish loading before parsing
 * the path, drawing it with start, end and per-kilometre markers, and fitting the camera to it.
 * The fragment forwards its lifecycle callbacks to the MapView.
 */
package com.garvora.flowfit.ui.sport

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.reflect.TypeToken
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.entity.SportSpeedEntity
import com.garvora.flowfit.utilities.CalorieUtils
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.MotionUtils
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.TraceRePlayUtil
import com.orhanobut.logger.Logger
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.fragment_sport_record_detail_smooth_marker.*
import me.shouheng.utils.app.ResUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pub.devrel.easypermissions.EasyPermissions

/**
 * Has a no-argument constructor and a secondary one that takes the record, so pathRecord is null
 * when the fragment is built without one.
 */
class SportRecordDetailSmoothMarkerFragment() :
    BaseVMFragment<SportViewModel2>() {
    private val AMAP_LOADED = 102
    var aMap: AMap? = null

    private var pathRecord: SportMotionRecord? = null
    private var isMapShow = true
    private var isNormalMode = true

    /**
     * The summary views and the map code read this record; each of them skips its work when the
     * field is null.
     */
    private var latLng: LatLng? = null

    private var mOriginRoleMarker: Marker? = null

    //    定位图层显示监听
    private var mListener: LocationSource.OnLocationChangedListener? = null

    // 轨迹回放图层
    private var mRePlay: TraceRePlayUtil? = null

    // 原始定位点集合
    private var mOriginLatLngList: MutableList<LatLng?>? = null

    /**
     * Built in initPolyline and then filled with points in addOriginTrace, so initView has to run
     * before the map finishes loading.
     */
    private var polylineOptions: PolylineOptions? = null

    constructor(sportMotionRecord: SportMotionRecord) : this() {
        this.pathRecord = sportMotionRecord
    }


    override fun initVM(): SportViewModel2 = getViewModel()

    override fun getLayoutResId(): Int = R.layout.fragment_sport_record_detail_smooth_marker


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView needs its own onCreate with the saved state before the map is used, so it is
        // called here ahead of initView's use of mapView.map.
        mapView.onCreate(savedInstanceState)
    }

    override fun initView() {


        val am = ResUtils.getAssets()
        val typeFace = Typeface.createFromAsset(am, "fonts/gps_sport.ttf")
        tvMileage.setTypeface(typeFace)

        if (null != pathRecord) {
            // Divides by 1000 and keeps two decimals, so a distance of 5234 is shown as 5.23.
            tvMileage.text = DecimalFormat("0.00").format(pathRecord!!.distance / 1000.0)
            tvEndTime.text = TimeUtil.getInstance()
                .formatDate(pathRecord!!.mEndTime, "yyyy-MM-dd") + " " + TimeUtil.getInstance()
                .formatDate(pathRecord!!.mEndTime, "HH:mm")
            tvDuration.text = TimeUtil.getInstance().formatseconds(pathRecord!!.duration)
            // Type 2 records use the second speed conversion and the average-speed unit string,
            // while all other types use kilometres per hour.
            if (pathRecord!!.type == 2) {
                tvSpeed.text = CalorieUtils.getInstance()
                    .getSpeedConvert2(pathRecord!!.speed.toDouble()) + StringUtils.getString(
                    R.string.average_speed_unit
                )
            } else {
                tvSpeed.text = CalorieUtils.getInstance()
                    .getSpeedConvert(pathRecord!!.speed.toDouble()) + StringUtils.getString(R.string.kilometers_per_hour)
            }
            // The "#" pattern rounds to a whole number with half-even rounding, so 123.6 gives 124
            // and 122.5 gives 122.
            tvHeat.text =
                DecimalFormat("#").format(pathRecord!!.calorie) + StringUtils.getString(
                    R.string.unit_kcal
                )

            // Parses the JSON speed list stored on the record into entities, then scans it for the
            // largest and smallest speed.
            val list = GsonUtils.fromJson<List<SportSpeedEntity>>(
                pathRecord!!.speedListStr,
                object : TypeToken<List<SportSpeedEntity?>?>() {}.type
            )
            // Only the first entry's speed is checked for null, and the loop force-unwraps every
            // other entry's speed. Each entry therefore needs a speed.
            if (list.isNotEmpty() && list[0].speed != null) {
                var max = list[0].speed
                var min = list[0].speed
                // Starts from the first entry's value and widens max and min one entry at a time.
                // Speeds 3, 7, 5 end with max 7 and min 3.
                for (entity in list) {
                    if (max!! < entity.speed!!) {
                        max = entity.speed!!
                    }
                    if (min!! > entity.speed!!) {
                        min = entity.speed!!
                    }
                }
                if (pathRecord!!.type == 2) {
                    tvSlow.text =
                        StringUtils.getString(
                            R.string.min_speed_cyclin,
                            max?.let { CalorieUtils.getInstance().getSpeedConvert2(it) }
                        )
                    tvFast.text = StringUtils.getString(
                        R.string.max_speed_cycling,
                        min?.let { CalorieUtils.getInstance().getSpeedConvert2(it) }
                    )
                } else {
                    tvSlow.text =
                        StringUtils.getString(
                            R.string.min_speed,
                            max?.let { CalorieUtils.getInstance().getSpeedConvert(it) }
                        )

                    tvFast.text = StringUtils.getString(
                        R.string.max_speed,
                        min?.let { CalorieUtils.getInstance().getSpeedConvert(it) }
                    )
                }

            }

        }

        // Sends the whole record as a Serializable extra under the key "data". Taps do nothing
        // when there is no record.
        tvTrendsSmoothMarker.setOnClickListener {
            if (null != pathRecord) {
                val intent =
                    Intent(requireContext(), SmoothMarkerActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("data", pathRecord)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        // The privacy show and agree calls come before the map is first obtained below.
        AMapLocationClient.updatePrivacyShow(
            requireContext(),
            true, true
        )
        AMapLocationClient.updatePrivacyAgree(requireContext(), true)
        // The map is only fetched and styled once, so a later initView keeps the existing AMap and
        // its settings.
        if (aMap == null) {
            aMap = mapView.map
            setUpMap()
        }
        initPolyline()
        // Moves the camera to fit every recorded point, with 16 pixels of padding around them.
        ivSetLocation.setOnClickListener { view: View? ->
            aMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds, 16
                )
            )
        }

        // Flips isMapShow and swaps the button icon to match the new state.
        ivSetShow.setOnClickListener {
            if (isMapShow) {
                ivSetShow.setImageResource(R.mipmap.icon_map_bt_unshow)
                isMapShow = false
            } else {
                ivSetShow.setImageResource(R.mipmap.icon_map_bt_show)
                isMapShow = true
            }
        }

        // Switches between satellite and normal map types, and the icon follows the current mode.
        ivSetMode.setOnClickListener {
            if (isNormalMode) {
                ivSetMode.setImageResource(R.mipmap.icon_map_bt_mode_3d)
                aMap?.mapType = AMap.MAP_TYPE_SATELLITE
                isNormalMode = false
            } else {
                ivSetMode.setImageResource(R.mipmap.icon_map_bt_mode_normal)
                aMap?.mapType = AMap.MAP_TYPE_NORMAL
                isNormalMode = true
            }
        }
    }


    /**
     * On API 33 and above it checks the three media read permissions. Below that it checks
     * external storage read and write.
     */
    private fun hasAllPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return EasyPermissions.hasPermissions(
                requireContext(), Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
            )
        } else {
            return EasyPermissions.hasPermissions(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Creates a fresh 20-pixel-wide gradient polyline in the header colour. Points are added to it
     * later in addOriginTrace.
     */
    private fun initPolyline() {
        polylineOptions = PolylineOptions()
        polylineOptions!!.color(ContextCompat.getColor(requireContext(), R.color.color_exercise_header))
        polylineOptions!!.width(20f)
        polylineOptions!!.useGradient(true)
    }

    /**
     * The location style uses a transparent stroke and fill, so only the location icon is drawn.
     * The map language is set from the system language.
     */
    private fun setUpMap() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_point))
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        myLocationStyle.radiusFillColor(
            Color.argb(
                0,
                0,
                0,
                0
            )
        )
        myLocationStyle.strokeWidth(1f)
        myLocationStyle.myLocationType(
            5
        )

        // Any system language starting with "zh" gets the Chinese map labels, and every other
        // language gets English.
        if(LanguageUtil.getSystemLanguage().startsWith("zh")) {
            aMap!!.setMapLanguage("zh_cn")
        } else {
            aMap!!.setMapLanguage("en")
        }
        // All of the built-in controls are turned off, so the only ways to move the camera from
        // this screen are gestures and the custom buttons.
        aMap!!.uiSettings.isMyLocationButtonEnabled =
            false //设置默认定位按钮是否显示，非必需设置。
        aMap!!.uiSettings.isZoomControlsEnabled = false
        aMap!!.uiSettings.isCompassEnabled = false
        aMap!!.uiSettings.isScaleControlsEnabled = false
        aMap!!.uiSettings.setLogoBottomMargin(-100)
        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
            }
        })
    }

    /**
     * Nothing is observed from the view model on this screen.
     */
    override fun startObserve() {

    }

    /**
     * Drawing is deferred until the map has loaded, so the bounds-based camera move below runs on
     * a map that has been laid out.
     */
    override fun initData() {
        aMap!!.setOnMapLoadedListener {
            resetOriginRole()
            setupRecord()
        }
    }


    /**
     * Runs before setupRecord in the load listener, so on that first call the point list is still
     * null and the method returns early. The safe call also does nothing while the marker is null.
     */
    private fun resetOriginRole() {
        if (mOriginLatLngList == null) {
            return
        }
        val position = mOriginLatLngList!![0]
        mOriginRoleMarker?.position = position
    }

    /**
     * Returns without drawing when the end point cannot be parsed, and logs an error when there is
     * no record at all.
     */
    private fun setupRecord() {
        if (null != pathRecord) {
            val originList = MotionUtils.parseLatLngLocations(pathRecord!!.pathLine)

            val startPoint = MotionUtils.parseLatLngLocation(pathRecord!!.stratPoint)

            val endPoint = MotionUtils.parseLatLngLocation(pathRecord!!.endPoint)
            if (null == endPoint) return
            mOriginLatLngList = originList as MutableList<LatLng?>?
            addOriginTrace(startPoint, endPoint, originList)
        } else {
            Logger.e("获取运动轨迹失败!")
        }
    }

    /**
     * Expects originList to hold at least one point, because its first and last entries are read
     * directly for the start and end markers.
     */
    private fun addOriginTrace(
        startPoint: LatLng?,
        endPoint: LatLng?,
        originList: List<LatLng>
    ) {
        polylineOptions!!.addAll(originList)
        aMap!!.addPolyline(polylineOptions)
        // The start icon depends on the record type, with 1, 2 and 3 each having their own icon
        // and every other value falling back to a default icon.
        val bitmapDescriptor = when (pathRecord?.type) {
            1 -> BitmapDescriptorFactory.fromResource(R.mipmap.sport_start1)
            2 -> BitmapDescriptorFactory.fromResource(R.mipmap.sport_start2)
            3 -> BitmapDescriptorFactory.fromResource(R.mipmap.sport_start3)
            else -> BitmapDescriptorFactory.fromResource(R.mipmap.sport_start0)
        }
        aMap!!.addMarker(
            MarkerOptions().position(originList[0])
                .icon(bitmapDescriptor)
        )
        aMap!!.addMarker(
            MarkerOptions().position(originList[originList.size - 1])
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sport_end))
        )
        // 每满一公里在轨迹上添加一个公里数标记
        var dist = 1
        val latList = ArrayList<LatLng>()
        for (latLng in originList) {
            latList.add(latLng)
            // The whole prefix is summed again at each point and then truncated to whole
            // kilometres. For example, 1.8 km gives d = 1.
            val d = (getDistance(latList) / 1000).toInt()
            // These lines catch dist up to d whenever d is at least dist. Tracing from dist = 1:
            // at 0.5 km nothing happens. At 1.2 km a "1" is placed and dist becomes 2. If one step
            // then jumps to 3.1 km, a "3" is placed and dist becomes 4, so no "2" is drawn.
            if (d - dist >= 0) {
                dist += d - dist
            }
            if (d >= dist) {
                // Inflates a small layout, writes the kilometre number into it and turns the view
                // into the marker's bitmap.
                val textView = View.inflate(
                    requireContext(), R.layout.layout_custom_map_marker,
                    null
                )
                val tvKilometersNum = textView.findViewById<TextView>(
                    com.garvora.lifefit.R.id.tvKilometersNum
                )
                tvKilometersNum.text = "$dist"
                val bitmap = BitmapDescriptorFactory.fromView(textView)
                aMap!!.addMarker(MarkerOptions().position(latLng).icon(bitmap))
                dist++
            }
        }
        // Fits the camera to all points once the path and markers are drawn.
        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16))

    }

    /**
     * 计算轨迹点列表的累计距离
     */
    private fun getDistance(list: List<LatLng>?): Float {
        // Adds the straight-line distances between consecutive points, giving a result in metres.
        // Gaps of 300 and 400 make 700, and a null, empty or one-point list gives 0.
        var distance = 0f
        if (list == null || list.isEmpty()) {
            return distance
        }
        for (i in 0 until list.size - 1) {
            val firstLatLng = list[i]
            val secondLatLng = list[i + 1]
            val betweenDis = AMapUtils.calculateLineDistance(firstLatLng, secondLatLng)
            distance = (distance + betweenDis).toFloat()
        }
        return distance
    }

    /**
     * 轨迹几何绘制(中心点/范围)
     */

    private val bounds: LatLngBounds
        get() {
            // Rebuilt from the current point list on each read, so it reflects the path once
            // setupRecord has stored it.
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
     * The MapView only follows the fragment's lifecycle through these forwarded calls. Each call
     * is guarded by a null check on the synthetic view reference.
     */
    override fun onResume() {
        super.onResume()
        if (null != mapView) mapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (null != mapView) mapView!!.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (null != mapView) mapView!!.onSaveInstanceState(outState)
    }

    /**
     * Destroys the map before the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        if (null != mapView) mapView!!.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != mapView){
            mapView!!.onDestroy()
        }
    }


}
