/*
 * Drives the home dashboard for a paired BLE device, filling tiles for steps, heart rate, body
 * temperature, blood oxygen, blood pressure, sleep and running. The latest single readings come
 * from AppPreferences. Day summaries are requested from HomeViewModel and drawn by the LiveData
 * observers registered in startObserve, through the show* helpers. initView wires the shared
 * FlowFitViewModel connection state, tile clicks and pull-to-refresh, while initData and
 * onMessageEvent re-trigger loads when the device reports new data. Tile visibility follows the
 * capability JSON in AppPreferences.baseInfo0 and the product info; onResume syncs the device
 * clock and starts the location lookup that feeds the weather pushed to the device.
 */
package com.garvora.flowfit.ui.home

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.base.model.bean.WeatherDaily
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.db.data.running.Running
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.db.data.step.Step
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.ProductInfo
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.AddToBleDeviceActivity
import com.garvora.flowfit.ui.blood_oxygen.BloodOxygenDetailActivity
import com.garvora.flowfit.ui.blood_pressure.BloodPressureDetailActivity
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureDetailActivity
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureHistoryActivity
import com.garvora.flowfit.ui.heartrate.HeartRateDetailActivity
import com.garvora.flowfit.ui.heartrate.HeartRateHistoryActivity
import com.garvora.flowfit.ui.setting.SettingActivity as DeviceSettingsFragmentActivity
import com.garvora.flowfit.ui.sleep.SleepHistoryActivity
import com.garvora.flowfit.ui.step.StepDetailActivity
import com.garvora.flowfit.ui.widget.BarProgressView2
import com.garvora.flowfit.ui.widget.StateChart
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.LocaltionUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.BodyTemperatureBigData
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData0
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData1
import com.garvora.flowfitsdk.entity.HistoryHeartRateBigData
import com.garvora.flowfitsdk.entity.SleepDetailData
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.BleUtil
import com.garvora.flowfitsdk.util.DateUtil
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.bugly.crashreport.CrashReport

import java.io.IOException
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.toast
import org.koin.androidx.viewmodel.ext.android.getViewModel

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import no.nordicsemi.android.ble.livedata.state.ConnectionState

/**
 * mViewModel, used throughout, is the HomeViewModel returned by the initVM override. The
 * EasyPermissions callbacks are implemented so that a permanently denied permission can lead the
 * user to the app settings screen.
 */
class HomeFragment : BaseVMFragment<HomeViewModel>(), EasyPermissions.PermissionCallbacks {

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Filled by the deviceInfo observer, which parses the base_info1 JSON of the stored device
     * record; the step target shown on the step tile is read from it.
     */
    var deviceBaseInfoData1: DeviceBaseInfoData1? = null

    /**
     * Sentinel pair that means no forecast for today has arrived yet. showSourceData writes the
     * weather text only when both values differ from -100 and 100. The weather observer replaces
     * them when a daily entry's fxDate equals today's yyyy-MM-dd string.
     */
    private var weatherMinTemp: Float = -100F
    private var weatherMaxTemp: Float = 100F

    /**
     * Per-metric timestamps that start at fragment creation time. stepTimestamp,
     * heartRate24Timestamp and bodyTemperature24Timestamp go to the history screens as
     * args_start_timestamp. The remaining ones are refreshed from AppPreferences whenever their
     * tile is redrawn.
     */
    private var stepTimestamp = System.currentTimeMillis()
    private var heartRateTimestamp = System.currentTimeMillis()
    private var heartRate24Timestamp = System.currentTimeMillis()
    private var bodyTemperatureTimestamp = System.currentTimeMillis()
    private var bodyTemperature24Timestamp = System.currentTimeMillis()
    private var bloodOxygenTimestamp = System.currentTimeMillis()
    private var bloodPressureTimestamp = System.currentTimeMillis()

    // Sleep status to chart level and to the gradient colours of the state chart
    private val mapStateToChart: (Int) -> Int = { state -> state }
    /**
     * Status 1 maps to color_green2 and status 2 maps to color_blue. Every other status, 0 and 3
     * included, falls to color_yellow. The end-colour lambda below uses the same table, so each
     * sleep segment's gradient starts and ends on one colour.
     */
    private val mapStateToStartColor: (Int) -> Int = { state ->
        when (state) {
            1 -> ColorUtils.getColor(R.color.color_green2)
            2 -> ColorUtils.getColor(R.color.color_blue)
            else -> ColorUtils.getColor(R.color.color_yellow)
        }
    }
    private val mapStateToEndColor: (Int) -> Int = { state ->
        when (state) {
            1 -> ColorUtils.getColor(R.color.color_green2)
            2 -> ColorUtils.getColor(R.color.color_blue)
            else -> ColorUtils.getColor(R.color.color_yellow)
        }
    }

    /**
     * Set true in onResume and false in onPause. The weather observer returns right after logging
     * while this is false, so a forecast that arrives in the background neither redraws the tile
     * nor sends weather commands to the device.
     */
    private var show = false

    /**
     * Created in initView through ViewModelProvider with the application as the store owner, so
     * this fragment shares one instance with anything else that asks the same store. It is
     * lateinit: onResume, the weather observer and the CmdHelper calls all depend on initView
     * having assigned it first.
     */
    lateinit var flowFitViewModel: FlowFitViewModel
    private lateinit var viewModelFactory: ViewModelFactory

    /**
     * Counter of base-info-0 events received. It is reset to 0 when the link becomes READY, when
     * it drops, and in resetData, and it is incremented in onMessageEvent.
     */
    private var getBaseData = 0

    /**
     * In-memory copy of the last product info loaded by productLiveData. controlModuleDisplay
     * prefers it over re-parsing the JSON kept in AppPreferences.productInfo.
     */
    private var productInfoData: ProductInfo? = null

    override fun initView() {
        textDate?.text = TimeUtil.instance.formatDate(System.currentTimeMillis(), "MM/dd，EEEE")

        // Both 24-hour statistics tiles start hidden. Only controlModuleDisplay makes them
        // visible, once device capabilities and product info allow it.
        layoutHeartRateStatistics?.visibility = View.GONE
        layoutBTStatistics?.visibility = View.GONE
        refreshLayout.setEnableLoadMore(false)


        // The factory comes from the SDK's Injection helper. The ViewModel below uses the
        // application as its ViewModelStoreOwner, so its lifetime is tied to the application store
        // rather than to this fragment.
        viewModelFactory =
            Injection.provideViewModelFactory(
                requireActivity().application as LifeFitApplication
            )
        flowFitViewModel =
            ViewModelProvider(requireActivity().application as LifeFitApplication, viewModelFactory).get(
                FlowFitViewModel::class.java
            )

        //获取连接状态
        flowFitViewModel.connectionState.observe(this, Observer {
            // READY clears the base-info counter and hides the "no device bound" banner.
            // DISCONNECTED stops any running pull-to-refresh spinner, and resetData then
            // recomputes the banner and tile visibility. Every other connection state is ignored.
            when (it.state) {
                ConnectionState.State.READY -> {

                    getBaseData = 0

                    layoutUNBind.visibility = View.GONE

                }
                ConnectionState.State.DISCONNECTED -> {

                    refreshLayout.finishRefresh()

                    resetData()

                }
                else -> {

                }
            }
        })

        // Every tile click is dropped while checkIsSync() returns true. The step, 24-hour heart
        // rate, 24-hour temperature and sleep screens receive a start timestamp extra; the detail
        // screens are opened without one.
        layoutStep.setOnClickListener {
            if (checkIsSync()) return@setOnClickListener
            requireActivity().startActivity<StepDetailActivity>("args_start_timestamp" to stepTimestamp)
        }

        layoutHeartRate.setOnClickListener {
            if (checkIsSync()) return@setOnClickListener
            requireActivity().startActivity<HeartRateDetailActivity>()
        }

        layoutHeartRateStatistics.setOnClickListener {
            if (checkIsSync()) return@setOnClickListener
            requireActivity().startActivity<HeartRateHistoryActivity>("args_start_timestamp" to heartRate24Timestamp)
        }

        layoutBodyTemperature.setOnClickListener {
            if (checkIsSync()) return@setOnClickListener
            requireActivity().startActivity<BodyTemperatureDetailActivity>()
        }

        layoutSO2.setOnClickListener {
            if (checkIsSync()) return@setOnClickListener
            requireActivity().startActivity<BloodOxygenDetailActivity>()
        }

        layoutBP.setOnClickListener {
            if (checkIsSync()) return@setOnClickListener
            requireActivity().startActivity<BloodPressureDetailActivity>()
        }

        layoutBTStatistics.setOnClickListener {
            if (checkIsSync()) return@setOnClickListener
            requireActivity().startActivity<BodyTemperatureHistoryActivity>("args_start_timestamp" to bodyTemperature24Timestamp)
        }

        layoutSleep.setOnClickListener {
            if (checkIsSync()) return@setOnClickListener
            requireActivity().startActivity<SleepHistoryActivity>("args_start_timestamp" to System.currentTimeMillis())
        }

        // With no stored Bluetooth address the banner starts pairing through changeBle, which
        // checks the Bluetooth permission and adapter state first. With an address it opens the
        // device settings screen.
        layoutUNBind.setOnClickListener {
            val bluetoothAddress = AppPreferences.bluetoothAddress
            if (bluetoothAddress.isNullOrEmpty()) {
                changeBle()
            } else {
                requireActivity().startActivity<DeviceSettingsFragmentActivity>()
            }


        }

        // showInitData writes zero and dash placeholders and applies the capability-based tile
        // visibility before any data has loaded.
        showInitData()

        initSportView()

        refreshLayout.setEnableNestedScroll(true)
        refreshLayout.setOnRefreshListener(OnRefreshListener {
            Logger.i("控制 onRefresh")


            // The refresh is refused only when a connection state exists and is not ready. Before
            // the first state arrives, value is null and null == false is false, so the refresh is
            // still handed to HomeFragmentRefreshListener.
            if(flowFitViewModel.connectionState.value?.isReady == false){
                toast(R.string.label_is_not_bind_device)
                refreshLayout.finishRefresh()
                return@OnRefreshListener
            }
            HomeFragmentRefreshListener(this).onRefresh(it)
        })


        // Seeds every tile with placeholder values so no layout text shows before the observers
        // deliver data. The 15-element zero list given to show24Heart is not empty, so that call
        // takes the chart branch rather than the no-data branch.
        showSleepData(0L, "--", 0, "--", "--", "--")
        showHeart(AppPreferences.heartRateTime,AppPreferences.heartRate.toString(),"0","0","0")
        show24Heart(System.currentTimeMillis(),"--", listOf(0,0,0,0,0,0,0,0,0,0,0,0,0,0,0))
        showBT(
            System.currentTimeMillis(),
            "0",
            "0",
            "0"
        )
        showSO2(
            System.currentTimeMillis(), "--","96%~99%", "0", "0",
            "0"
        )
        showBp(
            System.currentTimeMillis(), 0, 0, 0, 0, 0, 0
        )

        showExerciseRecord(0L, 0)

    }

