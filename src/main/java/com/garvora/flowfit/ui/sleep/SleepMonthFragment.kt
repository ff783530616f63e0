package com.garvora.flowfit.ui.sleep

/** month page of SleepHistoryActivity: minutes slept each night of this month */
class SleepMonthFragment : SleepWeekFragment() {

    override fun initData() = mViewModel.loadMonthSleep(true)

    override fun sleepLiveData() = mViewModel.montySleepLiveData
}
