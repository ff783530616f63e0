package com.garvora.flowfit.ui.sleep

import androidx.lifecycle.LiveData
import com.github.mikephil.charting.charts.LineChart
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.ChartUtil
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/** week page of SleepHistoryActivity: minutes slept each night of this week */
open class SleepWeekFragment : BaseVMFragment<SleepViewModel>() {

    override fun getLayoutResId() = R.layout.fragment_sleep_trend

    override fun initVM() = getSharedViewModel<SleepViewModel>()

    override fun initView() = ChartUtil.getInstance().initSleepTrendChart(requireView().findViewById(R.id.chartSleepPage))

    override fun initData() = mViewModel.loadWeekSleep(true)

    open fun sleepLiveData(): LiveData<Resource<List<Sleep>?>> = mViewModel.weekSleepLiveData

    override fun startObserve() {
        sleepLiveData().observe(viewLifecycleOwner) {
            if (it.status != Status.SUCCESS) return@observe
            ChartUtil.getInstance().setSleepTrendChartData(requireContext(), requireView().findViewById<LineChart>(R.id.chartSleepPage),
                it.data.orEmpty().map { sleep -> (sleep.deepTotal + sleep.lightTotal + sleep.soberTotal).toFloat() })
        }
    }
}
