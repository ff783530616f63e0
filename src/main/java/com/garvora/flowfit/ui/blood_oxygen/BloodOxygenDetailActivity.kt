/*
 * Shows the latest blood-oxygen reading, a trend chart and its date, and lets the user start or
 * stop a live measurement on the connected device. initView wires the clicks and the chart,
 * initData fills the screen from saved preferences and requests the trend, and startObserve
 * redraws whenever the view model reports a successful insert, trend or per-day result. A new
 * intent carrying a timestamp switches the screen to that day, and a real-time data event ends
 * measuring and reloads. The isMeasuring flag is shared by the toggle, back button, event handler
 * and onDestroy, so the device switch and keep-screen-on flag are released once.
 */
package com.garvora.flowfit.ui.blood_oxygen

import android.content.Intent
import android.text.Spanned
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygen
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory

import kotlinx.android.synthetic.main.activity_blood_oxygen_detail.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.math.abs

class BloodOxygenDetailActivity : BaseVMActivity<BloodOxygenViewModel>() {

    private lateinit var flowFitViewModel: FlowFitViewModel
    private var isMeasuring = false
    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * Starts at creation time and is later replaced by the saved reading time or by a timestamp
     * passed in a new intent.
     */
    private var timeInMillis = System.currentTimeMillis()

    override fun initView() {
        setBarColor(R.color.color_so2, false)

        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)
        // Scoped to the application object rather than this activity, so the same FlowFitViewModel
        // instance is shared beyond this screen's lifetime.
        flowFitViewModel = ViewModelProvider(application as LifeFitApplication, viewModelFactory).get(FlowFitViewModel::class.java)

        textTitle.text = getString(R.string.title_blood_oxygen_detail)
        imageDay.setOnClickListener {
            startActivity<BloodOxygenRecordActivity>()
        }
        imageBack.setOnClickListener {
            // Stops any running measurement on the device before the screen closes.
            closeBloodOxygenSwitch()
            finish()
        }
        // The seek bar only displays the value and never takes user input.
        seekBarBloodOxygen.isEnabled = false
        textMeasuring.setOnClickListener {
            if (isMeasuring) {
                closeBloodOxygenSwitch()
            } else {
                openBloodOxygenSwitch()
            }
        }

        ChartUtil.getInstance().initBloodOxygenTrendChart(lineChartBloodOxygen)
    }

    override fun initData() {
        showDate()
        showBloodOxygenRate(AppPreferences.bloodOxygen)
        mViewModel.loadBloodOxygenTrend(true)

        // When BleContants.IC_FR is set, the manual measuring toggle is hidden entirely.
        if (BleContants.IC_FR) {
            textMeasuring.visibility = View.GONE
        }
    }

    override fun startObserve() {

        mViewModel.insertLiveData.observe(this, Observer {
            when (it.status) {
                // A successful insert reloads the trend so the chart includes the new record.
                Status.SUCCESS -> mViewModel.loadBloodOxygenTrend(true)
                else -> {
                }
            }
        })

        mViewModel.bloodOxygenTrendLiveData.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> showBloodOxygenTrend(it.data)
                else -> {
                }
            }
        })

        mViewModel.bloodOxygenLiveData.observe(this, Observer {
            when (it.status) {
                // A missing result becomes 0, which showBloodOxygenRate renders as the "-- %"
                // placeholder.
                Status.SUCCESS -> showBloodOxygenRate(it.data?.avg ?: 0)
                else -> {
                }
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        if (extras != null) {
            // Only this extra is handled; the screen is blanked first so the previous value is not
            // shown while the chosen day loads.
            if (extras.containsKey("args_timeimmillis")) {
                timeInMillis = extras.getLong("args_timeimmillis", System.currentTimeMillis())
                showEmptyData()

                mViewModel.loadBloodOxygenFromDate(timeInMillis)
            }
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // A real-time reading has arrived, so measuring ends and the date, value and trend are
        // refreshed from preferences.
        if (event.type == "event_real_blood_oxygen_data") {
            closeBloodOxygenSwitch()
            showDate()
            showBloodOxygenRate(AppPreferences.bloodOxygen)
            mViewModel.loadBloodOxygenTrend(true)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = super.onKeyDown(keyCode, event)

    private fun showDate() {

        // A timeUnit of 0 selects 24-hour time; any other value uses 12-hour time with an AM/PM
        // marker.
        val pattern = if (AppPreferences.timeUnit == 0) "yyyy/MM/dd HH:mm"
        else "yyyy/MM/dd a hh:mm"

        // The saved time is used only when both the time and the value are nonzero; otherwise the
        // current timeInMillis stays.
        if (AppPreferences.bloodOxygenTime != 0L && AppPreferences.bloodOxygen != 0) {
            timeInMillis = AppPreferences.bloodOxygenTime
        }
        textDate.text = TimeUtil.getInstance().formatDate(timeInMillis!!, pattern)
    }

    private fun showEmptyData() {
        // A day-only pattern with the weekday, because no single reading time applies here.
        textDate.text = TimeUtil.getInstance().formatDate(timeInMillis!!, "yyyy/MM/dd EE")
        showBloodOxygenRate(0)
    }

    private fun showBloodOxygenTrend(bpList: List<BloodOxygen>?) {
        bpList?.let {
            // Only each record's avg is plotted, in list order; a null list leaves the chart
            // unchanged.
            ChartUtil.getInstance().setBloodOxygenTrendChartData(this, lineChartBloodOxygen, it.map { it.avg })
        }
    }

    private fun showBloodOxygenRate(bloodOxygen: Int) {
        // Zero means no reading; the seek bar keeps its previous position in that case.
        if (bloodOxygen == 0) {
            textBloodOxygenValue.text = "-- %"
            return
        }
        val string = SpannableString("$bloodOxygen%")
        // Both spans cover only the digits, not the percent sign: for 97 the text is "97%" and the
        // spans run from 0 to 2.
        string.setSpan(AbsoluteSizeSpan(resources.getDimension(R.dimen.sp38).toInt()), 0, bloodOxygen.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, bloodOxygen.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textBloodOxygenValue.text = string
        // Progress is the distance from 80: for example, 97 gives 17, 80 gives 0 and 70 gives 10.
        seekBarBloodOxygen.progress = if (bloodOxygen != 0) abs(100 - bloodOxygen - 20) else 0
    }

    override fun getLayoutResId(): Int = R.layout.activity_blood_oxygen_detail

    override fun initVM() = getViewModel<BloodOxygenViewModel>()

    private fun openBloodOxygenSwitch() {
        // Keeps the display awake while the device measures.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        CmdHelper.openBloodOxygenSwitch(flowFitViewModel)
        textMeasuring.text = getString(R.string.blood_oxygen_close_measuring)
        isMeasuring = true
    }

    private fun closeBloodOxygenSwitch() {
        // The guard makes repeated calls harmless, since the back button, the toggle, the event
        // handler and onDestroy all call this.
        if (isMeasuring) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            CmdHelper.closeBloodOxygenSwitch(flowFitViewModel)
            textMeasuring.text = getString(R.string.blood_oxygen_start_measuring)
            isMeasuring = false
        }
    }

    override fun onDestroy() {
        // Closes the measurement before the activity is torn down, so the device is not left
        // measuring.
        closeBloodOxygenSwitch()
        super.onDestroy()
    }

}
