/*
 * Shows the latest body temperature, when it was taken and a trend chart, and lets the user start
 * or stop a live measurement on the connected device. initView wires the views and gets a
 * FlowFitViewModel for sending device commands; initData fills the screen from AppPreferences and
 * asks the screen's view model for the trend. The observers react to results: a successful insert
 * reloads the trend, a trend result redraws the chart and a single reading updates the value. An
 * "event_real_body_temperature_data" message ends any measurement and redraws from AppPreferences.
 * A new intent carrying a timestamp clears the screen and loads the reading for that time.
 */
package com.garvora.flowfit.ui.body_temperature

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.health.temperature.BodyTemperature
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import kotlinx.android.synthetic.main.activity_body_temperature_detail.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BodyTemperatureDetailActivity : BaseVMActivity<BodyTemperatureViewModel>() {

    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var flowFitViewModel: FlowFitViewModel
    /**
     * Tracks whether the screen-on flag and the device switch are on; closeBodyTemperatureSwitch
     * does nothing while this is false, so the message event and onDestroy send at most one close
     * command per measurement.
     */
    private var isMeasuring = false
    /**
     * Time shown in textDate; it starts at creation time and is replaced by the stored reading
     * time in showDate or by the intent extra in onNewIntent.
     */
    private var timeInMillis = System.currentTimeMillis()

    override fun getLayoutResId(): Int = R.layout.activity_body_temperature_detail

    override fun initVM(): BodyTemperatureViewModel = getViewModel()

    override fun initView() {

        setBarColor(R.color.color_bt, false)
        textTitle.text = getString(R.string.title_body_temperature_detail)

        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)
        // The application is passed as the ViewModelStoreOwner, so the FlowFitViewModel lives in
        // the application's store rather than in this activity's.
        flowFitViewModel = ViewModelProvider(application as LifeFitApplication, viewModelFactory)
            .get(FlowFitViewModel::class.java)

        ChartUtil.getInstance().initBodyTemperatureTrendChart(lineChartBodyTemperature)

        // One button both starts and stops a measurement, chosen by isMeasuring.
        textMeasuring.setOnClickListener {
            if (isMeasuring) {
                closeBodyTemperatureSwitch()
            } else {
                openBodyTemperatureSwitch()
            }
        }

        imageBack.setOnClickListener {
            finish()
        }

        imageHistory.setOnClickListener {
            startActivity<BodyTemperatureRecordActivity>()
        }
        textBodyTemperatureUnit.text = UnitUtil.getInstance().getTemperatureName()

        // A temperatureUnit of 0 selects the first explanation text; any other value selects the
        // second.
        if (AppPreferences.temperatureUnit == 0) {
            textBodyTemperatureExplain2.text = getString(R.string.body_temperature_explain_2)
        } else {
            textBodyTemperatureExplain2.text = getString(R.string.body_temperature_explain_3)
        }
    }

    override fun initData() {
        showDate()
        showBodyTemperature(AppPreferences.bodyTemperature)
        mViewModel.loadBodyTemperatureTrend(true)

        // When BleContants.IC_FR is set, the measuring button is hidden, so no measurement can be
        // started from this screen.
        if (BleContants.IC_FR) {
            textMeasuring.visibility = View.GONE
        }
    }

    override fun startObserve() {
        mViewModel.insertBodyTemperatureLiveData.observe(this, Observer {
            val resource = it
            when (resource.status) {
                Status.SUCCESS -> {
                    // Reloading after a successful insert lets the chart include the new record.
                    mViewModel.loadBodyTemperatureTrend(true)
                }
                Status.ERROR -> {
                }
                Status.LOADING -> {
                }
            }
        })

        mViewModel.bodyTemperatureTrendLiveData.observe(this, Observer {
            val resource = it
            when (resource.status) {
                Status.SUCCESS -> {
                    showBodyTemperatureTrend(resource.data)
                }
                Status.ERROR -> {
                }
                Status.LOADING -> {
                }
            }
        })

        mViewModel.bodyTemperatureLiveData.observe(this, Observer{
            val resource = it
            when (resource.status) {
                Status.SUCCESS -> {
                    // A null record is passed as 0, which showBodyTemperature renders as "--" with
                    // an empty bar.
                    showBodyTemperature(resource.data?.bodyTemperature ?: 0f)
                }
                Status.ERROR -> {
                }
                Status.LOADING -> {
                }
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.apply {
            // Intents without this extra leave the screen unchanged.
            if (containsKey("args_timeimmillis")) {
                timeInMillis = getLong("args_timeimmillis", System.currentTimeMillis())
                // Clearing first means a date with no record keeps showing "--" instead of the
                // previous value.
                showEmptyData()
                mViewModel.loadBodyTemperatureFromDate(timeInMillis)
            }
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.type == "event_real_body_temperature_data") {
            // A live reading ends the measurement, and the value and time shown are then read back
            // from AppPreferences.
            closeBodyTemperatureSwitch()
            showDate()
            showBodyTemperature(AppPreferences.bodyTemperature)

            mViewModel.loadBodyTemperatureTrend(true)
        }
    }

    private fun showDate() {
        // timeUnit 0 gives a 24-hour time; any other value gives a 12-hour time with an AM/PM
        // marker.
        val format = if (AppPreferences.timeUnit == 0) {
            "yyyy/MM/dd HH:mm"
        } else {
            "yyyy/MM/dd a hh:mm"
        }
        // The stored time replaces timeInMillis only when both the time and the value are
        // non-zero; otherwise the current timeInMillis is kept.
        if (AppPreferences.bodyTemperatureTime != 0L
            && AppPreferences.bodyTemperature != 0f) {
            timeInMillis = AppPreferences.bodyTemperatureTime
        }
        textDate.text = TimeUtil.getInstance().formatDate(timeInMillis, format)
    }

    private fun showEmptyData() {
        val format = if (AppPreferences.timeUnit == 0) {
            "yyyy/MM/dd HH:mm"
        } else {
            "yyyy/MM/dd a hh:mm"
        }
        textDate.text = TimeUtil.getInstance().formatDate(timeInMillis, format)
        textMenstrualReminder.text = "--"

        showBodyTemperature(0f)
    }

    private fun showBodyTemperatureTrend(bpList: List<BodyTemperature>?) {
        // A null list leaves the chart as it was.
        if (bpList == null) {
            return
        }
        ChartUtil.getInstance().setBodyTemperatureTrendChartData(
            this,
            lineChartBodyTemperature,
            bpList.map {
                // Only the temperature values reach the chart; record times are not passed.
                it.bodyTemperature
            }
        )
    }

    private fun showBodyTemperature(bodyTemperature: Float) {
        // This text is replaced by "--" below when the value is zero or negative.
        textMenstrualReminder.text = UnitUtil.getInstance().getTemperatureValue(bodyTemperature)

        if (bodyTemperature > 0) {

            // Map the temperature onto the range bar: below 32 shows empty, above 40 shows full
            val progress = if (bodyTemperature < 32) {
                0
            } else if (bodyTemperature > 40) {
                60
            } else {
                ((bodyTemperature - 34) * 10).toInt()
            }

            rangeBodyTemperature.progress = progress

        } else {
            // Zero or a negative value shows an empty bar.
            rangeBodyTemperature.progress = 0
            textMenstrualReminder.text = "--"
        }
    }

    private fun openBodyTemperatureSwitch() {
        // Keeps the screen on while a measurement runs; the flag is cleared only in
        // closeBodyTemperatureSwitch.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        CmdHelper.openBodyTemperatureSwitch(flowFitViewModel)
        textMeasuring.text = getString(R.string.body_temperature_close_measuring)
        isMeasuring = true
    }

    private fun closeBodyTemperatureSwitch() {
        if (isMeasuring) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            CmdHelper.closeBodyTemperatureSwitch(flowFitViewModel)
            textMeasuring.text = getString(R.string.body_temperature_start_measuring)
            isMeasuring = false
        }
    }

    override fun onDestroy() {
        // Stops an active measurement before teardown so the device switch and the screen-on flag
        // are not left on.
        closeBodyTemperatureSwitch()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
