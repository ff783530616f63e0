package com.garvora.flowfit.ui.sleep

import com.github.mikephil.charting.charts.PieChart
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.ChartUtil
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/** day page of SleepHistoryActivity: the chosen night split into awake / light / deep sleep */
class SleepDayFragment : BaseVMFragment<SleepViewModel>() {

    override fun getLayoutResId() = R.layout.fragment_sleep_day

    override fun initVM() = getSharedViewModel<SleepViewModel>()

    override fun initView() = ChartUtil.getInstance().initSleepPieChart(requireView().findViewById(R.id.chartSleepPie))

    override fun initData() {}

    override fun startObserve() {
        mViewModel.daySleepLiveData.observe(viewLifecycleOwner) {
            if (it.status != Status.SUCCESS) return@observe
            val sleep = it.data
            ChartUtil.getInstance().setSleepPieChartData(requireContext(), requireView().findViewById<PieChart>(R.id.chartSleepPie),
                (sleep?.soberTotal ?: 0).toFloat(), (sleep?.lightTotal ?: 0).toFloat(), (sleep?.deepTotal ?: 0).toFloat())
        }
    }
}
