/*
 * Shows a blood pressure detail screen with the latest systolic/diastolic reading as text and as a
 * bar chart, plus a trend line chart with two grids of per-reading labels, all fed by LiveData
 * from BloodPressureViewModel. initView wires the views and gets a FlowFitViewModel from the
 * application-scoped factory. initData shows the reading cached in AppPreferences and requests the
 * trend, and startObserve reloads the trend after each successful insert. A toggle starts or stops
 * a measurement through CmdHelper and keeps the screen on while it runs; the
 * "event_real_blood_pressure_data" event or destruction of the activity stops it. A new intent
 * carrying a timestamp switches the screen to the reading from that date.
 */
package com.garvora.flowfit.ui.blood_pressure

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressure
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.widget.SpacesItemDecoration
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory

import kotlinx.android.synthetic.main.activity_blood_pressure_detail.*

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BloodPressureDetailActivity : BaseVMActivity<BloodPressureViewModel>() {

    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var flowFitViewModel: FlowFitViewModel

    /**
     * Records whether the open command was sent; closeBPSwitch checks it, so the close command,
     * flag clearing and label reset happen only once after each open.
     */
    private var isMeasuring: Boolean = false

    /**
     * Time shown in textDate; it starts at creation time and is replaced by the stored reading
     * time in showDate or by the intent extra in onNewIntent.
     */
    private var timeInMillis = System.currentTimeMillis()

    private lateinit var sbpLabelAdapter: BPLabelAdapter
    private lateinit var dbpLabelAdapter: BPLabelAdapter

    override fun initVM(): BloodPressureViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_blood_pressure_detail

    override fun startObserve() {
        // A successful insert reloads the trend so the charts include the new record; errors and
        // other states are ignored.
        mViewModel.insertLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    mViewModel.loadBloodPressureTrend(true)
                }
                Status.ERROR -> {

                }
                else -> {

                }
            }
        }
        mViewModel.bloodPressureTrendLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    showBPTrend(it.data)
                }
                Status.LOADING -> {

                }
                Status.ERROR -> {

                }
                else -> {

                }
            }
        }
        mViewModel.bloodPressureLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A missing record is passed as 0/0, which showBPRate renders as "--/--".
                    showBPRate(it.data?.bloodSystolic ?: 0, it.data?.bloodDiastolic ?: 0)
                }
                Status.LOADING -> {

                }
                Status.ERROR -> {

                }
                else -> {

                }
            }
        }
    }

    override fun initView() {
        setBarColor(R.color.color_bp, false)
        val factory = Injection.provideViewModelFactory(this.application as LifeFitApplication)
        viewModelFactory = factory
        // The application is used as the ViewModelStoreOwner, so this instance is scoped to the
        // application rather than to this activity.
        flowFitViewModel = ViewModelProvider(this.application as LifeFitApplication, viewModelFactory).get(FlowFitViewModel::class.java)
        textTitle.text = getString(R.string.title_blood_pressure_detail)

        imageBack.setOnClickListener {
            finish()
        }
        textMeasuring.setOnClickListener {
            if (isMeasuring) {
                closeBPSwitch()
            } else {
                openBPSwitch()
            }
        }
        imageHistory.setOnClickListener {
            startActivity<BloodPressureRecordActivity>()
        }

        sbpLabelAdapter = BPLabelAdapter(null)
        dbpLabelAdapter = BPLabelAdapter(null)

        recyclerSBP.apply {
            // Seven label cells per row.
            layoutManager = GridLayoutManager(this@BloodPressureDetailActivity, 7)
            addItemDecoration(SpacesItemDecoration(0, 12, 0, 12))
            adapter = sbpLabelAdapter
        }
        recyclerDBP.apply {
            layoutManager = GridLayoutManager(this@BloodPressureDetailActivity, 7)
            addItemDecoration(SpacesItemDecoration(0, 12, 0, 12))
            adapter = dbpLabelAdapter
        }

        ChartUtil.getInstance().apply {
            initBloodPressureTrendChart(lineChartBloodPressure)
            initBloodPressureBarChart(barChartBloodPressure)
        }
    }

    override fun initData() {
        showDate()
        // Cached values appear at once, before the trend query returns.
        showBPRate(AppPreferences.sbp, AppPreferences.dbp)

        mViewModel.loadBloodPressureTrend(true)

        // When this flag is set, the measuring toggle is hidden, so openBPSwitch cannot be reached
        // from this screen.
        if (BleContants.IC_FR) {
            textMeasuring.visibility = View.GONE
        }
    }

    /**
     * Only the "args_timeimmillis" extra triggers a change; the screen is reset to the requested
     * time with dashes until bloodPressureLiveData delivers the record for that date.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.extras?.apply {
            if (containsKey("args_timeimmillis")) {
                timeInMillis = getLong("args_timeimmillis", System.currentTimeMillis())

                showEmptyData()
                mViewModel.loadBloodPressureFromDate(timeInMillis)
            }
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.type) {
            "event_real_blood_pressure_data" -> {
                // The arriving reading ends the measurement; the date and values are then redrawn
                // from AppPreferences and the trend is reloaded.
                closeBPSwitch()
                showDate()
                showBPRate(AppPreferences.sbp, AppPreferences.dbp)

                mViewModel.loadBloodPressureTrend(true)
            }
        }
    }

    private fun showEmptyData(){
        // A timeUnit of 0 selects the 24-hour pattern; any other value uses 12-hour with the AM/PM
        // marker.
        val format = if (AppPreferences.timeUnit == 0) {
            "yyyy/MM/dd HH:mm"
        } else {
            "yyyy/MM/dd a hh:mm"
        }
        textDate.text = TimeUtil.getInstance().formatDate(timeInMillis, format)
        showBPRate(0, 0)
    }

    private fun showDate() {
        val format = if (AppPreferences.timeUnit == 0) {
            "yyyy/MM/dd HH:mm"
        } else {
            "yyyy/MM/dd a hh:mm"
        }
        // The stored time replaces timeInMillis only when it and the stored diastolic value are
        // non-zero; otherwise the current timeInMillis stays.
        if (AppPreferences.bloodPressureTime != 0L && AppPreferences.dbp != 0 && AppPreferences.dbp != 0){
            timeInMillis = AppPreferences.bloodPressureTime
        }
        textDate.text = TimeUtil.getInstance().formatDate(timeInMillis, format)
    }

    private fun showBPRate(sbp: Int, dbp: Int) {
        // Zero counts as no value: sbp 120 with dbp 0 gives "120/--", and sbp 0 with dbp 80 gives
        // "--/80". The bar chart still receives the raw numbers.
        val sbpStr = if (sbp == 0) {
            "--/"
        } else {
            "$sbp/"
        }
        val dbpStr = if (dbp == 0) {
            "$sbpStr--"
        } else {
            "$sbpStr$dbp"
        }
        textBP.text = dbpStr

        ChartUtil.getInstance().setBloodPressureBarChartData(this, barChartBloodPressure, sbp, dbp)
    }

    private fun showBPTrend(bpList: List<BloodPressure>?) {
        // A null list leaves the previous trend on screen; each reading becomes one label in each
        // grid and one point in each series, in list order.
        bpList ?: return
        sbpLabelAdapter.setList(bpList.map { it.bloodSystolic.toString() })
        dbpLabelAdapter.setList(bpList.map { it.bloodDiastolic.toString() })
        ChartUtil.getInstance().setBloodPressureTrendChartData(this, lineChartBloodPressure, bpList.map { it.bloodSystolic }, bpList.map { it.bloodDiastolic })
    }

    private fun openBPSwitch() {
        // Keeps the display awake while the device measures; closeBPSwitch clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        CmdHelper.openBPSwitch(flowFitViewModel)
        textMeasuring.text = getString(R.string.blood_pressure_close_measuring)
        isMeasuring = true
    }

    private fun closeBPSwitch() {
        // Because of this guard, calls from the event handler or onDestroy do nothing when no
        // measurement is running.
        if (isMeasuring) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            CmdHelper.closeBPSwitch(flowFitViewModel)
            textMeasuring.text = getString(R.string.blood_pressure_start_measuring)
            isMeasuring = false
        }
    }

    override fun onDestroy() {
        // Sends the close command for any running measurement before the activity goes away.
        closeBPSwitch()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