    /**
     * Starts the location lookup only when both coarse and fine location are already granted. No
     * permission request is made here, so without the grant the weather tile keeps its previous
     * content.
     */
    fun initLocation(){

        val activity = activity
        if (activity != null && EasyPermissions.hasPermissions(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {

            startLocation()
        }
    }

    /**
     * time must be positive to show a date; otherwise "--" is shown. quality 1 to 4 sets the ring
     * to 25, 50, 75 or 100 and picks the matching label, e.g. quality 3 gives 75 and sleep_good.
     * Any other quality leaves the ring at 1 with an empty label.
     */
    private fun showSleepData(
        time: Long,
        currSleepTime: String,
        quality: Int,
        s: String,
        q: String,
        max: String
    ) {

        // A timeUnit of 0 selects 24-hour "HH:mm". Any other value uses "ahh:mm", where the a
        // pattern letter adds the AM/PM marker. The other show helpers repeat this choice.
        val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        textSleepDate.text =
            if (time > 0) TimeUtil.instance.formatDate(time, df) else "--"

        sleepTime.text = currSleepTime

        txt_s_sleep.text = s
        txt_q_sleep.text = q
        txt_max_sleep.text = max

        sleepChart.setSleepProgress(1F)

        val level = when (quality) {
            1 -> {
                sleepChart.setSleepProgress(25F)
                StringUtils.getString(R.string.sleep_bad)
            }
            2 -> {
                sleepChart.setSleepProgress(50F)
                StringUtils.getString(R.string.sleep_medium)
            }
            3 -> {
                sleepChart.setSleepProgress(75F)
                StringUtils.getString(R.string.sleep_good)
            }
            4 -> {
                sleepChart.setSleepProgress(100F)
                StringUtils.getString(R.string.sleep_excellent)
            }
            else -> {
                ""
            }
        }
        sleepLevel.text = level

    }

    /**
     * curr, min and max are parsed with toInt, so callers pass "0" for a missing value. A
     * non-numeric string such as "--" would throw NumberFormatException, and each label shows "--"
     * for zero or below.
     */
    private fun showHeart(
        time: Long,
        curr: String,
        avg: String,
        min: String,
        max: String
    ) {

        val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        textHeartRateDate.text =
            if (curr.toInt() > 0) TimeUtil.instance.formatDate(time, df) else "--"

        heartValue.text = if (curr.toInt() > 0) curr else "--"
        txt_a_heart.text = if (curr.toInt() > 0) curr else "--"

        txt_l_heart.text = if (min.toInt() > 0) min else "--"
        txt_max_heart.text = if (max.toInt() > 0) max else "--"

        // The ring uses the stored latest heart rate as a share of 220, e.g. 88 gives 88 / 220 *
        // 100 = 40. A stored value of 0 or below leaves the ring at 1.
        val hr = AppPreferences.heartRate

        heartChart.setHeartProgress(1F)
        if (hr > 0) {
            val p = ((hr.toFloat() / 220F) * 100).toInt()
            heartChart.setHeartProgress(p.toFloat())
        }

    }

    /*24小时心率数据*/
    private fun show24Heart(
        time: Long,
        count: String,
        dataList: List<Int>
    ) {
        // The date is blanked only when count parses to 0 or less. A count of "--" skips the parse
        // and still shows a formatted date, and any other non-numeric count would throw
        // NumberFormatException in toInt.
        val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        textHeartRateStatisticsDate.text =
            if ("--" != count && count.toInt() <= 0) "" else TimeUtil.instance.formatDate(time, df)
        textHeartRateStatisticsCount.text = count




        lineChartHeartRateStatistics.clear()

        // An empty list swaps the chart for the no-data text. A non-empty list re-initialises the
        // chart style through ChartUtil before setting the data, since the chart was cleared just
        // above.
        if (dataList.isEmpty()) {
            textHeartRateStatisticsNoData.visibility = View.VISIBLE
            lineChartHeartRateStatistics.visibility = View.GONE
            heartChartTimeLabel.visibility = View.GONE
        } else {
            textHeartRateStatisticsNoData.visibility = View.GONE
            lineChartHeartRateStatistics.visibility = View.VISIBLE
            heartChartTimeLabel.visibility = View.VISIBLE
            ChartUtil.getInstance().init24HeartRateChart(lineChartHeartRateStatistics)
            ChartUtil.getInstance().set24HeartRateChartData(
                requireContext(),
                lineChartHeartRateStatistics,
                dataList
            )
        }
    }

    /**
     * All three strings are parsed with toFloat, so they must be numeric; callers pass "0" for
     * missing. The range label converts the fixed 34 to 40 band into the user's temperature unit
     * through UnitUtil.
     */
    private fun showBT(
        time: Long,
        curr: String,
        max: String,
        min: String
    ) {
        val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        textBodyTemperatureDate.text = if(curr.toFloat() > 0) TimeUtil.instance.formatDate(time, df) else  "--"
        textBodyTemperatureCount.text = if(curr.toFloat() > 0) UnitUtil.getInstance().getTemperatureValue(curr.toFloat()) else  "--"
        textBodyTemperatureRange.text =
            UnitUtil.getInstance().getTemperatureValue(34F) + UnitUtil.getInstance().getTemperatureName() + "~" + UnitUtil.getInstance().getTemperatureValue(
                40F
            ) + UnitUtil.getInstance().getTemperatureName()

        // txt_curr_bt is the same view that is looked up by id further down, so the later
        // assignment wins. That one shows "--" only for exactly 0 and the unit-converted value
        // otherwise.
        txt_curr_bt.text = if(curr.toFloat() > 0) curr else  "--"

        // Afterwards minValue holds the larger value and maxValue the smaller one
        var maxValue = max
        // Worked example with the call in the bodyTemperatureLiveData observer, which passes the
        // day minimum as max and the maximum as min. With 36.2 and 37.1, 37.1 > 36.2 means no
        // swap. txt_max_bt then shows 37.1 and txt_min_bt 36.2, both only while the smaller value
        // is above 0.
        var minValue = min
        if (!(minValue.toFloat() > maxValue.toFloat())) {
            val tmp = minValue
            minValue = maxValue
            maxValue = tmp
        }

        requireView().findViewById<TextView>(R.id.txt_curr_bt).text =
            if(curr.toFloat() == 0F) "--" else UnitUtil.getInstance().getTemperatureValue(curr.toFloat())
        requireView().findViewById<TextView>(R.id.txt_max_bt).text =
            if(maxValue.toFloat() > 0) UnitUtil.getInstance().getTemperatureValue(minValue.toFloat()) else "--"
        requireView().findViewById<TextView>(R.id.txt_min_bt).text =
            if(maxValue.toFloat() > 0)  UnitUtil.getInstance().getTemperatureValue(maxValue.toFloat()) else "--"

        requireView().findViewById<TextView>(R.id.txt_curr_bt_unit).text =
            UnitUtil.getInstance().getTemperatureName()

        requireView().findViewById<TextView>(R.id.txt_max_bt_unit).text =
            UnitUtil.getInstance().getTemperatureName()

        requireView().findViewById<TextView>(R.id.txt_min_bt_unit).text =
            UnitUtil.getInstance().getTemperatureName()

        val chart = requireView().findViewById<BarProgressView2>(R.id.btChart)

        chart.setProgressCount(1)

        // The bar maps 34 to 40 degrees onto 0 to 100, e.g. 36.5 gives (2.5 / 6) * 100 = 41. A
        // reading below 34 gives a negative count, and a non-positive reading keeps the bar at 1.
        if(curr.toFloat() > 0){
            val p = (((curr.toFloat() - 34)/6F) * 100).toInt()
            chart.setProgressCount(p)
        }

    }

    /*24小时体温*/
    private fun show24BT(
        time: Long,
        count: String,
        dataList: List<Float>
    ) {
        // A count of exactly "0" leaves a blank date and shows "--". Any other count, including an
        // empty string, is shown as given next to today's formatted time.
        val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        textBTStatisticsDate.text = if("0" == count) " " else TimeUtil.instance.formatDate(time, df)
        textBTStatisticsCount.text = if("0" == count) "--" else count

        chartBTStatistics.clear()

        if (dataList.isEmpty()) {
            textBodyTemperatureNoData.visibility = View.VISIBLE
            chartBTStatistics.visibility = View.GONE
            btChartTimeLabel.visibility = View.GONE
        } else {
            textBodyTemperatureNoData.visibility = View.GONE
            chartBTStatistics.visibility = View.VISIBLE
            btChartTimeLabel.visibility = View.VISIBLE
            ChartUtil.getInstance().init24BodyTemperatureChart(chartBTStatistics)
            ChartUtil.getInstance().set24BodyTemperatureChartData(
                requireContext(),
                chartBTStatistics,
                dataList
            )
        }
    }

    /**
     * count, max and min may be non-numeric: each label starts as "--" and is overwritten only
     * when toIntOrNull succeeds with a positive value. curr is also parsed with toInt for the
     * progress, so it must be an integer string.
     */
    private fun showSO2(
        time: Long,
        count: String,
        range: String,
        curr: String,
        max: String,
        min: String
    ) {

        val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        // The "--" check must come before toInt, because toInt would throw on "--" when the date
        // is decided.
        textSO2Date.text =
            if("--" != count && count.toInt() > 0) TimeUtil.instance.formatDate(
                time,
                df
            ) else  "--"

        textSO2Count.text = "--"
        count.toIntOrNull()?.let {
            textSO2Count.text = if(it > 0) count else "--"
        }

        textSO2Range.text = range

        txt_curr_so2.text = "--"
        curr.toIntOrNull()?.let {
            txt_curr_so2.text = if(it > 0) curr else "--"
        }
        txt_max_so2.text = "--"
        max.toIntOrNull()?.let {
            txt_max_so2.text = if(it > 0) max else "--"
        }
        txt_min_so2.text = "--"
        min.toIntOrNull()?.let {
            txt_min_so2.text = if(it > 0) min else "--"
        }

        var p = 1

        // The bar maps 90 to 100 percent onto 0 to 100, e.g. 97 gives (7 / 10) * 100 = 70. A value
        // of 0 keeps the bar at 1, and a reading under 90 yields a negative count.
        if (curr.toInt() != 0) {
            p =
                (((curr.toInt() - 90).toFloat() / (100 - 90).toFloat()) * 100).toInt()
        }

        // The bar gradient is set on every call from two fixed colour literals, so repeated
        // updates do not depend on any earlier colour state.
        SO2Chart.setColors(intArrayOf(Color.parseColor("#4BDADC"),Color.parseColor("#0EA4F5")))
        SO2Chart.setProgressCount(p)
    }

    private fun showBp(
        time: Long,
        high: Int,
        low: Int,
        maxHigh: Int,
        maxLow: Int,
        minHigh: Int,
        minLow: Int
    ) {

      // The guard stops updates once the host activity is gone or finishing. This matters because
      // observers and EventBus handlers can call in late, after a LiveData result or a device
      // event.
      if(null != activity){


          if (!requireActivity().isFinishing && !requireActivity().isDestroyed){
              val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"

              textBPDate.text =
                  if(high > 0) TimeUtil.instance.formatDate(time, df) else "--"

              // high and low are shown only when positive. The max and min labels print their two
              // arguments in the order maxLow/maxHigh and minLow/minHigh, as the callers supply
              // them.
              bpHigh.text = if(high > 0) high.toString() else "--"
              bpLow.text =  if(low > 0) low.toString() else "--"
              txt_curr_bp.text = if(high > 0) "$high/$low" else "--/--"
              txt_max_bp.text = if(maxHigh > 0) "$maxLow/$maxHigh" else "--/--"
              txt_min_bp.text = if(minHigh > 0) "$minLow/$minHigh" else "--/--"

              // Each bar is a percentage of 200, e.g. 120/80 gives 60 and 40. A value of 0 is
              // raised to 1 so the bar stays visible, and a negative value is left as it is.
              var h = high
              var m = low
              if (high > 0) h = ((high / 200f) * 100).toInt()
              if (low > 0) m = ((low / 200f) * 100).toInt()
              h = if (h == 0) 1 else h
              m = if (m == 0) 1 else m
              bpChart.setBPProgress(h.toFloat(), m.toFloat())
          }

      }
    }

    /**
     * The date shows only for a positive time and the count only for a positive count; both
     * otherwise show "--".
     */
    private fun showExerciseRecord(time: Long, count: Int) {
        val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        textExerciseRecordDate.text =
            if (time > 0) TimeUtil.instance.formatDate(time, df) else "--"
        exerciseRecordValue.text = if(count > 0) count.toString() else "--"

        txt_exercise_total.text = if(count > 0) count.toString() else "--"

        exerciseRecordChart.setExerciseProgress(1F)

        // The progress is count / 180 truncated to an Int, so 360 gives 2 and any count under 180
        // gives 0.
        if(count > 0){
            val p = ((count.toFloat() / 180F)).toInt()
            exerciseRecordChart.setExerciseProgress(p.toFloat())
        }
    }

    private fun initSportView() {

    }

    /**
     * showSourceData fires every data request, loadLocalBaseInfo1 fetches the stored device record
     * for the step target, and dealBaseInfo0 applies the capability-based tile visibility. The
     * results arrive later through the startObserve observers.
     */
    override fun initData() {

        showSourceData()
        loadLocalBaseInfo1()

        textDate.text = TimeUtil.instance.formatDate(System.currentTimeMillis(), "MM/dd，EEEE")

        dealBaseInfo0()

    }

    /**
     * Each call here either redraws from AppPreferences right away or asks HomeViewModel for a day
     * aggregate that is delivered to a startObserve observer. The weather text is rewritten only
     * from cached temperatures, which exist once a forecast for today has been received.
     */
    private fun showSourceData() {
        mViewModel.loadRealTimeStep(System.currentTimeMillis())
        showRealTimeHeartRate()
        showBodyTemperature()
        showBloodPressure()
        showBloodOxygen()

        loadDaySleep()
        loadDayBodyTemperature()
        loadDayHeartRate()
        loadDayRunning()
        loadLastSport()
        try {
            // The unit conversion is wrapped so that a failure only prints a stack trace and
            // leaves the previous weather text on screen.
            if (weatherMinTemp != -100F && weatherMaxTemp != 100F) {
                val unit = UnitUtil.getInstance().getTemperatureName()
                textWeather.text =
                    "${UnitUtil.getInstance().getTemperatureValue(weatherMinTemp)} ~ ${UnitUtil.getInstance().getTemperatureValue(
                        weatherMaxTemp
                    )}$unit"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        Logger.i("收到消息: ${GsonUtils.toJson(event)}")
        // Each event type string re-triggers only the load for the metric that changed, instead of
        // reloading the whole dashboard. Unknown types fall through with no effect.
        when (event.type) {
            "event_set_base_info1" -> {
                showSourceData()
            }
            "event_set_step_target" -> {
                // Uses the target saved in AppPreferences, which can differ from the deviceInfo
                // record until that record is fetched again.
                requireView().findViewById<View>(R.id.layoutStep)
                    .findViewById<TextView>(R.id.textStepTarget).text =
                    AppPreferences.targetStepCount.toString()
            }
            "event_has_all_permission" -> {
            }
            "event_receive_base_info0" -> {

                // Reapplies tile visibility from the new capability JSON. A Boolean expan of true
                // then starts the pull-to-refresh, which runs the same path as a manual swipe;
                // false or a non-Boolean expan leaves data untouched.
                dealBaseInfo0()

                getBaseData++

                Logger.i("是否自动同步数据: ${event.expan}")
                val isDone = event.expan
                if (isDone is Boolean) {
                    if (isDone) {
                        refreshLayout.autoRefresh()
                    }
                }
            }
            "event_real_heart_rate_data" -> {
                showRealTimeHeartRate()
            }
            "event_set_bt_heart_rate_switch" -> {
                // A change to this switch goes through resetData, so tile visibility and the
                // unbound banner are recomputed from the stored address and capabilities.
                resetData()
            }
            "event_real_time_sport_data" -> {
                mViewModel.loadRealTimeStep(System.currentTimeMillis())
            }
            "event_real_blood_oxygen_data" -> {
                showBloodOxygen()
            }
            "event_real_blood_pressure_data" -> {
                showBloodPressure()
            }

            "event_heart_rate_big_data" -> {
                loadDayHeartRate()
            }
            "event_body_temperature_big_data" -> {
                loadDayBodyTemperature()
            }
            "event_real_body_temperature_data" -> {
                //实时体温
                showBodyTemperature()
            }
            "event_sport_big_data" -> {
                loadLastSport()
            }
            "event_sleep_big_data" -> {
                loadDaySleep()
            }
            "event_running_finish" -> {
                loadDayRunning()
            }
        }
    }

    override fun startObserve() {
        // Weather results drive both the weather tile and the weather commands sent to the device.
        // All of that work is skipped while the fragment is paused, through the show flag.
        mViewModel.weatherLiveData.observe(viewLifecycleOwner, Observer {

            when (it.status) {
                Status.LOADING -> {

                }
                Status.SUCCESS -> {

                    it.data?.apply {

                        Logger.e("天气-->$this")

                        if (!show) return@Observer

                        val data = this.daily

                        // The first daily entry's daytime icon code replaces the
                        // current-conditions icon, so the tile shows the day's icon rather than
                        // the current one.
                        if (data?.isNotEmpty() == true) {
                            val dayData = data[0]
                            now?.let {
                                it.icon = dayData.iconDay
                            }
                        }

                        // The city name is sent to the device before the per-day weather commands
                        // below.
                        this.cityName?.let {
                            CmdHelper.addWeathCity(flowFitViewModel, it)
                        }

                        this.now?.let {

                            try {

                                // Groups the provider's icon codes into a few asset numbers, with
                                // 27 for any code that is not listed. The image is loaded from the
                                // app's weather asset folder into imageWeatherStatus.
                                val icon = when (it.icon) {
                                    "100", "150" -> 100  //晴天
                                    "101", "102", "103", "153" -> 104  //多云
                                    "104", "154" -> 102   //阴天
                                    "300", "301", "302", "303", "304", "305", "306", "307", "308", "309", "310", "311", "312", "313", "314", "315", "316", "317", "318", "350", "351", "399" -> 303  //雨
                                    "410", "499", "400", "401", "402", "403", "404", "405", "406", "407", "408", "409", "456", "457" -> 403  //雪
                                    else -> 27  //未知
                                }


                                Glide.with(requireActivity()).load("file:///android_asset/weather/${icon}.png")
                                    .into(imageWeatherStatus)
                            } catch (e: IOException) {
                                // When an IOException escapes, it is reported through CrashReport.
                                // A second table, with different asset numbers for the same code
                                // groups, is then used for a fresh load.
                                CrashReport.postCatchedException(e)

                                val icon = when (it.icon) {
                                    "100", "150" -> 1  //晴天
                                    "101", "102", "103", "153" -> 2  //多云
                                    "104", "154" -> 3   //阴天
                                    "300", "301", "302", "303", "304", "305", "306", "307", "308", "309", "310", "311", "312", "313", "314", "315", "316", "317", "318", "350", "351", "399" -> 4  //雨
                                    "410", "499", "400", "401", "402", "403", "404", "405", "406", "407", "408", "409", "456", "457" -> 19  //雪
                                    else -> 27  //未知
                                }

                                Glide.with(requireActivity()).load("file:///android_asset/weather/${icon}.png")
                                    .into(imageWeatherStatus)
                            }

                        }
                        data?.let {
                            // Every daily entry is handled in order, and its index is passed to
                            // the device so the device can tell the days apart. Only index 0
                            // rewrites the weather text, using min and max converted to the user's
                            // unit and 0 for missing values.
                            for ((index, item: WeatherDaily) in data.withIndex()) {

                                if (index == 0) {
                                    val unit = UnitUtil.getInstance().getTemperatureName()
                                    requireView().findViewById<AppCompatTextView>(R.id.textWeather).text =
                                        "${UnitUtil.getInstance().getTemperatureValue(
                                            item.tempMin?.toFloat() ?: 0f
                                        )}~${UnitUtil.getInstance().getTemperatureValue(
                                            item.tempMax?.toFloat() ?: 0f
                                        )}$unit"
                                }

                                // Today's entry is matched by comparing fxDate with today
                                // formatted as yyyy-MM-dd. It refreshes the cached min and max
                                // that showSourceData uses for the weather text.
                                if (item.fxDate == TimeUtil.instance.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")) {

                                    weatherMinTemp = item.tempMin?.toFloat() ?: 0f
                                    weatherMaxTemp = item.tempMax?.toFloat() ?: 0f
                                }

                                // The device command uses the same code grouping as the fallback
                                // table above, with 27 for unknown codes.
                                var iconUrl = when (item.iconDay) {
                                    "100", "150" -> 1  //晴天
                                    "101", "102", "103", "153" -> 2  //多云
                                    "104", "154" -> 3   //阴天
                                    "300", "301", "302", "303", "304", "305", "306", "307", "308", "309", "310", "311", "312", "313", "314", "315", "316", "317", "318", "350", "351", "399" -> 4  //雨
                                    "410", "499", "400", "401", "402", "403", "404", "405", "406", "407", "408", "409", "456", "457" -> 19  //雪
                                    else -> 27  //未知
                                }

                                Logger.e("温度制式-->${AppPreferences.temperatureUnit}")

                                // Day 0 sends the current temperature and other days send the
                                // integer mean of max and min, e.g. 25 and 18 give 21. The last
                                // argument keeps the first 10 digits of the millisecond timestamp
                                // of fxDate, which is whole seconds for a 13-digit value. fxDate
                                // must be non-null because of the !! operator.
                                CmdHelper.setDeviceWeather(
                                    flowFitViewModel,
                                    iconUrl,
                                    AppPreferences.temperatureUnit,
                                    if (index == 0) this.now?.temp?.toInt() ?: 0 else ((item.tempMax?.toInt()
                                        ?: 0) + (item.tempMin?.toInt() ?: 0)) / 2,
                                    item.tempMax?.toInt()
                                        ?: 0,
                                    item.tempMin?.toInt()
                                        ?: 0,
                                    0,
                                    item.uvIndex?.toInt()
                                        ?: 0,
                                    item.humidity?.toInt()
                                        ?: 0,
                                    index,
                                    item.fxDate!!.let { TimeUtil.instance.getCalendar(it, "yyyy-MM-dd").timeInMillis }
                                        .toString().substring(0, 10).toLong()
                                )
                            }
                        }
                    }

                }
                Status.ERROR -> {
                    Logger.i("获取天气错误" + it.message)
                }
            }
        })

        // On success the product info is saved as JSON, announced on EventBus as
        // load_product_info_success, and cached in productInfoData. controlModuleDisplay can then
        // use the new 24-hour support flags.
        mViewModel.productLiveData.observe(viewLifecycleOwner, Observer {

            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {

                    it.data?.apply {

                        Logger.i("homeFragment 产品加载成功")

                        AppPreferences.productInfo = GsonUtils.toJson(this)
                        //发送消息
                        EventBus.getDefault()
                            .post(MessageEvent("load_product_info_success", this))

                        productInfoData = this



                        controlModuleDisplay()


                    }

                }
                Status.ERROR -> {
                    Logger.e(it.message.toString())
                }
            }
        })

