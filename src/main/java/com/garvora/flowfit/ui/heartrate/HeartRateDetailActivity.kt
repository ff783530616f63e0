package com.garvora.flowfit.ui.heartrate

import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseApplication
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.Injection
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** heart rate: last value, trend of the last measurements, their list, and measuring on the watch */
class HeartRateDetailActivity : BaseVMActivity<HeartRateViewModel>() {

    private lateinit var flowFitViewModel: FlowFitViewModel
    private var isMeasuring = false
    private val recordAdapter = HeartRateRecordAdapter(null)

    override fun getLayoutResId() = R.layout.activity_heart_rate_detail

    override fun initVM() = getViewModel<HeartRateViewModel>()

    override fun initView() {
        setBarColor(R.color.color_heart, false)
        val application = application as BaseApplication
        flowFitViewModel = ViewModelProvider(application, Injection.provideViewModelFactory(application)).get(FlowFitViewModel::class.java)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_heart_rate_detail)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener {
            switchMeasuring(false)
            finish()
        }
        findViewById<AppCompatTextView>(R.id.textMeasuring).setOnClickListener { switchMeasuring(!isMeasuring) }
        findViewById<RecyclerView>(R.id.recyclerRecord).adapter = recordAdapter
        ChartUtil.getInstance().initHeartRateTrendChart(findViewById(R.id.lineChartHeartRate))
    }

    override fun initData() {
        showHeartRate()
        mViewModel.loadHeartRateTrend(true)
        mViewModel.loadHeartRateRecord()
        if (BleContants.IC_FR) {
            findViewById<View>(R.id.textMeasuring).visibility = View.GONE
        }
    }

    override fun startObserve() {
        mViewModel.heartRateTrendLiveData.observe(this) {
            if (it.status == Status.SUCCESS) {
                ChartUtil.getInstance().setHeartRateTrendChartData(this, findViewById<LineChart>(R.id.lineChartHeartRate),
                    it.data.orEmpty().map { heartRate -> heartRate.heartRate }.toMutableList())
            }
        }
        mViewModel.heartRateRecordLiveData.observe(this) { recordAdapter.setList(it.data) }
    }

    override fun onDestroy() {
        switchMeasuring(false)
        super.onDestroy()
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.type == "event_real_heart_rate_data") {
            switchMeasuring(false)
            showHeartRate()
            mViewModel.loadHeartRateTrend(true)
            mViewModel.loadHeartRateRecord()
        }
    }

    private fun showHeartRate() {
        val pattern = if (AppPreferences.timeUnit == 0) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd a hh:mm"
        findViewById<AppCompatTextView>(R.id.textHeartRateValue).text =
            if (AppPreferences.heartRate == 0) "--" else "${AppPreferences.heartRate} ${getString(R.string.unit_bpm)}"
        findViewById<AppCompatTextView>(R.id.textDate).text =
            if (AppPreferences.heartRateTime == 0L) "" else TimeUtil.getInstance().formatDate(AppPreferences.heartRateTime, pattern)
    }

    private fun switchMeasuring(open: Boolean) {
        if (open == isMeasuring) return
        if (open) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            CmdHelper.openHeartRateSwitch(flowFitViewModel)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            CmdHelper.closeHeartRateSwitch(flowFitViewModel)
        }
        isMeasuring = open
        findViewById<AppCompatTextView>(R.id.textMeasuring).setText(
            if (open) R.string.heart_rate_close_measuring else R.string.heart_rate_start_measuring)
    }
}
