/*
 * Styles and fills MPAndroidChart charts through paired calls. An init method fixes the axes,
 * interaction and animation. A matching set method turns numbers into entries, placed at their
 * list index or, for sport records, at their time, and attaches one styled data set. Every
 * LineChart init method starts from chartBaseSet and then overrides parts of it, while the bar and
 * pie setups configure their charts directly. The only state is the chart itself: set methods
 * overwrite axis maxima and formatters left by init, and several check for existing data to choose
 * a refresh path. The companion object hands out one shared instance.
 */
package com.garvora.flowfit.utilities

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.RelativeSizeSpan

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.model.GradientColor
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.step.StepHistory
import com.garvora.flowfit.entity.SportSpeedEntity
import com.github.mikephil.charting.charts.BarChart
import com.orhanobut.logger.Logger

import kotlin.math.ceil

/**
 * Has no fields of its own, and every method works only on the chart passed in. One instance from
 * getInstance can therefore serve any number of chart views in turn.
 */
class ChartUtil {

    /**
     * Puts a LineChart into the shared baseline used by every LineChart init method in this class.
     * Touch, drag, scaling, pinch and double-tap zoom are off, and there is no grid background,
     * border, legend or description. The three flags enable or disable the right, left and X axes
     * as a whole. It must run first in each init method, because later lines there override parts
     * of it, such as touch and drag in initSportRecordDetailChart.
     */
    private fun chartBaseSet(chart: LineChart, isRightAxis: Boolean, isLeftAxis: Boolean, isXAxis: Boolean) {
        chart.isTouchEnabled = false
        chart.isDragEnabled = false
        chart.isFocusable = false
        chart.isScaleEnabled = false
        chart.isDoubleTapToZoomEnabled = false
        chart.setDrawGridBackground(false)
        chart.isHighlightPerDragEnabled = false
        chart.setPinchZoom(false)
        // Starts a 500 ms X-only animation. Most init methods later call animateXY, which restarts
        // the animation with their own durations on both axes.
        chart.animateX(500)
        chart.setDrawBorders(false)
        val l = chart.legend
        l.isEnabled = false
        val description = chart.description
        description.isEnabled = false
        // With an empty no-data text, a chart that has no data yet draws nothing, so the colour on
        // the next line matters only if this text is changed.
        chart.setNoDataText("")
        chart.setNoDataTextColor(Color.parseColor("#C9C9C9"))

        val rightAxis = chart.axisRight
        rightAxis.isEnabled = isRightAxis
        val leftAxis = chart.axisLeft
        leftAxis.isEnabled = isLeftAxis
        val xAxis = chart.xAxis
        xAxis.isEnabled = isXAxis
    }