        // Delivered after loadRealTimeStep; a null step is passed on to showStep, which shows
        // zeros.
        mViewModel.realTimeStepLiveData.observe(viewLifecycleOwner, Observer {

            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    showStep(it.data)
                }
                Status.ERROR -> {
                }
            }
        })


        // The stored device record holds the base_info1 JSON, which is parsed here so the step
        // tile can show the device's step target.
        mViewModel.deviceInfo.observe(this, Observer {

            when (it.status) {
                Status.LOADING -> {

                }
                Status.SUCCESS -> {
                    val deviceInfo = it.data

                    deviceInfo?.let {
                        val data =
                            Gson().fromJson(it.base_info1, DeviceBaseInfoData1::class.java)
                        deviceBaseInfoData1 = data
                        requireView().findViewById<View>(R.id.layoutStep)
                            .findViewById<TextView>(R.id.textStepTarget).text =
                            deviceBaseInfoData1?.stepsTarget.toString()

                    }
                }
                Status.ERROR -> {

                }
            }
        })


        //1天数据
        mViewModel.dayHeartRateHistoryLiveData.observe(this, Observer {

            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    // show24HeartRate handles a null history itself by showing the no-data text.
                    show24HeartRate(it.data)
                }
                Status.ERROR -> {
                }
            }
        })

        mViewModel.dayBodyTemperatureHistoryLiveData.observe(this, Observer {

            when (it.status) {
                Status.LOADING -> {
                    Logger.i("开始获取24小时体温失败  ${it.message}")
                }
                Status.SUCCESS -> {

                    Logger.i("获取24小时体温成功  ${it.data}")

                    // A null history shows "--" and the no-data text inside show24BodyTemperature.
                    show24BodyTemperature(it.data)
                }
                Status.ERROR -> {
                    Logger.i("获取24小时体温失败  ${it.message}")
                }
            }
        })

        mViewModel.daySleepLiveData.observe(this, Observer {

            Logger.e("home 获取睡眠数据:  $it")

            when (it.status) {
                Status.LOADING -> {

                }
                Status.SUCCESS -> {

                    // Empty results reset the sleep tile to placeholders. A non-empty result is
                    // drawn only while the fragment is attached, because showSleep writes views
                    // directly.
                    if(ObjectUtils.isNotEmpty(it.data)){
                        Logger.e("home 获取睡眠数据 成功   :" + GsonUtils.toJson(it.data))

                        if(isAdded) showSleep(it.data)
                    }else{
                        textSleepDate.text = "--"
                        showSleepData(
                            0L,
                            "--",
                            0, "--", "--", "--"
                        )
                    }

                }
                Status.ERROR -> {
                }
            }
        })

        mViewModel.dayRunningLiveData.observe(this, Observer {

            when (it.status) {
                Status.LOADING -> {


                }
                Status.SUCCESS -> {

                    // showRunningData accepts null and builds dashed values for the running tile.
                    if(isAdded) showRunningData(it.data)

                }
                Status.ERROR -> {

                }
            }
        })

        mViewModel.todayLastSportLiveData.observe(this, Observer {
        })


        mViewModel.dayRateLiveData.observe(this, Observer {

            when (it.status) {
                Status.SUCCESS -> {

                    it.data?.apply {

                        // The current value and its time come from AppPreferences, and average,
                        // min and max come from the day summary. A null summary passes "0", which
                        // showHeart turns into "--".
                        showHeart(
                            AppPreferences.heartRateTime, AppPreferences.heartRate.toString(),
                            this.avgvalue.toString(), this.minvalue.toString(), this.maxvalue.toString()
                        )

                    }?:let {

                        showHeart(
                            AppPreferences.heartRateTime, AppPreferences.heartRate.toString(),
                            "0", "0", "0"
                        )
                    }

                }

                else -> {}
            }

        })

        mViewModel.bloodPressureLiveData.observe(this, Observer {

            when (it.status) {
                Status.SUCCESS -> {

                    // The current reading comes from AppPreferences. The day list is indexed at 0
                    // and 1 directly, so it must hold at least two entries, and either entry may
                    // be null.
                    val high = AppPreferences.sbp
                    val low = AppPreferences.dbp
                    bloodPressureTimestamp = AppPreferences.bloodPressureTime

                    var maxMmArr = 0
                    var maxMmHight = 0
                    var minMmArr = 0
                    var minMmHight = 0

                    it.data?.let { bloodPressure ->

                        if (ObjectUtils.isNotEmpty(bloodPressure[0])) {
                            // The entry at index 0 supplies the first pair and the entry at index
                            // 1 the second pair, each as diastolic then systolic, in the argument
                            // order showBp expects. A null entry leaves its pair at 0.
                            maxMmArr = bloodPressure[0]!!.bloodDiastolic
                            maxMmHight = bloodPressure[0]!!.bloodSystolic
                        }

                        if (ObjectUtils.isNotEmpty(bloodPressure[1])) {
                            minMmArr = bloodPressure[1]!!.bloodDiastolic
                            minMmHight = bloodPressure[1]!!.bloodSystolic
                        }

                    }

                    showBp(bloodPressureTimestamp, high, low, maxMmArr, maxMmHight, minMmArr, minMmHight)

                }

                else -> {}
            }

        })

        mViewModel.bloodOxygenLiveData.observe(this, Observer {

            when (it.status) {
                Status.SUCCESS -> {

                    // With day data, the current SpO2 from AppPreferences is shown next to the
                    // day's max and min. Without day data every label falls back to "--", because
                    // showSO2 treats "0" and "--" as missing.
                    if (ObjectUtils.isNotEmpty(it.data)) {

                        val spo2 = AppPreferences.bloodOxygen

                        bloodOxygenTimestamp = AppPreferences.bloodOxygenTime

                        showSO2(
                            bloodOxygenTimestamp, spo2.toString(),"96%~99%", spo2.toString(),
                            it.data!!.maxOxyValue.toString(), it.data!!.minOxyValue.toString()
                        )


                    } else {

                        bloodOxygenTimestamp = AppPreferences.bloodOxygenTime
                        showSO2(
                            System.currentTimeMillis(), "--","96%~99%", "0", "0", "0"
                        )

                    }

                }


                else -> {}
            }

        })

        mViewModel.bodyTemperatureLiveData.observe(this, Observer {

            when (it.status) {
                Status.SUCCESS -> {

                    // The day minimum is passed in the max slot and the maximum in the min slot.
                    // showBT's swap logic then puts each on its matching label.
                    if (ObjectUtils.isNotEmpty(it.data)) {

                        val cur = AppPreferences.bodyTemperature

                        bodyTemperatureTimestamp = AppPreferences.bodyTemperatureTime

                        showBT(
                            bodyTemperatureTimestamp, cur.toString(), it.data!!.minBodytemperature.toString(), it.data!!.maxBodytemperature.toString()
                        )

                    } else {

                        bodyTemperatureTimestamp = AppPreferences.bodyTemperatureTime

                        showBT(
                            System.currentTimeMillis(), "0", "0", "0"
                        )
                    }

                }

                else -> {}
            }

        })

    }

    /**
     * The banner shows only when no Bluetooth address is stored. Without capability JSON, every
     * metric tile is hidden and both 24-hour charts give way to their no-data texts; otherwise
     * dealBaseInfo0 decides per tile.
     */
    private fun resetData(){

        val bluetoothAddress = AppPreferences.bluetoothAddress
        if (bluetoothAddress.isNullOrEmpty()) {
            layoutUNBind.visibility = View.VISIBLE
        } else {
            layoutUNBind.visibility = View.GONE
        }
        getBaseData = 0

        val baseInfo0 = AppPreferences.baseInfo0
        if(baseInfo0.isNullOrEmpty()){

            layoutHeartRate.visibility = View.GONE
            layoutBodyTemperature.visibility = View.GONE
            layoutSport.visibility = View.GONE
            layoutSO2.visibility = View.GONE
            layoutBP.visibility = View.GONE

            chartBTStatistics.visibility = View.INVISIBLE
            textBodyTemperatureNoData.visibility = View.VISIBLE
            lineChartHeartRateStatistics.visibility = View.INVISIBLE
            textHeartRateStatisticsNoData.visibility = View.VISIBLE

        }else{

            dealBaseInfo0()

        }
    }

    /**
     * Nothing changes when baseInfo0 is empty, so the current visibility stays. Otherwise the
     * stored JSON sets deviceID and the sport big-data flag in AppPreferences, shows or hides four
     * tiles by capability, and then recomputes the 24-hour tiles.
     */
    private fun dealBaseInfo0(){

        Logger.i("baseInfo0.isNullOrEmpty() : ${AppPreferences.baseInfo0.isNullOrEmpty()}")

        if (!AppPreferences.baseInfo0.isNullOrEmpty()) {
            val data: DeviceBaseInfoData0? =
                Gson().fromJson(AppPreferences.baseInfo0, DeviceBaseInfoData0::class.java)
            data?.apply {

                AppPreferences.deviceID = this.deviceID.toString()

                layoutHeartRate.visibility =
                    if (!this.haveHeartRate()) View.GONE else View.VISIBLE
                layoutBodyTemperature.visibility =
                    if (!this.haveBodyTemperature()) View.GONE else View.VISIBLE
                layoutBP.visibility =
                    if (!this.haveBloodPressure()) View.GONE else View.VISIBLE
                layoutSO2.visibility =
                    if (!this.haveBloodOxygen()) View.GONE else View.VISIBLE

                AppPreferences.supportSportBigData =  this.isSupportSportsBigData()

                controlModuleDisplay()


            }
        }
    }

    /**
     * The timestamp is refreshed from AppPreferences. loadDayRate then leads the dayRateLiveData
     * observer to redraw the heart tile with showHeart.
     */
    fun showRealTimeHeartRate() {
       if(!isAdded) return

        val heart = AppPreferences.heartRate
        heartRateTimestamp = AppPreferences.heartRateTime
        val countStr = if(heart == 0) "--" else  heart.toString()
        val sp = SpannableString("$countStr BMP")
        sp.setSpan(
            AbsoluteSizeSpan(this.resources.getDimension(R.dimen.sp24).toInt()),
            0,
            countStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_red)),
            0,
            countStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        mViewModel.loadDayRate()

    }

    private fun init24HeartRateView() {
        if(!isAdded) return
        ChartUtil.getInstance().init24HeartRateChart(lineChartHeartRateStatistics)
    }

    /**
     * The date is reset to "--" and the average is written before parsing, so a null or empty
     * history still clears old text. A non-empty heartRateDetail must decode to at least one
     * sample, because last() supplies the date.
     */
    private fun show24HeartRate(data: HeartRateHistory?) {

        if(!isAdded) return

        heartRate24Timestamp = System.currentTimeMillis()

        requireView().findViewById<AppCompatTextView>(R.id.textHeartRateStatisticsDate).text = "--"


        val avgStr = if(data != null) "${data.heartRateAvg}" else "--"


        textHeartRateStatisticsCount.text = avgStr

        val chart = requireView().findViewById<LineChart>(R.id.lineChartHeartRateStatistics)

        chart.clear()

        if (data != null && data.heartRateDetail.isNotEmpty()) {
            val dataList: List<HistoryHeartRateBigData> =
                Gson().fromJson(data.heartRateDetail, object : TypeToken<List<HistoryHeartRateBigData>>() {}.type)

            //时间格式
            val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
            requireView().findViewById<AppCompatTextView>(R.id.textHeartRateStatisticsDate).text =
                TimeUtil.instance.formatDate(dataList.last().time, df)

            // The chart is drawn only if at least one sample is positive, and then it receives
            // every sample, zeros included, so the 24-hour spacing is kept.
            val dataList1 = dataList.filter { it.heartRate > 0 }

            if (dataList1.isNotEmpty()) {
                ChartUtil.getInstance().init24HeartRateChart(chart)
                ChartUtil.getInstance().set24HeartRateChartData(
                    requireContext(),
                    chart,
                    dataList.map { it.heartRate })
            } else {

                chart.clear()
            }
        }

        val noData = requireView().findViewById<AppCompatTextView>(R.id.textHeartRateStatisticsNoData)


        // Whether the chart or the no-data text shows depends only on the chart state after the
        // steps above, so every path through the method ends here.
        if (null == chart.data || 0 == chart.data.dataSetCount) {
            noData.visibility = View.VISIBLE
            chart.visibility = View.INVISIBLE
        } else {
            chart.visibility = View.VISIBLE
            noData.visibility = View.GONE
        }
    }

    private fun init24BodyTemperatureView() {
        if(!isAdded) return
        ChartUtil.getInstance().init24BodyTemperatureChart(chartBTStatistics)
    }

    /**
     * Does nothing before the fragment is attached. The mileage text is assigned twice, and the
     * second assignment, with 0.00 and the user's distance unit, is the one that stays.
     */
    private fun showInitData() {
        if(!isAdded) return
        dealBaseInfo0()
        textStepCount.text = "0"
        textTotalMileage.text = "--${getString(R.string.unit_meter)}"
        textTotalMileage.text = "0.00${UnitUtil.getInstance().getDistanceName(requireContext())}"
        textTotalCalories.text = "0${getString(R.string.unit_kcal)}"
        textTotalTime.text = "0${getString(R.string.unit_minute)}"

        val sp = SpannableString("-- BMP")
        sp.setSpan(
            AbsoluteSizeSpan(this.resources.getDimension(R.dimen.sp24).toInt()),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_red)),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        textHeartRateStatisticsDate.text = "--"
        requireView().findViewById<TextView>(R.id.txt_a_heart).text = "--"

        val textBodyTemperatureDate = requireView().findViewById<AppCompatTextView>(R.id.textBodyTemperatureDate)
        textBodyTemperatureDate?.text = "--"
        val textBodyTemperatureCount = requireView().findViewById<TextView>(R.id.textBodyTemperatureCount)
        textBodyTemperatureCount.text = "——"

        val sp1 = SpannableString("-- %")
        sp1.setSpan(
            AbsoluteSizeSpan(this.resources.getDimension(R.dimen.sp24).toInt()),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp1.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_green2)),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        val sp3 = SpannableString("--/-- mmHg")
        sp3.setSpan(
            AbsoluteSizeSpan(this.resources.getDimension(R.dimen.sp24).toInt()),
            0,
            5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp3.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_blue)),
            0,
            5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * The date view is hidden at the start and is not made visible again in this method. The
     * average text spans only the number part, e.g. "36.5" in the number, space and unit name
     * string, and a null or zero average shows "--".
     */
    private fun show24BodyTemperature(data: BodyTemperatureHistory?) {

        if(!isAdded) return

        val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        val textBTStatisticsDate = requireView().findViewById<AppCompatTextView>(R.id.textBTStatisticsDate)
        textBTStatisticsDate.visibility = View.GONE
        textBTStatisticsDate.text = "--"

        val bt = if(data == null || data.bodyTemperatureAvg == 0f) "--" else "${UnitUtil.getInstance().getTemperatureValue(data.bodyTemperatureAvg)}"

        val countStr = bt + " ${UnitUtil.getInstance().getTemperatureName()}"

        val sp = SpannableString(countStr)
        sp.setSpan(
            AbsoluteSizeSpan(this.resources.getDimension(R.dimen.sp18).toInt()),
            0,
            bt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(StyleSpan(Typeface.BOLD), 0, bt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_green)),
            0,
            bt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textBTStatisticsCount.text = sp

        val chart = requireView().findViewById<LineChart>(R.id.chartBTStatistics)
        chart.clear()

        if (null != data) {
            if (data.bodyTemperatureDetails.isNotEmpty()) {

                val dataList: List<BodyTemperatureBigData> =
                    Gson().fromJson(data.bodyTemperatureDetails, object : TypeToken<List<BodyTemperatureBigData>>() {}.type)

                // As with heart rate, one positive sample is enough to draw the chart, and every
                // sample, zeros included, is then plotted.
                val dataList1 = dataList.filter { it.bodyTemperature > 0f }

                if (dataList1.isNotEmpty()) {
                    val textBTStatisticsDate = requireView().findViewById<AppCompatTextView>(R.id.textBTStatisticsDate)
                    textBTStatisticsDate.text = TimeUtil.instance.formatDate(System.currentTimeMillis(), df)
                    ChartUtil.getInstance().init24BodyTemperatureChart(chart)
                    ChartUtil.getInstance().set24BodyTemperatureChartData(
                        requireContext(),
                        chart,
                        dataList.map { it.bodyTemperature })
                }

            } else {
                chart.clear()
            }
        }

        val noData = requireView().findViewById<AppCompatTextView>(R.id.textBodyTemperatureNoData)

        val dateView = requireView().findViewById<AppCompatTextView>(R.id.textBTStatisticsDate)

        if (null == chart.data || 0 == chart.data.dataSetCount) {
            chart.visibility = View.INVISIBLE
            noData.visibility = View.VISIBLE
            dateView.text = TimeUtil.instance.formatDate(AppPreferences.bodyTemperatureTime, "MM/dd HH:mm")
        } else {
            chart.visibility = View.VISIBLE
            noData.visibility = View.GONE
            dateView.text = TimeUtil.instance.formatDate(AppPreferences.bodyTemperatureTime, "MM/dd HH:mm")
        }

    }

    /**
     * Turns minutes into zero-padded hours and minutes, e.g. 125 gives "02:05".
     */
    private fun timeFormat(time: Int): String {
        val h = String.format("%02d", time / 60)
        val m = String.format("%02d", time % 60)
        return "$h:$m"
    }

    /**
     * Stage totals are in minutes and default to 0 for a null sleep. The quality score comes from
     * HomeViewModel based on the deep, light and awake totals.
     */
    private fun showSleep(sleep: Sleep?) {

        val df = if (AppPreferences.timeUnit == 0) "HH:mm" else "ahh:mm"

        var soberTotal = 0
        var lightTotal = 0
        var deepTotal = 0


        if (null != sleep) {
            soberTotal = sleep.soberTotal
            lightTotal = sleep.lightTotal
            deepTotal = sleep.deepTotal
            if (sleep.sleepDetails.isNotEmpty()) {
                val dataList: List<SleepDetailData>? =
                    Gson().fromJson(sleep.sleepDetails, object : TypeToken<List<SleepDetailData>>() {}.type)
                if (!dataList.isNullOrEmpty()) {
                    val sleepDataSet =
                        dataList.map {
                            StateChart.DataSet(
                                mapStateToChart(it.sleepStatus),
                                it.startTime ?: 0L,
                                it.endTime ?: 0L,
                                mapStateToStartColor(it.sleepStatus),
                                mapStateToEndColor(it.sleepStatus)
                            )
                        }
                }
            }
        }

        textSleepDate.text = TimeUtil.instance.formatDate(System.currentTimeMillis(), df)

        val quality = mViewModel.getSleepQualityFloat(deepTotal, lightTotal, soberTotal)

        // e.g. 430 minutes gives hour 7 and minute 10, so both summary strings read "07:10". The
        // last two labels show the deep total and then the light total through timeFormat.
        val totalMinute = soberTotal + lightTotal + deepTotal

        val hour = (totalMinute / 60).toString()
        val minute = (totalMinute % 60).toString()

        val sleepTime = System.currentTimeMillis()

        val sSleep = String.format("%02d", hour.toInt()) + ":" + String.format("%02d", minute.toInt())
        val qSleep = String.format("%02d", hour.toInt()) + ":" + String.format("%02d", minute.toInt())
        showSleepData(
            sleepTime,
            sSleep,
            quality,
            qSleep,
            timeFormat(deepTotal),
            timeFormat(lightTotal)
        )

    }

    /**
     * View updates run only while attached. The max/min temperature request is sent even when the
     * fragment is detached, and its result reaches the bodyTemperatureLiveData observer.
     */
    fun showBodyTemperature() {
        val df = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        if(isAdded){
            val bodyTemperature = AppPreferences.bodyTemperature
            bodyTemperatureTimestamp = AppPreferences.bodyTemperatureTime
            val timeView = requireView().findViewById<AppCompatTextView>(R.id.textBodyTemperatureDate)
            timeView?.text =
                if (bodyTemperatureTimestamp != 0L) TimeUtil.instance.formatDate(
                    bodyTemperatureTimestamp,
                    df
                ) else "--"

            // An exact 0 reading stands for no reading and shows "--"; any other value is
            // converted to the user's unit.
            val bt = if(bodyTemperature == 0f) "--" else "${UnitUtil.getInstance().getTemperatureValue(bodyTemperature)}"

            val countStr = bt +  " ${UnitUtil.getInstance().getTemperatureName()}"

            val sp = SpannableString(countStr)

            sp.setSpan(
                AbsoluteSizeSpan(this.resources.getDimension(R.dimen.sp24).toInt()),
                0,
                bt.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sp.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.color_green
                    )
                ),
                0,
                bt.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }

        mViewModel.loadBodyMaxMinTemperature()

    }

    /**
     * A null step shows zeros and keeps the current time as the start timestamp for the step
     * detail screen. A real step supplies its lastTime instead. distances must print as an
     * integer, since it is parsed with toInt.
     */
    private fun showStep(step: Step?) {

        stepTimestamp = System.currentTimeMillis()

        val steps: String
        val distances: String
        val calories: String
        val sportTime: String

        if (null != step) {
            steps = step.steps.toString()
            distances = step.distances.toString()
            calories = step.calories.toString()
            sportTime = step.sportTime.toString()
            stepTimestamp = step.lastTime
        } else {
            steps = "0"
            distances = "0"
            calories = "0"
            sportTime = "0"
        }
        textStepCount.text = steps
        Logger.e("首页计步距离--->${distances}  ${UnitUtil.getInstance().getDistanceValue(requireContext(), 1)}")

        textTotalMileage.text =
            UnitUtil.getInstance().getDistanceValue(requireContext(), distances.toInt())
        textTotalCalories.text = calories + StringUtils.getString(R.string.unit_kcal)
        textTotalTime.text = sportTime + StringUtils.getString(R.string.unit_minute)
    }

    /**
     * The timestamp is refreshed from AppPreferences, and loadDayBloodOxygen then leads the
     * bloodOxygenLiveData observer to redraw the tile with day max and min.
     */
    fun showBloodOxygen() {

        val spo2 = AppPreferences.bloodOxygen

        bloodOxygenTimestamp = AppPreferences.bloodOxygenTime

        val countStr = if(spo2 > 0) spo2.toString() else  "--"

        val sp = SpannableString("$countStr %")
        sp.setSpan(
            AbsoluteSizeSpan(Utils.getApp().resources.getDimension(R.dimen.sp24).toInt()),
            0,
            countStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.color_green2)),
            0,
            countStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        mViewModel.loadDayBloodOxygen()

    }

    fun showBloodPressure() {

        val high = AppPreferences.sbp
        val low = AppPreferences.dbp
        bloodPressureTimestamp = AppPreferences.bloodPressureTime

        val high1 = if(high > 0) high.toString() else "--"
        val low1 = if(low > 0) low.toString() else "--"
        val countStr = "$high1/$low1"
        val sp = SpannableString("$countStr mmHg")
        sp.setSpan(
            AbsoluteSizeSpan(Utils.getApp().resources.getDimension(R.dimen.sp24).toInt()),
            0,
            countStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.color_blue)),
            0,
            countStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // Draws the latest reading right away with zero extremes, so the extreme labels show
        // "--/--". The day load below then redraws with real extremes through
        // bloodPressureLiveData. abs keeps the bar input non-negative.
        showBp(
            bloodPressureTimestamp, Math.abs(high), Math.abs(low), 0, 0, 0, 0
        )


        mViewModel.loadDaybloodPressure()

    }

    private fun showRunningData(running: Running?) {

        Logger.e("运动数据-->${running}")

        val df = DecimalFormat("0.0")

        val distanceStr = if(null == running) "--"  else  running.distance.toInt().toString()

        // sportTime is in seconds and both parts are zero-padded to two digits, e.g. 3725 gives
        // hours "01" and minutes "02".
        val hourStr =  if(null == running) "--"  else{
            if (running.sportTime / 3600 > 9) (running.sportTime / 3600).toString() else {
                "0" + (running.sportTime / 3600).toString()
            }
        }

        val minuteStr =  if(null == running) "--"  else  if ((running.sportTime % 3600) / 60 > 9) {
            ((running.sportTime % 3600) / 60).toString()
        } else {
            "0" + ((running.sportTime % 3600) / 60).toString()
        }

        val timeStr = StringUtils.getString(R.string.time_format, hourStr, minuteStr)

        // The speed is scaled by 1000 before unit conversion, and the decimal point is replaced by
        // an apostrophe.
        val speedStr = if(null == running) "--"  else  "${UnitUtil.getInstance().getDistanceValue((running.speed * 1000).toInt()).replace(
            ".",
            "'"
        )}"

        val speed = UnitUtil.getInstance().getSpeed(requireContext(), speedStr)

        val calStr = if(null == running) "--"  else  "${df.format(running.calories)}"

        val sp = SpannableString("$distanceStr ${StringUtils.getString(R.string.unit_meter)}")
        sp.setSpan(
            AbsoluteSizeSpan(Utils.getApp().resources.getDimension(R.dimen.sp24).toInt()),
            0,
            distanceStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.color_yellow)),
            0,
            distanceStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val sp1 = SpannableString(timeStr)
        sp1.setSpan(
            AbsoluteSizeSpan(Utils.getApp().resources.getDimension(R.dimen.sp15).toInt()),
            0,
            hourStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This span starts two characters after the hour text and ends two before the end. It
        // therefore depends on time_format placing exactly two characters after each number.
        sp1.setSpan(
            AbsoluteSizeSpan(Utils.getApp().resources.getDimension(R.dimen.sp15).toInt()),
            hourStr.length + 2,
            timeStr.length - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        sp1.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.colorFontBlack)),
            0,
            hourStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp1.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.colorFontBlack)),
            hourStr.length + 2,
            timeStr.length - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val sp2 = SpannableString(speed)
        sp2.setSpan(
            AbsoluteSizeSpan(Utils.getApp().resources.getDimension(R.dimen.sp15).toInt()),
            0,
            speedStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp2.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.colorFontBlack)),
            0,
            speedStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val sp3 = SpannableString(StringUtils.getString(R.string.calories_format, calStr))
        sp3.setSpan(
            AbsoluteSizeSpan(Utils.getApp().resources.getDimension(R.dimen.sp15).toInt()),
            0,
            calStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        sp3.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.colorFontBlack)),
            0,
            calStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * value is in minutes. The minute span starts at the length of the formatted sleep_hour
     * string, so the layout of that resource decides where the minute digits are taken to start.
     */
    private fun getSportRecordSpannable(value: Int): SpannableString {

        val hour = (value / 60).toString()
        val minute = (value % 60).toString()
        val hourStr = StringUtils.getString(R.string.sleep_hour,hour)
        val sp = SpannableString(StringUtils.getString(R.string.time_format,hour, minute))
        sp.setSpan(
            AbsoluteSizeSpan(this.resources.getDimension(R.dimen.sp24).toInt()),
            0,
            hour.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        sp.setSpan(
            AbsoluteSizeSpan(this.resources.getDimension(R.dimen.sp24).toInt()),
            hourStr.length,
            hourStr.length + minute.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        sp.setSpan(
            ForegroundColorSpan(
                ColorUtils.getColor(R.color.color_red))
            ,
            0,
            hour.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        sp.setSpan(
            ForegroundColorSpan(
                ColorUtils.getColor(R.color.color_red))
            ,
            hourStr.length,
            hourStr.length + minute.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return sp
    }

    /**
     * Sends the pedometer distance and calories big-data command to the device through the shared
     * FlowFitViewModel.
     */
    private fun getStepCaloriesData() {
        CmdHelper.getPedometerDistanceCaloriesBigData(flowFitViewModel)
    }

    /**
     * Requests both the 24-hour history and the day max/min. They feed the statistics tile and the
     * temperature tile respectively.
     */
    fun loadDayBodyTemperature() {
        mViewModel.loadDayBodyTemperatureHistoryList()
        mViewModel.loadBodyMaxMinTemperature()
    }

    /**
     * Requests the 24-hour history for the statistics chart and the day average, min and max for
     * the heart tile.
     */
    fun loadDayHeartRate() {
        mViewModel.loadDayHeartRateHistoryList()
        mViewModel.loadDayRate()
    }

    fun loadDaySleep() {
        mViewModel.loadDaySleep()
    }

    fun loadDayRunning() {
        mViewModel.loadDayRunning()
    }

    fun loadLastSport() {
        mViewModel.loadLastSport()
    }

    private fun loadLocalBaseInfo1() {
        mViewModel.fetchDeviceInfo()
    }

    fun getRealTimeDate() {
        mViewModel.loadRealTimeStep(System.currentTimeMillis())
    }

    /**
     * Product info is requested only when a broadcast ID is stored; with none, nothing is loaded
     * and controlModuleDisplay falls back to the JSON in AppPreferences.
     */
    fun loadProductInfo() {
        val broadcastID = AppPreferences.broadcastID
        if (broadcastID.isNullOrEmpty()) {

        } else {
            mViewModel.loadProductInfo(broadcastID)
        }
    }

    override fun initVM(): HomeViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.fragment_home

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    //开始定位
    private fun startLocation(){

        // The weather language is zh when the default locale's country is CN, compared without
        // case, and en otherwise. The lookup uses network positioning and hands a successful fix
        // to onLocationChanged.
        val locale = Locale.getDefault()

        AppPreferences.gpsLang = if(locale.country.equals("cn", ignoreCase = true))  "zh" else "en"

        LocaltionUtil.requestLocation(
            Utils.getApp(),
            LocaltionUtil.Mode.NETWORK,
            object : LocaltionUtil.OnResponseListener {
                override fun onSuccessResponse(cityName: String?, latitude: Double, longitude: Double) {
                    onLocationChanged(cityName, latitude, longitude)
                }

                override fun onErrorResponse(provider: String?, msg: String?) {
                    Logger.e("$provider $msg")
                }
            }
        )

    }

    /**
     * Updates stop after the first fix. Coordinates and city are stored as strings, and the
     * weather request takes "longitude,latitude" in that order. A null city becomes the text null
     * through toString.
     */
    fun onLocationChanged(cityName:String?,latitude:Double,longitude:Double){
        Logger.i("天气服务:定位成功  $cityName $longitude , $latitude")

        stopLocation()

        AppPreferences.longitude = longitude.toString()
        AppPreferences.latitude = latitude.toString()
        AppPreferences.gpsCity = cityName.toString()

        checkTheWeather()

        mViewModel.loadWeather("$longitude,$latitude", cityName.toString())

    }

    /**
     * Stopping location and clearing show together keep a paused fragment from handling fixes or
     * weather results.
     */
    override fun onPause() {
        super.onPause()

        stopLocation()
        show = false

    }
    //停止定位
    private fun stopLocation(){
        LocaltionUtil.stopLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i("$requestCode  $resultCode ")
        // 6668 is the request code used by changeBle for the enable-Bluetooth request. Only an
        // accepted request goes on to the pairing screen; a declined one does nothing.
        if (requestCode == 6668 && resultCode == Activity.RESULT_OK) {
            requireActivity().startActivity<AddToBleDeviceActivity>()
        }

    }

    fun changeBle() {

        // From API 31 on, BLUETOOTH_CONNECT is a runtime permission and is requested first. On a
        // denial, an enabled adapter still opens the pairing screen, while a disabled one only
        // shows a toast. Older versions skip the request.
        if (Build.VERSION.SDK_INT > 30) {
            PermissionUtils.permission("android.permission.BLUETOOTH_CONNECT")
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        Logger.i(" BLUETOOTH_SCAN 权限  同意")
                        if (!BleUtil.isBleEnabled()) {
                            val mIntentOpenBluetooth = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            startActivityForResult(mIntentOpenBluetooth, 6668)
                        } else {
                            requireActivity().startActivity<AddToBleDeviceActivity>()
                        }
                    }

                    override fun onDenied() {

                        Logger.i("BLUETOOTH_SCAN  权限 拒绝 ")

                        if (!BleUtil.isBleEnabled()) {
                            Toast.makeText(activity, resources.getString(R.string.label_disable_ble), Toast.LENGTH_SHORT).show()
                        } else {
                            requireActivity().startActivity<AddToBleDeviceActivity>()
                        }
                    }

                }).request()
        } else {
            if (!BleUtil.isBleEnabled()) {
                val mIntentOpenBluetooth = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(mIntentOpenBluetooth, 6668)
            } else {
                requireActivity().startActivity<AddToBleDeviceActivity>()
            }


        }

    }

    /**
     * Each resume restarts location for the weather, hides the sport, running and exercise tiles,
     * and sends the phone's current time to the device. Calendar.MONTH is zero-based, hence the
     * +1.
     */
    override fun onResume() {
        super.onResume()

        initLocation()

        show = true

        requireView().findViewById<View>(R.id.layoutSport).visibility = View.GONE
        requireView().findViewById<View>(R.id.layoutRunning).visibility = View.GONE
        requireView().findViewById<View>(R.id.layoutExerciseRecord).visibility = View.GONE

        checkTheWeather()

        val calendar = Calendar.getInstance()
        flowFitViewModel.sendCommon(
            BleCmd.instance.setTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
            )
        )
        // Auto refresh when the last sync is more than five hours ago
        if (flowFitViewModel.isConnected && TimeUtils.getTimeSpan(
                Date(),
                DateUtil.convertLongToDate(AppPreferences.lastSyncTime),
                3600000
            ) > 5
        ) {
            // getTimeSpan with a unit of 3600000 returns whole hours, truncated. A last sync 5
            // hours 59 minutes ago gives 5 and does not refresh, while 6 hours gives 6 and does.
            refreshLayout.autoRefresh()
        }

    }

    /**
     * The product info comes from the cache when it is present, and otherwise from the JSON in
     * AppPreferences. Under IC_BT each 24-hour tile needs the device capability, the product's
     * flag equal to 1 and the stored support flag. Otherwise the device's own big-data flag
     * replaces the product flag.
     */
    private fun controlModuleDisplay(){

        Logger.i(""" AppPreferences.isSupportHeartRateBigData ${AppPreferences.isSupportHeartRateBigData.toString()}  """)

        val deviceInfoData0: DeviceBaseInfoData0? = Gson().fromJson(
            AppPreferences.baseInfo0,
            DeviceBaseInfoData0::class.java
        )

        val productInfo: ProductInfo? = if(ObjectUtils.isNotEmpty(productInfoData)) productInfoData else {
            Gson().fromJson(AppPreferences.productInfo.toString(), ProductInfo::class.java)
        }

        if(BleContants.IC_BT){

            layoutBTStatistics.visibility = if((null != deviceInfoData0 && deviceInfoData0.haveBodyTemperature() && null != productInfo && productInfo.bodyTemperature24 == 1 && AppPreferences.isSupportBodyTemperatureBigData)) View.VISIBLE else View.GONE
            layoutHeartRateStatistics.visibility = if((null != deviceInfoData0 && deviceInfoData0.haveHeartRate() && null != productInfo && productInfo.heartRate24 == 1 && AppPreferences.isSupportHeartRateBigData)) View.VISIBLE else View.GONE

        }else{

            layoutBTStatistics.visibility = if((null != deviceInfoData0 && deviceInfoData0.haveBodyTemperature() && deviceInfoData0.isSupportBodyTemperatureBigData() && AppPreferences.isSupportBodyTemperatureBigData)) View.VISIBLE else View.GONE

            layoutHeartRateStatistics.visibility = if((null != deviceInfoData0 && deviceInfoData0.haveHeartRate() && deviceInfoData0.isSupportHeartRateBigData() && AppPreferences.isSupportHeartRateBigData)) View.VISIBLE else View.GONE
        }

    }

    /**
     * Does nothing once the fragment has no view. This keeps late calls, such as a location fix
     * that arrives after the view is destroyed, from reaching requireView.
     */
    fun checkTheWeather(){
        if(null != view){
            requireView().findViewById<AppCompatImageView>(R.id.imageWeatherStatus)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.textWeather)?.visibility = View.VISIBLE
        }
    }

    private fun broadcastData(bytes: ByteArray) {

        // setPackage limits delivery of the broadcast to receivers in this app's own package. Any
        // failure while sending is swallowed, so the caller gets no sign that it failed.
        val intent = Intent("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE").apply {
            putExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", bytes)
            setPackage(requireContext().packageName)
        }

        try {
            requireContext().sendBroadcast(intent)
        } catch (e: Exception) {

        }
    }

    /**
     * A null or empty list sends nothing. Otherwise the ArrayList of commands travels as a
     * Serializable extra, limited to this app's package like the single-command version.
     */
    fun broadcastData(list: ArrayList<ByteArray>?) {

        if (list.isNullOrEmpty()) return

        val intent = Intent("com.garvora.flowfit.ACTION_SEND_MULTIPLE_TO_BLE")
        val bundle = Bundle()
        bundle.putSerializable("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", list)
        intent.putExtras(bundle)
        intent.setPackage(requireContext().packageName)

        try {
            requireContext().sendBroadcast(intent)
        } catch (e: Exception) {

        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The settings dialog appears only when at least one permission was permanently denied. A
        // plain denial leaves the user on this screen with no prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.string_need_permissions)
                .setTitle(R.string.string_need_permissions_tip)
                .build()
                .show()
        }
    }

    /**
     * Nothing happens without stored capability JSON. Under IC_BT the version joins firmware, cm3
     * and dsp versions with dots and the type is BT; otherwise it is the firmware version alone
     * with type SYD. The request is tagged with this fragment, bypasses the cache and reports to
     * HomeFragmentOtaUpdateCallback.
     */
    fun checkOtaUpdate(){
        val data: DeviceBaseInfoData0? = GsonBuilder().create().fromJson(
            AppPreferences.baseInfo0,
            DeviceBaseInfoData0::class.java
        )
        data?.let {
            val version = if(BleContants.IC_BT){
                "${data.firmwareVersion}.${data.cm3Ver}.${data.dspVer}"
            }else{
                "${data.firmwareVersion}"
            }
            val broadcastId = data.broadcastID
            val firmwareType = if(BleContants.IC_BT) "BT" else "SYD"
            OkGo.get<String>(com.garvora.flowfit.base.model.api.Url.baseUrl + "//bracelet/v3/api/firmwareUpgrade.do")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("version", version)
                .params("broadcastId", broadcastId)
                .params("firmwareType", firmwareType)
                .params("platform", 1)
                .params("enforce", 1)
                .params("debug", "prod")
                .execute(HomeFragmentOtaUpdateCallback(this))
        }

    }

}
