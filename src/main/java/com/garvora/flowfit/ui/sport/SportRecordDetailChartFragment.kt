/*
 * Shows the detail charts for one optional SportMotionRecord passed in through the constructor;
 * everything is built in initView and nothing is filled when the record is null. It shows the
 * average speed, then parses speedListStr to find the slowest sample, label the time axis and feed
 * ChartUtil's line chart. It then parses perKilometerSpeedListStr into
 * SportRecordDetailChartListAdapter. Type 2 records use getSpeedConvert2 and the average-speed
 * unit, while all other types use getSpeedConvert with km/h, and this split is repeated for every
 * speed value shown.
 */
package com.garvora.flowfit.ui.sport

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.IMarker
import com.google.gson.reflect.TypeToken
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.entity.SportSpeedEntity
import com.garvora.flowfit.ui.heartrate.HeartRateLabelAdapter
import com.garvora.flowfit.ui.widget.MyMarkerView2
import com.garvora.flowfit.ui.widget.SpacesItemDecoration
import com.garvora.flowfit.utilities.CalorieUtils
import com.garvora.flowfit.utilities.ChartUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.math.ceil

class SportRecordDetailChartFragment constructor(private val pathRecord: SportMotionRecord?) : BaseVMFragment<SportViewModel2>() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_sport_record_detail_chart
    }

    override fun initVM(): SportViewModel2 {
        return getViewModel()

    }

    override fun initView() {

        // Chart styling is applied before the marker and data, so the settings below build on it.
        ChartUtil.getInstance().initSportRecordDetailChart(requireView().findViewById(R.id.chartStep))
        val myMarkerView: IMarker = MyMarkerView2(
            requireContext(),
            R.layout.layout_marker_view
        )
        // An empty no-data text leaves the chart blank rather than showing a message when no data
        // is set.
        requireView().findViewById<LineChart>(R.id.chartStep).setNoDataText("")
        requireView().findViewById<LineChart>(R.id.chartStep).setMarker(myMarkerView)
        pathRecord?.let {
            if (it.type == 2){
                requireView().findViewById<TextView>(R.id.tvSpeed1).setText(CalorieUtils.getInstance().getSpeedConvert2(pathRecord.speed))
                requireView().findViewById<TextView>(R.id.tvSpeedunit1).setText(StringUtils.getString(R.string.average_speed_unit))
                requireView().findViewById<TextView>(R.id.tvListTitle).setText(StringUtils.getString(R.string.speed_per_kilometer2))
            }else{
                requireView().findViewById<TextView>(R.id.tvSpeed1).setText(CalorieUtils.getInstance().getSpeedConvert(pathRecord.speed))
                requireView().findViewById<TextView>(R.id.tvSpeedunit1).setText(StringUtils.getString(R.string.kilometers_per_hour))
                requireView().findViewById<TextView>(R.id.tvListTitle).setText(StringUtils.getString(R.string.speed_per_kilometer))
            }



            val speedList = GsonUtils.fromJson<List<SportSpeedEntity>>(pathRecord.speedListStr, object : TypeToken<List<SportSpeedEntity>>(){}.type)
            var max:Double? = null
            // The search and the whole chart setup run only when the list has entries and the
            // first one has a speed; otherwise the chart and axis labels stay empty.
            if (speedList.isNotEmpty() && speedList[0].speed != null){
                // lowest value in the speed list
                max = speedList[0].speed
                for (e in speedList){
                    max?.let {
                        // Only the first entry's speed is checked for null, so a null speed in a
                        // later entry throws NullPointerException here.
                        if (it > e.speed!!){
                            max = e.speed
                        }
                    }
                }

                max?.let {
                    if (pathRecord.type == 2){
                        requireView().findViewById<TextView>(R.id.tvSpeed2).setText(CalorieUtils.getInstance().getSpeedConvert2(it))
                        requireView().findViewById<TextView>(R.id.tvSpeedunit2).setText(StringUtils.getString(R.string.average_speed_unit))
                    }else{
                        requireView().findViewById<TextView>(R.id.tvSpeed2).setText(CalorieUtils.getInstance().getSpeedConvert(it))
                        requireView().findViewById<TextView>(R.id.tvSpeedunit2).setText(StringUtils.getString(R.string.kilometers_per_hour))
                    }
                }
                // Five columns match the five axis labels built below, so they sit in one row.
                requireView().findViewById<RecyclerView>(R.id.recyclerDate).setLayoutManager(GridLayoutManager(requireContext(), 5))

                // The last sample's time sets the axis span; if it is null, no labels or chart
                // data are set.
                speedList[speedList.size - 1].time?.let {
                    // Divides that time by 240 and rounds up to get the label step; for a time of
                    // 1000, 1000 / 240 is about 4.17, so the step is 5 and the labels read 0, 5,
                    // 10, 15, 20.
                    val max_size: Int = ceil(it * 1.0 / 240).toInt()
                    val adapter = HeartRateLabelAdapter(
                        R.color.sport_chart_x_color,
                        mutableListOf("0", (max_size * 1).toString(), (max_size * 2).toString(), (max_size * 3).toString(), (max_size * 4).toString())
                    )
                    requireView().findViewById<RecyclerView>(R.id.recyclerDate).setAdapter(adapter)
                    ChartUtil.getInstance().setSportRecordDetailChartData(requireContext(), requireView().findViewById<LineChart>(R.id.chartStep), speedList, pathRecord.type == 2)

                    // ChartUtil may leave the chart without data, so highlighting is enabled only
                    // when data exists.
                    if (requireView().findViewById<LineChart>(R.id.chartStep) != null && requireView().findViewById<LineChart>(R.id.chartStep).data != null) {
                        requireView().findViewById<LineChart>(R.id.chartStep).data.setHighlightEnabled(true)
                    }
                }
            }



            // Parsed whether or not the speed list above was usable, so the per-kilometre list
            // shows even when the chart is empty.
            val perKilometerSpeedList = GsonUtils.fromJson<List<Double>>(pathRecord.perKilometerSpeedListStr, object : TypeToken<List<Double>>(){}.type)
            val adapter = SportRecordDetailChartListAdapter(perKilometerSpeedList.toMutableList(), pathRecord.type)
            requireView().findViewById<RecyclerView>(R.id.recyclerSpeedRecord).setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))
            // Adds 3dp of spacing above and between rows, with no side insets.
            requireView().findViewById<RecyclerView>(R.id.recyclerSpeedRecord).addItemDecoration(
                SpacesItemDecoration(
                    space = ConvertUtils.dp2px(3f),
                    space_left = 0,
                    space_top = ConvertUtils.dp2px(3f),
                    space_right = 0
                )
            )
            requireView().findViewById<RecyclerView>(R.id.recyclerSpeedRecord).setAdapter(adapter)
        }

    }

    override fun initData() {

    }

    override fun startObserve() {
    }
}