    /**
     * Leaves only the X axis enabled, drawn as a 2-wide bottom line with no labels or grid. Both Y
     * axes are disabled, so the curve is scaled vertically but no Y scale is visible. The Y floor
     * is pinned at 0, so point heights are proportional to their values rather than to their
     * spread.
     */
    fun initStepCompareChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = false, isXAxis = true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.labelCount = 0
        chart.xAxis.mLabelRotatedHeight=0
        chart.xAxis.textColor = ColorUtils.getColor(R.color.color_add_band_button_bg)
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = ColorUtils.getColor(R.color.color_add_band_button_bg)
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)
        //居中对称
        chart.xAxis.setCenterAxisLabels(true)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f
    }

    /**
     * Plots seven fixed values at x = 0 to 6, falling from 12399 to 3323. Apart from the context
     * used to load the fill drawable, nothing comes from the caller. Unlike the list-driven set
     * methods, it draws filled circles of radius 4 at every point.
     */
    fun setStepCompareChartData(context: Context, chart: LineChart) {
        //构造数据
        val values: MutableList<BarEntry> = ArrayList()
        // BarEntry extends the library's Entry, so these entries can feed a LineDataSet; only
        // their x and y values are used.
        values.add(BarEntry(0f, (12399).toFloat()))
        values.add(BarEntry(1f, (10249).toFloat()))
        values.add(BarEntry(2f, (7193).toFloat()))
        values.add(BarEntry(3f, (6592).toFloat()))
        values.add(BarEntry(4f, (5239).toFloat()))
        values.add(BarEntry(5f, (4939).toFloat()))
        values.add(BarEntry(6f, (3323).toFloat()))
        val set1: LineDataSet
        set1 = LineDataSet(values.toList(), "")
        //设置曲线样式
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        //设置贝塞尔曲线
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        //是否设置填充背景
        set1.setDrawFilled(true)
        //描点为圆形
        set1.setDrawCircles(true)
        //描点为圆形颜色
        set1.setCircleColor(ColorUtils.getColor(R.color.color_bt))
        //设置曲线颜色
        set1.color = ColorUtils.getColor(R.color.color_add_band_button_bg)
        //设置填充背景的颜色
        set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.seekbar_bg)
        //设置填充背景透明度
        set1.fillAlpha = 65
        //设置圆点为实心
        set1.setDrawCircleHole(false)
        //线条宽度
        set1.lineWidth = 1.5f
        //设置圆点半径
        set1.circleRadius = (4.0f)
        //隐藏高亮线
        set1.setDrawHorizontalHighlightIndicator(false)
        // Assigning a new LineData replaces whatever the chart showed before.
        // postInvalidateOnAnimation schedules the redraw for the next animation frame instead of
        // drawing at once.
        val data = LineData(set1)
        chart.data = data
        chart.postInvalidateOnAnimation()
    }

    /**
     * Keeps the left axis enabled, but with labels and axis line hidden, only for its dashed
     * horizontal grid. A label count of 2 limits that grid to about two lines. The X axis is a
     * 2-wide bottom line with no labels or grid, and the Y floor is 0.
     */
    fun init24HeartRateChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = true, isXAxis = true)
        chart.axisLeft.labelCount = 2
        chart.axisLeft.setDrawLabels(false)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setDrawGridLines(true)
        chart.axisLeft.enableGridDashedLine(5f,5f,0f)
        chart.axisLeft.setDrawAxisLine(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#FF7968")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)
        chart.axisLeft.axisMinimum = 0f
        // Takes over from the 500 ms X-only animation that chartBaseSet started, now animating
        // both axes.
        chart.animateXY(500, 500)
    }

    /**
     * Places each value at its list index, so x runs from 0 to size - 1, and the curve treats the
     * samples as evenly spaced.
     */
    fun set24HeartRateChartData(context: Context, chart: LineChart, dataList: List<Int>) {
        //构造数据
        val data: List<BarEntry> = dataList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i.toFloat())
        }
        // Leaves 20% headroom above the peak; for example, a maximum of 150 gives a Y top of 180.
        // For an empty list, maxOrNull is null and the axis keeps whatever maximum it already had.
        dataList.maxOrNull()?.let { chart.axisLeft.axisMaximum = it.toFloat() * 1.2f }
        val set1 = LineDataSet(data, "")
        //设置曲线模式等
        set1.setDrawValues(false)
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)
        set1.color = Color.parseColor("#FF7968")
        // A fill drawable takes the place of a flat fill colour, so the shading under the curve
        // comes entirely from this drawable resource.
        set1.fillDrawable = ContextCompat.getDrawable(context,R.drawable.fade_red)
        set1.setDrawCircleHole(false)
        set1.lineWidth = 1.5f
        set1.setDrawHorizontalHighlightIndicator(false)
        val lineData = LineData(set1)
        chart.data = lineData
        chart.postInvalidateOnAnimation()

    }

    /**
     * Both Y axes are off, but X labels are drawn in size-10 text. The extra bottom offset leaves
     * room for those labels under the axis. The Y floor is 0 and there is no Y maximum, so the top
     * follows the data passed to setHeartRateTrendChartData.
     */
    fun initHeartRateTrendChart(chart: LineChart) {
        chartBaseSet(chart, false, false, true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#00000000")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.axisLeft.axisMinimum = 0f
        chart.xAxis.setDrawLabels(true)
        chart.axisLeft.textColor = Color.parseColor("#000000")
        chart.xAxis.textSize = 10f
        chart.xAxis.textColor = Color.parseColor("#ADADAD")
        // Adds 10 units of space below the plot area so the X labels enabled above are not
        // squeezed against the view edge.
        chart.setExtraBottomOffset(10f)

        //居中对称
        chart.xAxis.setCenterAxisLabels(false)
        chart.animateXY(800, 800)
    }
    /**
     * Plots each integer at its list index and installs an X label formatter built from the same
     * list. Calling it again replaces both the data and the formatter. The Y range stays 0-based
     * with a library-computed top, because no maximum is set here or in initHeartRateTrendChart.
     */
    fun setHeartRateTrendChartData(context: Context, chart: LineChart, dataList: MutableList<Int>) {
        //构造数据
        val data: List<BarEntry> = dataList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i.toFloat())
        }

        // A new formatter object is created on each call, replacing the one left on the X axis by
        // any earlier call.
        chart.xAxis.valueFormatter = ChartUtilSetHeartRateTrendChartDataClosure(dataList)

        // The label would only appear in the legend, which chartBaseSet switches off.
        val set1: LineDataSet = LineDataSet(data, "心率趋势")
        //设置曲线模式等
        set1.setDrawValues(false)
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)
        set1.color = Color.parseColor("#FF7968")
        set1.fillDrawable = ContextCompat.getDrawable(context,R.drawable.fade_red_heart_rate)
        set1.setDrawCircleHole(false)
        set1.lineWidth = 2f
        val lineData = LineData(set1)
        chart.data = lineData
        chart.postInvalidateOnAnimation()
    }

    /**
     * Repeats several of chartBaseSet's interaction switches and adds the per-axis scale flags,
     * drag deceleration and tap highlighting. As a result, the step chart reacts to no touch at
     * all. The X axis is a 1-wide bottom line without labels, and the Y floor is 0.
     */
    fun initStepChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = false, isXAxis = true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 1f
        chart.isHighlightPerDragEnabled = false
        chart.isHighlightPerTapEnabled = false
        chart.xAxis.labelCount = 0
        chart.xAxis.mLabelRotatedHeight=0
        chart.xAxis.textColor = ColorUtils.getColor(R.color.dark_theme_text_color_primary)
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor  = ColorUtils.getColor(R.color.dark_theme_text_color_primary)
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)

        chart.isScaleEnabled = false
        chart.isScaleXEnabled = false
        chart.isScaleYEnabled = false
        chart.setPinchZoom(false)
        chart.isDoubleTapToZoomEnabled = false
        chart.isDragDecelerationEnabled = false
        chart.isTouchEnabled = false
        chart.isDragEnabled = false

        //居中对称
        chart.xAxis.setCenterAxisLabels(false)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f

        chart.animateXY(500, 500)
    }

    /**
     * Plots each StepHistory's stepTotal at its list index. The Y top is 1.2 times the largest
     * total, or a fixed 50 when the list is empty. The curve is filled under the line, with no
     * circles and highlighting switched off.
     */
    fun setStepChartData(context: Context, chart: LineChart,dataList: List<StepHistory>) {
        //构造数据
        val data: List<BarEntry> = dataList.mapIndexed { index, stepHistory ->
            BarEntry(index.toFloat(), stepHistory.stepTotal.toFloat())
        }
        // Default Y top, kept when dataList is empty and the branch below is skipped, so an empty
        // chart still spans 0 to 50.
        chart.axisLeft.axisMaximum = 50f
        val stepMax = dataList.map { it.stepTotal }.maxOrNull()

        if (stepMax != null) {
            // Recomputes the same maximum found for stepMax and adds 20% headroom; for example, a
            // best day of 8000 steps gives a Y top of 9600.
            chart.axisLeft.axisMaximum = dataList.map { it.stepTotal }.max()?.times(1.2f) ?: 0f
        }
        val set1: LineDataSet = LineDataSet(data, "")
        set1.setDrawValues(false)

        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)

        set1.fillColor = ContextCompat.getColor(context, R.color.color_bt24)
        set1.lineWidth = SizeUtils.dp2px(1f).toFloat()
        set1.setDrawCircles(false)

        set1.color = ContextCompat.getColor(context, R.color.color_add_band_button_bg)
        set1.fillDrawable = ContextCompat.getDrawable(context,R.drawable.background_chat_step_bg)
        set1.setDrawCircleHole(true)


        set1.lineWidth = 1f

        set1.circleRadius = (2.0f)

        // With highlighting off on the data set, a tap or drag never selects a point on the step
        // curve, whatever the indicator settings below say.
        set1.isHighlightEnabled = false
        set1.setDrawHighlightIndicators(false)
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.setDrawVerticalHighlightIndicator(false)
        set1.highLightColor = Color.parseColor("#33666666")
        set1.setDrawCircleHole(false)
        val lineData = LineData(set1)
        chart.data = lineData
        chart.postInvalidateOnAnimation()
    }

    /**
     * The only init method here that turns touch and drag back on after chartBaseSet, so the user
     * can drag across the curve while scaling and zoom stay off. The left axis shows values on a
     * dashed grid with no axis line. X labels are hidden, and the X axis starts at 0 with a
     * granularity of 1.
     */
    fun initSportRecordDetailChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = true, isXAxis = true)

        chart.xAxis.axisLineWidth  = 1f
        //可拖动
        chart.isHighlightPerDragEnabled = true
        chart.isHighlightPerTapEnabled = true
        // Asks for about four labels on each axis; because X labels are switched off further down,
        // only the left axis actually shows its values.
        chart.xAxis.labelCount = 4
        chart.axisLeft.labelCount = 4
        chart.xAxis.mLabelRotatedHeight=0
        chart.xAxis.textColor = ColorUtils.getColor(R.color.sport_chart_x_color)
        chart.axisLeft.textColor = ColorUtils.getColor(R.color.sport_chart_x_color)


        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setDrawGridLines(true)
        chart.axisLeft.enableGridDashedLine(5f,5f,0f)
        chart.axisLeft.setDrawAxisLine(false)
        chart.xAxis.setDrawAxisLine(false)
        chart.xAxis.axisLineColor  = ColorUtils.getColor(R.color.dark_theme_text_color_primary)
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.granularity = 1f
        chart.xAxis.setDrawLabels(false)

        chart.isScaleEnabled = false
        chart.isScaleXEnabled = false
        chart.isScaleYEnabled = false
        chart.setPinchZoom(false)
        chart.isDoubleTapToZoomEnabled = false
        chart.isDragDecelerationEnabled = false
        // These two lines undo the touch and drag lock set in chartBaseSet. They only take effect
        // because chartBaseSet runs before them.
        chart.isTouchEnabled = true
        chart.isDragEnabled = true

        //居中对称
        chart.xAxis.setCenterAxisLabels(true)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f
        // An X floor of 0 matches the zero point that setSportRecordDetailChartData puts at time
        // 0, so the curve starts at the left edge.
        chart.xAxis.axisMinimum = 0f

        chart.animateXY(500, 500)
    }

    /**
     * Plots speed against time, with x taken from each entry's time. When isBcycling is false, y
     * is speed divided by 60. When it is true, y is
     * CalorieUtils.getInstance().getSpeedConvert2(speed), with a speed of 0 kept as 0. Entries
     * missing either speed or time become null points. Both axis maxima are then rounded up from
     * the caller's list: Y above the largest converted speed, X to a multiple of 240 of the last
     * time.
     */
    fun setSportRecordDetailChartData(context: Context, chart: LineChart,dataList: List<SportSpeedEntity>,isBcycling:Boolean) {
        //构造数据
        val sportList = dataList.toMutableList()
        // Works on a copy, so the caller's list is untouched. A point at time 0 with speed 0 is
        // put at the front so the curve starts from the origin.
        sportList.add(0,SportSpeedEntity(0L,0.0))

        //速度或时间为空时该点为空
        val data = sportList.mapIndexed { index, stepHistory ->

            val entry: BarEntry? = stepHistory.speed?.let { speed ->
                stepHistory.time?.let { time ->
                    BarEntry(
                        time.toFloat(),
                        if (!isBcycling)
                            (speed.div(60)).toFloat()
                        else
                            if (speed == 0.0){
                                0f
                            } else
                                CalorieUtils.getInstance().getSpeedConvert2(speed).toFloat()
                    )
                }
            }
            entry
        }

        // Fallback Y top, kept when no entry has a speed, so an empty list still shows a 0 to 40
        // range.
        chart.axisLeft.axisMaximum = 40f
        // Takes the Y range from dataList rather than sportList, so the inserted zero point plays
        // no part, and entries with a null speed are dropped. Each speed becomes speed / 60, or,
        // when isBcycling, 3600 / speed with 0 left as 0, and is then rounded up with ceil.
        val speed = dataList.mapNotNull { it.speed }.map { ceil(if (!isBcycling) it.div(60) else if(it == 0.0) 0.0 else 3600.0.div(it)) }

        val maxSpeed = speed.maxOrNull()


        if (maxSpeed != null) {
            // maxSpeed / 4 is 0.0 only when maxSpeed is 0, which makes the top 0. Otherwise 4 *
            // (maxSpeed / 4 + 1) works out to maxSpeed + 4; for example, a ceiling of 10 gives 14
            // and 12 gives 16.
            if (maxSpeed / 4 == 0.0) {
                chart.axisLeft.axisMaximum = maxSpeed.toFloat()
            } else {
                chart.axisLeft.axisMaximum = 4 * ((maxSpeed / 4) + 1).toFloat()
            }
        }


        // Fallback X top, kept when dataList is empty or its last entry has no time.
        chart.xAxis.axisMaximum = 40f
        // Reads the time of the last entry, so the X range assumes dataList is in time order with
        // the final time last.
        val totalTime = dataList.lastOrNull()?.time


        totalTime?.let {

            val totalTimeDouble =it.toDouble()*1.0


            // Rounds the total time up to a whole number of 240-unit blocks. For example, 500
            // gives ceil(2.08) = 3 and an X top of 720, while 480 gives exactly 2 and 480. A total
            // time of 0 gives an X top of 0.
            val totalTimeIntBig =ceil(totalTimeDouble / 240).toInt()

            chart.xAxis.axisMaximum = (240*totalTimeIntBig).toFloat()
        }

        val set1: LineDataSet = LineDataSet(data, "")
        set1.setDrawValues(false)
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)

        set1.fillColor = ContextCompat.getColor(context, R.color.color_bt24)
        set1.lineWidth = SizeUtils.dp2px(1f).toFloat()
        set1.setDrawCircles(false)

        set1.color = ContextCompat.getColor(context, R.color.color_add_band_button_bg)
        set1.fillDrawable = ContextCompat.getDrawable(context,R.drawable.background_chat_sport_record_detail_bg)
        set1.setDrawCircleHole(true)


        set1.lineWidth = 1f

        set1.circleRadius = (2.0f)

        set1.isHighlightEnabled = false
        set1.setDrawHighlightIndicators(true)
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.setDrawVerticalHighlightIndicator(true)
        set1.highLightColor = Color.parseColor("#33666666")
        set1.setDrawCircleHole(false)
        val lineData = LineData(set1)
        chart.data = lineData
        chart.postInvalidateOnAnimation()
    }

    /**
     * Compact layout: a 2-wide X line at the bottom with no labels or grid, both Y axes hidden, a
     * Y floor of 0 and an 800 ms animation on both axes. mLabelHeight is the axis's label-height
     * field, written here directly.
     */
    fun initSportChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = false, isXAxis = true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#FE753C")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)
        chart.axisLeft.axisMinimum = 0f
        chart.xAxis.mLabelHeight = 0
        chart.animateXY(800, 800)

    }

    /**
     * Identical to initSportChart apart from the colour of the X axis line.
     */
    fun initSportDetailChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = false, isXAxis = true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#FFFFFF")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)
        chart.axisLeft.axisMinimum = 0f
        chart.xAxis.mLabelHeight = 0
        chart.animateXY(800, 800)


    }

    /**
     * Plots integers at their list index with a filled curve and no circles. No Y maximum is set
     * here or in initSportChart, so the top is computed by the library from the data, above the 0
     * floor.
     */
    fun setSportChartData(context: Context, chart: LineChart, dataList: MutableList<Int>) {
        //构造数据
        val data: List<BarEntry> = dataList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i.toFloat())
        }
        //设置曲线模式等
        val set1 = LineDataSet(data, "运动心率")
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)

        set1.color = Color.parseColor("#FFFE753C")
        set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_red)
        set1.setDrawCircleHole(false)

        //线条宽度
        set1.lineWidth = 1.5f

        val lineData = LineData(set1)
        chart.data = lineData
        chart.postInvalidateOnAnimation()
    }

    fun setSportDetailChartData(context: Context, chart: LineChart, dataList: List<Int>) {
        //构造数据
        //只有一个数据点时复制一份
        val realDataList = if(dataList.size==1){
            // With a single value, the list is doubled, so [88] becomes points (0, 88) and (1, 88)
            // and draws a flat segment where one point alone would give no line. An empty list
            // stays empty and yields an empty data set.
            dataList+dataList
        } else{
            dataList
        }
        val data = realDataList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i.toFloat())
        }
        //设置曲线模式等
        val set1 = LineDataSet(data, "")
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)

        set1.color = Color.parseColor("#FFFFFF")
        set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_white)
        set1.setDrawCircleHole(false)

        //线条宽度
        set1.lineWidth = 1.5f
        set1.circleRadius = 1f
        set1.setDrawHorizontalHighlightIndicator(false)

        val lineData = LineData(set1)
        chart.data = lineData
        chart.postInvalidateOnAnimation()
    }

    /**
     * Like init24HeartRateChart but with centred X label placement and its own colours. The left
     * axis is enabled only for a dashed grid of about two lines, with its labels hidden. The Y
     * floor is 0.
     */
    fun init24BodyTemperatureChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = true, isXAxis = true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.labelCount = 0
        chart.axisLeft.labelCount = 2
        chart.axisLeft.setDrawLabels(false)
        chart.xAxis.mLabelRotatedHeight=0
        chart.xAxis.textColor = Color.parseColor("#00CD52")
        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setDrawGridLines(true)
        chart.axisLeft.enableGridDashedLine(5f,5f,0f)
        chart.axisLeft.setDrawAxisLine(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#00CD52")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)
        //居中对称
        chart.xAxis.setCenterAxisLabels(true)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f
        chart.animateXY(500, 500)
    }
    fun set24BodyTemperatureChartData(context: Context, chart: LineChart, dataList: List<Float>) {
        //构造数据
        val data: List<BarEntry> = dataList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i)
        }
        // Needs a non-empty list, since looking up the maximum of an empty one throws. The Y top
        // is 1.2 times the peak; for example, 36.5 gives 43.8.
        chart.axisLeft.axisMaximum = dataList.max()!! * 1.2f
        val set1 = LineDataSet(data, "")
        //设置曲线模式等
        set1.setDrawValues(false)
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)
        set1.color = Color.parseColor("#00CD52")
        set1.fillDrawable = ContextCompat.getDrawable(context,R.drawable.fade_green)
        set1.setDrawCircleHole(false)
        set1.lineWidth = 1.5f
        set1.circleRadius = 1f
        set1.setDrawHorizontalHighlightIndicator(false)
        val lineData = LineData(set1)
        chart.data = lineData
        chart.postInvalidateOnAnimation()
    }

    /**
     * Keeps the left axis enabled but hides its labels, axis line and grid, so it only supplies
     * the Y range. The legend gets a circle form, top-right placement and text styling, but stays
     * disabled. Those legend settings therefore show only if isEnabled is later turned on.
     */
    fun initBloodPressureTrendChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = true, isXAxis = true)

        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.labelCount = 0
        chart.xAxis.mLabelRotatedHeight=0
        chart.xAxis.textColor = Color.parseColor("#00A1FE")
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#00000000")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)

        //居中对称
        chart.xAxis.setCenterAxisLabels(false)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.mAxisMaximum = 200f
        chart.axisLeft.setDrawLabels(false)
        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.setDrawGridLines(false)


        //修改图例
        val l: Legend = chart.legend

        //是否绘制图例
        l.isEnabled = false

        //设置图例的形状
        l.form = Legend.LegendForm.CIRCLE

        //设置图例的位置
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.formSize = 14f
        l.textColor = Color.parseColor("#999999")
        l.textSize = 10f
        chart.setExtraBottomOffset(10f)
        chart.animateXY(500, 500)
    }
    /**
     * Builds two filled curves on the same index-based X axis: systolic values from sbpList as
     * set1 and diastolic values from dbpList as set2. They share all styling except colour and
     * fill drawable. Lists of different lengths simply give curves of different lengths, both
     * starting at x = 0.
     */
    fun setBloodPressureTrendChartData(context: Context, chart: LineChart, sbpList: List<Int>,dbpList: List<Int>) {
        //实例化一个层
        val dataSets: MutableList<ILineDataSet> = ArrayList()

        //定义颜色
        val color = arrayOf(Color.parseColor("#3586FF"), Color.parseColor("#FF7A7A"))
        // Index 0 of this array and of the colour array above styles set1, and index 1 styles
        // set2, so the two arrays must stay in the same order.
        val chartBackground = arrayOf(R.drawable.fade_sbp, R.drawable.fade_dbp)

        //血压收缩压
        //构造数据
        val data: List<BarEntry> = sbpList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i.toFloat())
        }
        //设置曲线模式等
        val set1 = LineDataSet(data, "收缩压")
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        //设置贝塞尔曲线
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        //是否设置填充背景
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)
        //设置曲线线宽
        set1.lineWidth = 2f
        //设置圆点半径
        set1.circleRadius = (0.3f)
        //设置曲线颜色
        set1.color = color[0]
        //设置填充背景的颜色
        set1.fillDrawable = ContextCompat.getDrawable(context, chartBackground[0])
        //隐藏高亮线
        set1.setDrawHorizontalHighlightIndicator(false)
        dataSets.add(set1)

        //血压收舒张压
        //构造数据
        val data1: List<BarEntry> = dbpList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i.toFloat())
        }
        //设置曲线模式等
        val set2 = LineDataSet(data1, "舒张压")
        //设置上方文本【y轴对应值】
        set2.setDrawValues(false)

        //设置贝塞尔曲线
        set2.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        //是否设置填充背景
        set2.setDrawFilled(true)
        set2.setDrawCircles(false)
        //设置曲线线宽
        set2.lineWidth = 2f
        //设置圆点半径
        set2.circleRadius = (0.3f)
        //设置曲线颜色
        set2.color = color[1]
        //设置填充背景的颜色
        set2.fillDrawable = ContextCompat.getDrawable(context, chartBackground[1])
        //隐藏高亮线
        set2.setDrawHorizontalHighlightIndicator(false)
        dataSets.add(set2)

        //判断是第一次加载[如果有曲线]，还是刷新曲线
        if (chart.data != null && chart.data.dataSetCount > 0) {
            // Reached when the chart already holds at least one data set. After the new LineData
            // is attached, the data and then the chart are told to recompute their ranges. The
            // first-load branch below instead sets the value text size and hides values for both
            // sets at once.
            chart.data = LineData(dataSets.toList())
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.postInvalidateOnAnimation()
        } else {
            val data = LineData(dataSets.toList())
            //设置值字体大小
            data.setValueTextSize(9f)
            //不显示顶部值
            data.setDrawValues(false)
            chart.data = data
            chart.postInvalidateOnAnimation()
        }
    }

    /**
     * Configures a BarChart by hand, since chartBaseSet accepts only a LineChart. Touch is off,
     * the left and X axes are on, and the left grid is dashed, with about three labels on each
     * axis. Y is fixed to 0-160 and X to 0-3, so the two bars placed at x = 1 and x = 2 by
     * setBloodPressureBarChartData fall inside the range.
     */
    fun initBloodPressureBarChart(chart: BarChart) {
        chart.isDragEnabled = false
        chart.isFocusable = false
        chart.isScaleEnabled = false
        chart.isDoubleTapToZoomEnabled = false
        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)
        val l = chart.legend
        l.isEnabled = false
        val description = chart.description
        description.isEnabled = false
        chart.setNoDataText("")
        chart.setNoDataTextColor(Color.parseColor("#C9C9C9"))

        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false
        val leftAxis = chart.axisLeft
        leftAxis.isEnabled = true
        val xAxis = chart.xAxis
        xAxis.isEnabled = true

        chart.isTouchEnabled = false
        chart.setDrawBarShadow(false)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 1f
        chart.axisLeft.labelCount = 3
        chart.xAxis.labelCount = 3
        chart.xAxis.textColor = Color.parseColor("#FFFFFF")
        chart.axisLeft.textColor = Color.parseColor("#FFFFFF")
        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setDrawGridLines(true)
        chart.axisLeft.gridColor = Color.parseColor("#FFFFFF")
        chart.axisLeft.enableGridDashedLine(5f,5f,0f)
        chart.axisLeft.setDrawAxisLine(false)
        chart.xAxis.setDrawAxisLine(false)
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.granularity = 1f
        chart.xAxis.setDrawLabels(true)

        chart.isScaleEnabled = false
        chart.setPinchZoom(false)
        chart.isDragDecelerationEnabled = false
        chart.isHighlightPerDragEnabled = false


        //自定义格式化X轴的值
        val formatter = MyAxisValueFormatter()
        // X labels come from MyAxisValueFormatter, and the granularity of 1 set above keeps them
        // at whole X positions.
        chart.xAxis.valueFormatter = formatter
        chart.axisLeft.axisMinimum = 0f
        // A fixed Y top of 160 is not adjusted by setBloodPressureBarChartData, so a larger sbp or
        // dbp value reaches past the top of the axis.
        chart.axisLeft.axisMaximum = 160f
        chart.xAxis.axisMinimum = 0f
        chart.xAxis.axisMaximum = 3f

        //设置动画
        chart.animateXY(500, 500)
    }

    /**
     * Draws exactly two bars: sbp at x = 1 and dbp at x = 2, both with the same gradient pair.
     * Their values are printed above each bar through MyDrawValueFormatter in size-10 text. The Y
     * range stays at the 0-160 fixed by initBloodPressureBarChart.
     */
    fun setBloodPressureBarChartData(context: Context, chart: BarChart, sbp: Int, dbp: Int) {
        val set1: BarDataSet
        val values: MutableList<BarEntry> = ArrayList()
        values.add(
            BarEntry(
                (1).toFloat(),
                sbp.toFloat()
            )
        )
        values.add(
            BarEntry(
                (2).toFloat(),
                dbp.toFloat()
            )
        )


        //获取数据集
        set1 = BarDataSet(values, "血压柱状图")

        //具体样式 Config
        set1.gradientColors = mutableListOf(
            GradientColor(Color.parseColor("#6FFFEE"), Color.parseColor("#FF7A7A")),
            GradientColor(Color.parseColor("#6FFFEE"), Color.parseColor("#FF7A7A"))
        )
        set1.valueTextColor = Color.parseColor("#FFFFFF")
        //显示顶部值
        set1.setDrawValues(true)
        //自定义顶部值显示格式
        set1.valueFormatter = MyDrawValueFormatter()

        //创建n组集合，以便稍后处理[Bar Entries, Label]
        val dataSets: MutableList<IBarDataSet> = ArrayList()
        dataSets.add(set1)

        val data = BarData(dataSets)
        data.setValueTextSize(10f)
        //设置柱形宽度
        data.barWidth = 0.15f

        // Bar width is measured in X units, so each bar takes 0.15 of the one-unit step between
        // its position and the next.
        chart.data = data
        chart.setFitBars(true)
    }

    /**
     * Compact layout with only a white 2-wide bottom X line, no labels, and a Y floor of 0.
     * setHeartRateChartData supplies the Y top.
     */
    fun initHeartRateChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = false, isXAxis = true)

        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.labelCount = 0
        chart.xAxis.mLabelRotatedHeight = 0
        chart.xAxis.textColor = Color.parseColor("#FFFFFF")
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#FFFFFF")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)

        //居中对称
        chart.xAxis.setCenterAxisLabels(true)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f
        //设置动画
        chart.animateXY(500, 500)
    }

    /**
     * Needs a non-empty list, since the maximum lookup throws on an empty one, both in the log
     * call and in the axis line. The Y top is 1.2 times the peak; for example, 120 gives 144.
     */
    fun setHeartRateChartData(context: Context, chart: LineChart, dataList: List<Int>) {
        //构造数据
        val data: List<BarEntry> = dataList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i.toFloat())
        }
        // Logs the peak through Logger at error level before it is used for the axis.
        Logger.e("最大值--->${dataList.max()?.toFloat()}")
        chart.axisLeft.axisMaximum = dataList.max()!! * 1.2f
        //设置曲线模式等
        val set1 = LineDataSet(data, "")
        //设置上方文本【y轴对应值】
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)

        set1.color = Color.parseColor("#FFFFFF")
        set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_dbp_heart_rate24)
        set1.setDrawCircleHole(false)

        //线条宽度
        set1.lineWidth = 2f
        set1.circleRadius = 1f
        set1.setDrawHorizontalHighlightIndicator(false)

        // Same reuse check as in setBloodPressureTrendChartData: when the chart already has a data
        // set, the ranges are recomputed after the new LineData is attached. Otherwise value text
        // size and value drawing are set on the fresh data.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            chart.data = LineData(set1)
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()

            chart.postInvalidateOnAnimation()
        } else {
            val data = LineData(set1)
            //设置值字体大小
            data.setValueTextSize(9f)
            //不显示顶部值
            data.setDrawValues(false)
            chart.data = data
            chart.postInvalidateOnAnimation()
        }
    }

    fun initBloodOxygenTrendChart(chart: LineChart) {
        chartBaseSet(chart, false, false, true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#00000000")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.axisLeft.axisMinimum = 0f
        chart.xAxis.setDrawLabels(true)
        chart.axisLeft.textColor = Color.parseColor("#000000")
        chart.xAxis.textSize = 10f
        chart.xAxis.textColor = Color.parseColor("#ADADAD")
        chart.setExtraBottomOffset(10f)

        //居中对称
        chart.xAxis.setCenterAxisLabels(false)
        chart.animateXY(800, 800)
    }

    fun setBloodOxygenTrendChartData(
        context: Context,
        chart: LineChart,
        bloodOxygenList: List<Int>
    ) {

        //构造数据
        val data: List<BarEntry> = bloodOxygenList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i.toFloat())
        }
        chart.xAxis.valueFormatter = ChartUtilSetBloodOxygenTrendChartDataClosure(bloodOxygenList)

        val set1: LineDataSet = LineDataSet(data, StringUtils.getString(R.string.step_compare))

        //设置曲线模式等
        set1.setDrawValues(false)
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)
        set1.color = Color.parseColor("#34AAFF")
        set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_blue_blood_oxygen)
        set1.setDrawCircleHole(false)
        set1.lineWidth = 2f
        val lineData = LineData(set1)
        chart.data = lineData
        chart.postInvalidateOnAnimation()
    }

    fun initBodyTemperatureTrendChart(chart: LineChart) {
        chartBaseSet(chart, false, false, true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#00000000")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.axisLeft.axisMinimum = 0f
        chart.xAxis.setDrawLabels(true)
        chart.axisLeft.textColor = Color.parseColor("#000000")
        chart.xAxis.textSize = 10f
        chart.xAxis.textColor = Color.parseColor("#ADADAD")
        chart.setExtraBottomOffset(10f)

        //居中对称
        chart.xAxis.setCenterAxisLabels(false)
        chart.animateXY(800, 800)
    }

    fun setBodyTemperatureTrendChartData(
        context: Context,
        chart: LineChart,
        bodyTemperatureList: List<Float>
    ) {

        //构造数据
        val data: List<BarEntry> = bodyTemperatureList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i)
        }
        chart.xAxis.valueFormatter = ChartUtilSetBodyTemperatureTrendChartDataClosure(bodyTemperatureList)

        val set1: LineDataSet = LineDataSet(data, "体温")

        //设置曲线模式等
        set1.setDrawValues(false)
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)
        set1.color = Color.parseColor("#1DDE81")
        set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_body_temperature)
        set1.setDrawCircleHole(false)
        set1.lineWidth = 2f
        val lineData = LineData(set1)
        chart.data = lineData
        chart.postInvalidateOnAnimation()
    }

    /**
     * The left axis is enabled but its labels, line and grid are all hidden, so it only supplies
     * the 0-based Y range. X is a plain 2-wide bottom line without labels.
     */
    fun init24BodyTemperatureHistoryChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = true, isXAxis = true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.labelCount = 0
        chart.xAxis.mLabelRotatedHeight=0
        chart.xAxis.textColor = Color.parseColor("#FFFFFFFF")
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#FFFFFFFF")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)
        //居中对称
        chart.xAxis.setCenterAxisLabels(true)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.setDrawLabels(false)
        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.setDrawGridLines(false)
        chart.animateXY(500, 500)
    }

    /**
     * Sets no Y maximum, so the top follows the data above the 0 floor. Like the other history
     * charts, it takes the refresh path when the chart already holds data and the first-load path
     * otherwise.
     */
    fun set24BodyTemperatureHistoryChartData(context: Context, chart: LineChart, bodyTemperatureList: List<Float>) {
        //构造数据
        val data: List<BarEntry> = bodyTemperatureList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i)
        }
        val set1 = LineDataSet(data, "体温历史记录")
        //设置上方文本【y轴对应值】
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)

        //线条宽度
        set1.lineWidth = 2f
        set1.circleRadius = 0.3f
        set1.color = Color.parseColor("#FFFFFFFF")
        set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_green)
        set1.setDrawHorizontalHighlightIndicator(false)

        if (chart.data != null && chart.data.dataSetCount > 0) {
            chart.data = LineData(set1)
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()

            chart.postInvalidateOnAnimation()
        } else {
            val data = LineData(set1)
            //设置值字体大小
            data.setValueTextSize(9f)
            //不显示顶部值
            data.setDrawValues(false)
            chart.data = data
            chart.postInvalidateOnAnimation()
        }
    }

    /**
     * Both Y axes are off, and the X axis is a 1-wide bottom line with the Y floor at 0. Its
     * labels get a count of 7, size 15, granularity 1 and centred placement, but remain switched
     * off.
     */
    fun initSleepTrendChart(chart: LineChart) {
        chartBaseSet(chart, false, false, true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 1f
        chart.xAxis.labelCount =7
        chart.xAxis.textColor = Color.parseColor("#906EEC")
        chart.xAxis.textSize = 15f
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#00000000")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        // The label styling above, and the formatter installed by setSleepTrendChartData, become
        // visible only if this is switched to true.
        chart.xAxis.setDrawLabels(false)
        //节点间隔设置
        chart.xAxis.granularity = 1f
        //居中对称
        chart.xAxis.setCenterAxisLabels(true)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f
    }

    /**
     * Plots each value at its list index as a filled curve without circles. An X formatter turns
     * the value at a label's index into hh:mm through minuteToTime.
     */
    fun setSleepTrendChartData(context: Context, chart: LineChart, sleepList: List<Float>) {
        //构造数据
        val data: List<BarEntry> = sleepList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i)
        }
        // The anonymous formatter keeps a reference to sleepList rather than a copy, and each call
        // installs a new one in place of the last.
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // value.toInt() truncates toward zero, so a label position of 2.5 reads
                // sleepList[2]. Positions outside the list, such as -1 or sleepList.size, give an
                // empty label instead of an index error. For example, sleepList[2] = 450f shows
                // 07:30.
                val index = value.toInt()
                return if (index in sleepList.indices) {
                    minuteToTime(sleepList[index].toInt())
                } else {
                    ""
                }
            }
        }
        val set1 = LineDataSet(data, "睡眠趋势")
        //设置上方文本【y轴对应值】
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)

        //线条宽度
        set1.lineWidth = 1.5f
        set1.circleRadius = 0.3f
        set1.color = Color.parseColor("#9888EF")
        set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_purple)
        set1.setDrawHorizontalHighlightIndicator(false)
        // Same first-load or refresh split as the other history charts, keyed on whether the chart
        // already holds a data set.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            chart.data = LineData(set1)
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()

            chart.postInvalidateOnAnimation()
        } else {
            val data = LineData(set1)
            //设置值字体大小
            data.setValueTextSize(9f)
            //不显示顶部值
            data.setDrawValues(false)
            chart.data = data
            chart.postInvalidateOnAnimation()
        }
    }
    /**
     * Same layout as initSleepTrendChart, with white text and axis line in place of its colours.
     */
    fun initExerciseTrendChart(chart: LineChart) {
        chartBaseSet(chart, false, false, true)
        //设置X轴样式
        chart.xAxis.axisLineWidth = 1f
        chart.xAxis.labelCount = 7
        chart.xAxis.textColor = Color.parseColor("#FFFFFF")
        chart.xAxis.textSize = 15f
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#FFFFFF")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)
        //节点间隔设置
        chart.xAxis.granularity = 1f
        //居中对称
        chart.xAxis.setCenterAxisLabels(true)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f
    }

    /**
     * Repeats the sleep-trend logic: values at list indexes, labels formatted by minuteToTime from
     * the same list, and the same first-load or refresh split. Only the label, colour, line width
     * and fill drawable differ; the parameter keeps the name sleepList.
     */
    fun setExerciseTrendChartData(context: Context, chart: LineChart, sleepList: List<Float>) {
        //构造数据
        val data: List<BarEntry> = sleepList.mapIndexed { index, i ->
            BarEntry(index.toFloat(), i)
        }
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                return if (index in sleepList.indices) {
                    minuteToTime(sleepList[index].toInt())
                } else {
                    ""
                }
            }
        }
        val set1 = LineDataSet(data, "锻炼趋势")
        //设置上方文本【y轴对应值】
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(true)
        set1.setDrawCircles(false)

        //线条宽度
        set1.lineWidth = 2f
        set1.circleRadius = 0.3f
        set1.color = Color.parseColor("#FFFFFF")
        set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_white_exercise)
        set1.setDrawHorizontalHighlightIndicator(false)
        if (chart.data != null && chart.data.dataSetCount > 0) {
            chart.data = LineData(set1)
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()

            chart.postInvalidateOnAnimation()
        } else {
            val data = LineData(set1)
            //设置值字体大小
            data.setValueTextSize(9f)
            //不显示顶部值
            data.setDrawValues(false)
            chart.data = data
            chart.postInvalidateOnAnimation()
        }
    }

    /**
     * Formats a minute count as zero-padded hours and minutes; for example, 125 gives 02:05 and
     * 1500 gives 25:00, since hours are not wrapped at 24.
     */
    private fun minuteToTime(minuteToTime: Int): String {
        // The zero case returns the same text the general path below would build for 0.
        if (minuteToTime == 0) return "00:00"
        val pender = minuteToTime % 60
        val hour = minuteToTime / 60

        return "${hour.toString().padStart(2, '0')}:${pender.toString().padStart(2, '0')}"
    }

    /**
     * Compact layout with a 2-wide bottom X line and no labels or grid, centred label placement
     * and a Y floor of 0. Only the X axis is enabled.
     */
    fun initSleepChart(chart: LineChart) {
        chartBaseSet(chart, isRightAxis = false, isLeftAxis = false, isXAxis = true)

        //设置X轴样式
        chart.xAxis.axisLineWidth = 2f
        chart.xAxis.labelCount = 0
        chart.xAxis.mLabelRotatedHeight=0
        chart.xAxis.textColor = Color.parseColor("#906EEC")
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(true)
        chart.xAxis.axisLineColor = Color.parseColor("#906EEC")
        chart.xAxis.position =  XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)
        //居中对称
        chart.xAxis.setCenterAxisLabels(true)
        //设置Y轴样式
        chart.axisLeft.axisMinimum = 0f
    }

    /**
     * Plots seven fixed values, 22399 down to 223, at x = 0 to 6, with filled circles of radius 4.
     * Only the context is taken from the caller, for the fill drawable.
     */
    fun setSleepEarlyChartData(context: Context, chart: LineChart) {
        //构造数据
        val values: MutableList<BarEntry> = ArrayList()
        values.add(BarEntry(0f, (22399).toFloat()))
        values.add(BarEntry(1f, (10249).toFloat()))
        values.add(BarEntry(2f, (3293).toFloat()))
        values.add(BarEntry(3f, (2592).toFloat()))
        values.add(BarEntry(4f, (1239).toFloat()))
        values.add(BarEntry(5f, (639).toFloat()))
        values.add(BarEntry(6f, (223).toFloat()))

        val set1: LineDataSet = LineDataSet(values.toList(), "")
        //设置曲线样式
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        //设置曲线为圆滑
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        //是否设置填充背景
        set1.setDrawFilled(true)
        //描点为圆形
        set1.setDrawCircles(true)
        //描点为圆形颜色
        set1.circleColor = Color.parseColor("#906EEC")
        //设置曲线颜色
        set1.color = Color.parseColor("#906EEC")

        //设置填充背景的颜色
        set1.fillDrawable = ContextCompat.getDrawable(context,R.drawable.fade_purple)

        //设置圆点为实心
        set1.setDrawCircleHole(false)
        //线条宽度
        set1.lineWidth = 1.5f
        //设置圆点半径
        set1.circleRadius = 4.0f
        //隐藏高亮线
        set1.setDrawHorizontalHighlightIndicator(false)
        val data = LineData(set1)
        chart.data = data
        chart.postInvalidateOnAnimation()
    }

    /**
     * Builds the same fixed seven-value series with the same styling as setSleepEarlyChartData.
     */
    fun setWakeupEarlyChartData(context: Context, chart: LineChart) {
        //构造数据
        val values: MutableList<BarEntry> = ArrayList()
        values.add(BarEntry(0f, (22399).toFloat()))
        values.add(BarEntry(1f, (10249).toFloat()))
        values.add(BarEntry(2f, (3293).toFloat()))
        values.add(BarEntry(3f, (2592).toFloat()))
        values.add(BarEntry(4f, (1239).toFloat()))
        values.add(BarEntry(5f, (639).toFloat()))
        values.add(BarEntry(6f, (223).toFloat()))

        val set1: LineDataSet = LineDataSet(values.toList(), "")
        //设置曲线样式
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        //设置曲线为圆滑
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        //是否设置填充背景
        set1.setDrawFilled(true)
        //描点为圆形
        set1.setDrawCircles(true)
        //描点为圆形颜色
        set1.circleColor = Color.parseColor("#906EEC")
        //设置曲线颜色
        set1.color = Color.parseColor("#906EEC")

        //设置填充背景的颜色
        set1.fillDrawable = ContextCompat.getDrawable(context,R.drawable.fade_purple)

        //设置圆点为实心
        set1.setDrawCircleHole(false)
        //线条宽度
        set1.lineWidth = 1.5f
        //设置圆点半径
        set1.circleRadius = 4.0f
        //隐藏高亮线
        set1.setDrawHorizontalHighlightIndicator(false)
        val data = LineData(set1)
        chart.data = data
        chart.postInvalidateOnAnimation()
    }

    /**
     * Builds the same fixed seven-value series with the same styling as setSleepEarlyChartData and
     * setWakeupEarlyChartData.
     */
    fun setSleepLessChartData(context: Context, chart: LineChart) {
        //构造数据
        val values: MutableList<BarEntry> = ArrayList()
        values.add(BarEntry(0f, (22399).toFloat()))
        values.add(BarEntry(1f, (10249).toFloat()))
        values.add(BarEntry(2f, (3293).toFloat()))
        values.add(BarEntry(3f, (2592).toFloat()))
        values.add(BarEntry(4f, (1239).toFloat()))
        values.add(BarEntry(5f, (639).toFloat()))
        values.add(BarEntry(6f, (223).toFloat()))

        val set1: LineDataSet = LineDataSet(values.toList(), "")
        //设置曲线样式
        //设置上方文本【y轴对应值】
        set1.setDrawValues(false)

        //设置曲线为圆滑
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        //是否设置填充背景
        set1.setDrawFilled(true)
        //描点为圆形
        set1.setDrawCircles(true)
        //描点为圆形颜色
        set1.circleColor = Color.parseColor("#906EEC")
        //设置曲线颜色
        set1.color = Color.parseColor("#906EEC")

        //设置填充背景的颜色
        set1.fillDrawable = ContextCompat.getDrawable(context,R.drawable.fade_purple)

        //设置圆点为实心
        set1.setDrawCircleHole(false)
        //线条宽度
        set1.lineWidth = 1.5f
        //设置圆点半径
        set1.circleRadius = 4.0f
        //隐藏高亮线
        set1.setDrawHorizontalHighlightIndicator(false)
        val data = LineData(set1)
        chart.data = data
        chart.postInvalidateOnAnimation()
    }

    /**
     * Sets up a ring-style pie: percent values, a hole at radius 58 and no entry labels, legend,
     * description or rotation. It finishes with a 1000 ms eased Y animation and leaves tap
     * highlighting on. setSleepPieChartData later enlarges the hole to 75 and turns centre text
     * on, overriding those two settings.
     */
    fun initSleepPieChart(chart: PieChart) {
        chart.setUsePercentValues(true)
        val description = chart.description
        description.isEnabled = false
        //DrawHoleEnabled：是否绘制中间的空心
        chart.isDrawHoleEnabled = true
        //设置中间空心颜色
        chart.setHoleColor(Color.parseColor("#FFFFFF"))
        //设置中间空心边缘框的颜色
        chart.setTransparentCircleColor(Color.WHITE)
        //设置空心的边缘框的透明度值
        chart.setTransparentCircleAlpha(110)
        //设置是否绘制扇区标签
        chart.setDrawEntryLabels(false)
        //设置空心的半径
        chart.holeRadius = 58f
        //设置空心边缘框的半径
        chart.transparentCircleRadius = 40f
        val legend = chart.legend
        legend.isEnabled = false

        //中间的文字信息
        chart.setDrawCenterText(false)
        //设置顶部的偏移的角度
        chart.rotationAngle = 0f
        //设置是否可以旋转
        chart.isRotationEnabled = false
        //设置是否点击高亮显示
        chart.isHighlightPerTapEnabled = true
        //动画
        chart.animateY(1000, Easing.EaseInOutQuad)

    }

    /**
     * Splits the ring into three slices in fixed order: soberTotal, lightTotal, deepTotal, each
     * with a label from string resources. The combined total is written in the centre as hour and
     * minute text, with no values or entry labels drawn on the slices.
     */
    fun setSleepPieChartData(
        context: Context,
        chart: PieChart,
        soberTotal: Float,
        lightTotal: Float,
        deepTotal: Float
    ) {

        val list = ArrayList<PieEntry>()
        list.add(PieEntry(soberTotal,context.getString(R.string.sleep_rapid_eye_movement_label)))

        list.add(PieEntry(lightTotal,StringUtils.getString(R.string.sleep_light_label)))

        list.add(PieEntry(deepTotal,StringUtils.getString(R.string.sleep_deep_label)))




        // The data set label would appear only in the legend, which both this method and
        // initSleepPieChart disable.
        val pieDataSet = PieDataSet(list, StringUtils.getString(R.string.title_sleep))
        pieDataSet.setDrawIcons(false)
        pieDataSet.setDrawValues(false)
        //设置扇区之间的间隙
        pieDataSet.sliceSpace = 1f
        // When a tapped slice is highlighted, it is pushed outward by this selection shift of 3.
        pieDataSet.selectionShift = 3f

        // Colours are matched to slices by position: the first goes to soberTotal, the second to
        // lightTotal and the third to deepTotal, so reordering the entries above changes which
        // colour each slice gets.
        pieDataSet.setColors(Color.parseColor("#F8836D"),Color.parseColor("#D15DD3"),Color.parseColor("#4C1FFE"))
        val pieData = PieData(pieDataSet)

        //设置中间文字
        chart.setDrawCenterText(true)
        // Overrides the hole radius of 58 set in initSleepPieChart, leaving a thinner ring around
        // the centre text.
        chart.holeRadius = 75f
        //不显示值对应说明
        chart.setDrawEntryLabels(false)
        //设置空心
        chart.isDrawHoleEnabled = true
        val description = chart.description
        description.isEnabled = false
        val legend = chart.legend
        legend.isEnabled = false
        // Adds the three totals and truncates to whole units before the / 60 and % 60 split. For
        // example, 200.5 + 180 + 75.4 = 455.9 becomes 455, giving an hour argument of 7 and a
        // minute argument of 35.
        val intTotal = (soberTotal+lightTotal+deepTotal).toInt()
        val spandHourStr=(intTotal / 60).toString()
        val spandMinuteStr=(intTotal % 60).toString()

        // Each count is passed as a string argument to its format resource, and the two formatted
        // pieces are then joined with no separator.
        val spandHourWord=context.getString(R.string.sleep_hour,spandHourStr)
        val spandMinuteWord=context.getString(R.string.sleep_minute,spandMinuteStr)
        val spandHour ="$spandHourWord$spandMinuteWord"

        val spandSleep  =  context.getString(R.string.total_sleep)


        val spandLength=spandHour.length


        val spannableString = SpannableString("$spandHour")
        // The span covers the whole text with a factor of 1f, so the centre text keeps the chart's
        // normal centre text size.
        spannableString.setSpan(RelativeSizeSpan(1f), 0, spandLength, 0) // set size
        //中间的文字信息
        chart.centerText = spannableString
        // Clears any slice left highlighted by an earlier tap before the new data is attached.
        chart.highlightValues(null)
        chart.data = pieData
        // Requests the redraw with invalidate rather than postInvalidateOnAnimation, so like any
        // View drawing call it must run on the main thread.
        chart.invalidate()
    }

    /**
     * The volatile field makes an instance written by one thread visible to others. The
     * constructor stays public, so direct ChartUtil() calls still create separate instances, which
     * behave the same because the class has no fields.
     */
    companion object {
        @Volatile
        private var instance: ChartUtil? = null

        /**
         * Double-checked locking: the first read skips locking once the instance exists. The
         * second check inside synchronized keeps two threads that both saw null from each creating
         * an instance.
         */
        fun getInstance(): ChartUtil {
            return instance ?: synchronized(this) {
                instance ?: ChartUtil().also { instance = it }
            }
        }
    }
}
