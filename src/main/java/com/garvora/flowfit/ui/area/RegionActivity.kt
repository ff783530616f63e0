/*
 * Lets the user pick a country as their region, or take the device's current location, and stores
 * the choice in AppPreferences. In initData, AreaViewModel either fetches the area list from the
 * server, when the stored copy is more than 15 days old, or loads the countries for the current
 * language from the local database. A fetched list is turned into Area rows and inserted, and a
 * successful insert triggers the local reload that fills the adapter. An AMap location client,
 * built in initView, fills the header row with the located country, province and city. Both save
 * paths post "event_select_area", which this activity also receives and answers by finishing.
 */
package com.garvora.flowfit.ui.area

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol
import com.amap.api.location.AMapLocationClientOption.GeoLanguage
import com.amap.api.location.AMapLocationListener
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.base.model.bean.AreaBean
import com.garvora.flowfit.base.model.bean.AreaInfo
import com.garvora.flowfit.base.model.bean.AreaSelect
import com.garvora.flowfit.db.data.area.Area
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.ui.adapter.CountryAdapter
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.ListPaddingDecoration
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_region.*
import kotlinx.android.synthetic.main.header_region.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RegionActivity : BaseVMActivity<AreaViewModel>() {

    /**
     * Header row inflated by initHeaderView and added above the country rows; the location
     * listener writes into its views and binds its click handler.
     */
    private lateinit var headerView: View

    private lateinit var countryAdapter: CountryAdapter

    /**
     * Assigned only in initData; it picks the server list variant in getArea, tags every Area row
     * written in dealAreaList, and filters the local country query.
     */
    internal lateinit var language: String

    override fun initVM(): AreaViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_region

    override fun startObserve() {
        mViewModel?.apply {
            // On success the rows go to dealAreaList for insertion and the update time is stamped,
            // which starts the 15-day window tested in initData; the loading dialog opened by
            // getArea is closed on success and on error.
            getAreaLiveData().observe(this@RegionActivity, object : Observer<Resource<AreaBean?>> {
                override fun onChanged(t: Resource<AreaBean?>) {
                    when (t.status) {
                        Status.SUCCESS -> {
                            dealAreaList(t.data?.dataList)
                            // Stamped even when data or dataList is null, in which case nothing is
                            // inserted.
                            AppPreferences.areaUpdateTime = System.currentTimeMillis()
                            DialogUtil.getInstance().hideLoadingDialog()
                        }

                        Status.LOADING -> {

                        }

                        Status.ERROR -> {
                            Logger.e("失败--${t.message}")
                            DialogUtil.getInstance().hideLoadingDialog()
                        }
                    }
                }
            })
            // The list is read back from the database only after a successful insert, so the
            // adapter always shows stored rows for the current language.
            getInsertStatusLiveData().observe(this@RegionActivity, Observer {
                if (it.status == Status.SUCCESS) {
                    loadLocalAreaCountryList(language)
                }
            })
            getLocalAreaCountryLiveData().observe(this@RegionActivity, object : Observer<Resource<List<Area>>> {
                override fun onChanged(t: Resource<List<Area>>) {
                    when (t.status) {
                        Status.SUCCESS -> {
                            // Each country starts unselected, so Save stays disabled until the
                            // user taps one.
                            countryAdapter.setList(t.data?.map { AreaSelect(it, false) }?.toMutableList())
                        }

                        Status.LOADING -> {

                        }

                        Status.ERROR -> {

                        }
                    }
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        textTitle.text = getString(R.string.title_location)
        initHeaderView()
        countryAdapter = CountryAdapter(null).apply {
            addHeaderView(headerView)
        }
        recyclerCountry.apply {
            layoutManager = LinearLayoutManager(this@RegionActivity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                ListPaddingDecoration(
                    this@RegionActivity,
                    recyclerCountry.resources.getDimension(R.dimen.dp12).toInt(),
                    recyclerCountry.resources.getDimension(R.dimen.dp12).toInt()
                )
            )
            adapter = countryAdapter
        }
        // A country with a stateCode opens StateActivity, one with only a cityCode opens
        // CityActivity, and any other becomes the single selected item; e.g. stateCode "" and
        // cityCode "X" takes the second branch and passes the empty state code along.
        countryAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as AreaSelect
            if (!item.area.stateCode.isNullOrEmpty()) {
                startActivity<StateActivity>(
                    "args_country_code" to (item.area.countryCode)
                )
            } else if (!item.area.cityCode.isNullOrEmpty()) {
                startActivity<CityActivity>(
                    "args_country_code" to (item.area.countryCode),
                    "args_state_code" to (item.area.stateCode)
                )
            } else {
                // Clearing every flag before setting the tapped one keeps at most one country
                // selected, which checkSelect relies on when it reads filter[0].
                countryAdapter.data.forEachIndexed { index, s ->
                    s.select = false
                    countryAdapter.notifyItemChanged(index, s)
                }
                item.select = true
                adapter.notifyDataSetChanged()
                checkSelect()
            }
        }
        // Save starts disabled and grey; checkSelect enables it once an item is selected.
        textSave.isClickable = false
        textSave.setTextColor(ContextCompat.getColor(this@RegionActivity, R.color.colorFontGary2))
        initLocation()
        imageBack.setOnClickListener {
            finish()
        }
        // Tapping the label runs another one-shot location request, which refreshes the header on
        // success.
        headerView.findViewById<AppCompatTextView>(R.id.tvCurrentCityLabel).setOnClickListener {
            startLocation()
        }
    }

    override fun initData() {
        language = LanguageUtil.getCurrentLanguage()
        startLocation()
        // 3600 * 24 * 15 * 1000 = 1,296,000,000 ms, which is 15 days and still fits in an Int, so
        // the product does not overflow.
        if (System.currentTimeMillis() - AppPreferences.areaUpdateTime > 3600 * 24 * 15 * 1000) {
            getArea()
        } else {
            mViewModel.loadLocalAreaCountryList(language)
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent.type) {
            "event_select_area" -> {
                finish()
            }
        }
    }

    /**
     * Runs after each selection change, so every call replaces the Save listener, and the list
     * captured in filter always reflects the latest selection.
     */
    private fun checkSelect() {
        val filter = countryAdapter.data.filter { it.select }
        if (filter.isNotEmpty()) {
            textSave.isClickable = true
            textSave.setTextColor(ContextCompat.getColor(this@RegionActivity, R.color.colorFontGreen))
            textSave.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Choosing a country clears state and city, whereas the location path in the
                    // listener stores all three levels.
                    AppPreferences.areaCountry = filter[0].area.country ?: ""
                    AppPreferences.areaState = ""
                    AppPreferences.areaCity = ""
                    EventBus.getDefault()
                        .post(
                            MessageEvent(
                                "event_select_area",
                                null
                            )
                        )
                }
            })
        } else {
            textSave.isClickable = false
            textSave.setTextColor(ContextCompat.getColor(this@RegionActivity, R.color.colorFontGary2))
        }
    }

    /**
     * Copies each AreaInfo field by field into an Area and appends the current language; a null
     * list skips insertion, so the insert observer gets no result from this call.
     */
    private fun dealAreaList(dataList: List<AreaInfo>?) {
        dataList?.let {
            mViewModel.insertAreaIntoDB(it.map { areaInfo->
                Area(areaInfo.id, areaInfo.country, areaInfo.state, areaInfo.city, areaInfo.stateCode, areaInfo.cityCode, areaInfo.countryCode, areaInfo.addTime, areaInfo.updateTime, areaInfo.addTimeStr, areaInfo.updateTimeStr, areaInfo.isDelete, language)
            })
        }
    }

    private fun getArea() {
        // Any language string containing "zh" asks for list variant "1", and every other one asks
        // for "2"; e.g. "zh-CN" gives "1" and "en" gives "2".
        if (language.contains("zh")) {
            mViewModel.loadAreaList("1")
        } else {
            mViewModel.loadAreaList("2")
        }
        // The dialog stays open until the area observer gets SUCCESS or ERROR.
        DialogUtil.getInstance().showLoadingDialog(this, getString(R.string.label_get_area))
    }

    private fun initHeaderView() {
        // Inflated with no parent; it is attached only through addHeaderView in initView.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_region, null)
    }

    //动态申请定位所需的权限
    private fun applyPermission() {
        // Collects the permissions still missing and requests them in one call under
        // PERMISSION_APPLY_CODE; when none are missing it starts locating at once.
        val permissionList: MutableList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(
                this@RegionActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (ContextCompat.checkSelfPermission(
                this@RegionActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (ContextCompat.checkSelfPermission(
                this@RegionActivity, Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (ContextCompat.checkSelfPermission(
                this@RegionActivity, Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (ContextCompat.checkSelfPermission(
                this@RegionActivity, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        }

        if (!permissionList.isNullOrEmpty()) { //申请的集合不为空时，表示有需要申请的权限
            ActivityCompat.requestPermissions(
                this@RegionActivity,
                permissionList.toTypedArray(),
                PERMISSION_APPLY_CODE
            ) //requestCode为PERMISSION_APPLY_CODE，是一个常量，值为1002
        } else { //所有的权限都已经授权过了（不是第一次申请），则直接执行操作
            startLocation()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 starts location regardless of the results; PERMISSION_APPLY_CODE starts it only
        // when no result is DENIED, and an empty grantResults counts as all granted because
        // isAllGranted starts true.
        when (requestCode) {
            1 -> startLocation()
            PERMISSION_APPLY_CODE -> {
                var isAllGranted = true //是否全部授权
                if (grantResults.isNotEmpty()) {
                    for (grantResult in grantResults) {
                        if (grantResult == PackageManager.PERMISSION_DENIED) { //只要有一个权限没有被授权，就不执行地图定位
                            isAllGranted = false //表示有启动的权限没有被授权
                            break
                        }
                    }
                }
                if (isAllGranted) { //表示所有的权限都已经被授权，则执行地图定位
                    startLocation()
                }
            }
        }
    }

    /**
     * Requires initLocation to have run; the !! throws if locationClient is null, for example
     * after onDestroy.
     */
    private fun startLocation() {
        // 启动定位
        locationClient!!.startLocation()
    }

    private fun stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient?.stopLocation()
        }
    }

    /**
     * Stops, then destroys the client and drops both references, so no listener callbacks reach
     * this destroyed activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
        // 销毁定位客户端，同时销毁本地定位服务。
        if (null != locationClient) {
            locationClient?.onDestroy()
        }
        locationClient = null
        locationOption = null
    }

    /**
     * Both privacy calls are made before the client is constructed; the client uses the
     * application context, so it does not hold the activity itself.
     */
    private fun initLocation() {
        //初始化client
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        locationClient = AMapLocationClient(this.applicationContext)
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
        // One-shot high-accuracy mode with reverse geocoding, so each successful fix carries the
        // country, province and city text used by the listener.
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationMode.Hight_Accuracy //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.isGpsFirst = false //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.httpTimeOut = 30000 //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.interval = 2000 //可选，设置定位间隔。默认为2秒
        mOption.isNeedAddress = true //可选，设置是否返回逆地理地址信息。默认是true
        mOption.isOnceLocation = true //可选，设置是否单次定位。默认是false
        mOption.isOnceLocationLatest =
            false //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // Set on the class rather than on mOption, so it does not go through setLocationOption
        // like the other settings.
        AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTPS) //可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.isSensorEnable = false //可选，设置是否使用传感器。默认是false
        mOption.isWifiScan = true //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.isLocationCacheEnable = true //可选，设置是否使用缓存定位，默认为true
        mOption.geoLanguage = GeoLanguage.DEFAULT //可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption
    }

    /**
     * 定位监听
     */
    private var locationListener: AMapLocationListener = object : AMapLocationListener {
        @SuppressLint("SetTextI18n")
        override fun onLocationChanged(loc: AMapLocation?) {
            if (loc != null) {
                Logger.e("定位-->${loc.errorCode}")
                // An errorCode of 0 is success; on any other code the header keeps its previous
                // text and no click handler is bound.
                if (loc.errorCode == 0) {
                    tvCurrentCityValue.text = "${loc.country} ${loc.province} ${loc.city}"
                    // The handler captures this fix, so a later successful fix replaces it with
                    // newer values; tapping it saves the located country, province and city.
                    headerView.findViewById<ConstraintLayout>(R.id.layoutCurrentLocation).setOnClickListener {
                        // 选用当前定位所在的地区
                        AppPreferences.areaCountry = loc.country ?: ""
                        AppPreferences.areaState = loc.province ?: ""
                        AppPreferences.areaCity = loc.city ?: ""
                        EventBus.getDefault().post(MessageEvent("event_select_area", null))
                    }
                }
            }
        }
    }

    //locationClient为定位服务接口
    private var locationClient: AMapLocationClient? = null

    //locationOption是一个定位参数类，可以用来设置定位的一些属性
    private var locationOption: AMapLocationClientOption? = null

    companion object {
        // 申请权限的请求码
        private const val PERMISSION_APPLY_CODE = 1002
    }
}
