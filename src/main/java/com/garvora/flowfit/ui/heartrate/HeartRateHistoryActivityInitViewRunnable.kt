package com.garvora.flowfit.ui.heartrate

import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.ChartUtil
import kotlinx.android.synthetic.main.activity_heart_rate_history_detail.*

/** run shortly after initView: x labels, day/week/month tabs and the chart */
class HeartRateHistoryActivityInitViewRunnable(private val activity: HeartRateHistoryActivity) : Runnable {
    override fun run() {
        activity.apply {
            labelAdapter = HeartRateLabelAdapter(R.color.white, mutableListOf("00:00", "06:00", "12:00", "18:00", "00:00"))
            recyclerDate.layoutManager = GridLayoutManager(this, 5)
            recyclerDate.adapter = labelAdapter
            ChartUtil.getInstance().initHeartRateChart(chartDayHeartRate)
            tabLayout.addTab(tabLayout.newTab().setText(R.string.step_day), true)
            tabLayout.addTab(tabLayout.newTab().setText(R.string.step_week), false)
            tabLayout.addTab(tabLayout.newTab().setText(R.string.step_month), false)
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    showEmptyData()
                    loadData(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }
}
