/*
 * Performs the one-time view setup of StepDetailActivity when run. It writes the date header from
 * the activity's timeInMillis, attaches the standard and label grids, and builds the day, week and
 * month tabs. It also prepares the step chart and its marker, and wires the back button, the
 * calendar button and the distance unit label. It assigns the activity's standardAdapter and
 * myMarkerView fields and reads its labelAdapter. Later tab changes call back into the activity
 * through showEmptyData and loadData.
 */
package com.garvora.flowfit.ui.step

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.widget.MyMarkerView
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil
import org.jetbrains.anko.startActivity

internal class StepDetailActivityInitViewClosure(private val activity: StepDetailActivity) : Runnable {
    override fun run() {
        activity.findViewById<AppCompatTextView>(R.id.textStepDate).run {
            this.text = TimeUtil.getInstance().formatDate(activity.timeInMillis, "yyyy/MM/dd EEEE")
        }
        activity.apply {
            standardAdapter = StandardAdapter(null)
            findViewById<RecyclerView>(R.id.recyclerStandard).run {
                this.layoutManager = GridLayoutManager(activity, 7)
                this.adapter = standardAdapter
            }
            findViewById<RecyclerView>(R.id.recyclerDate).run {
                this.layoutManager = GridLayoutManager(activity, 5)
                this.adapter = labelAdapter
            }
            findViewById<TabLayout>(R.id.tabLayout).run {
                // The day tab is selected as it is added, before the listener is registered, so
                // this initial selection does not trigger loadData.
                addTab(newTab().setText(R.string.step_day), true)
                addTab(newTab().setText(R.string.step_week), false)
                addTab(newTab().setText(R.string.step_month), false)
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(p0: TabLayout.Tab?) {

                    }

                    // Clears the current display first, then loads data for the tab index: 0 for
                    // day, 1 for week and 2 for month, matching the order the tabs were added.
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        activity.run {
                            showEmptyData()
                            loadData(tab.position)
                        }
                    }
                })
            }
            ChartUtil.getInstance().initStepChart(findViewById<LineChart>(R.id.chartStep))
            myMarkerView = MyMarkerView(activity, R.layout.layout_marker_view)
            findViewById<AppCompatImageView>(R.id.imageBack)
                .setOnClickListener { activity.finish() }
            findViewById<AppCompatImageView>(R.id.imageDay)
                .setOnClickListener { activity.startActivity<StepCalendarActivity>() }
            findViewById<AppCompatTextView>(R.id.textDistanceUnit).text = UnitUtil.getInstance().getDistanceName(activity)
        }
    }
}
