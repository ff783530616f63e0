/*
 * Binds each SportMode into an item_sport row: date, duration in minutes, start and end clock
 * times, a label chosen by modeType, and a heart-rate line chart built from JSON stored on the
 * record. The plain convert does a full bind. The payload convert repeats the same bind for each
 * ITEM_0_PAYLOAD it receives. updateSport copies new values into the list entry with the same
 * modeType and notifies that row, so the list stays keyed by sport type rather than by record.
 */
package com.garvora.flowfit.ui.sport

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sport_mode.SportMode
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.entity.SportHeartRateBigData
import com.orhanobut.logger.Logger
import java.util.Calendar

/**
 * The data list may be null, and the base adapter owns it; updateSport changes entries in that
 * list in place.
 */
class SportAdapter(data: MutableList<SportMode>?) :
    BaseQuickAdapter<SportMode, BaseViewHolder>(R.layout.item_sport, data) {
    override fun convert(helper: BaseViewHolder, item: SportMode) {
        // A timeUnit of 0 picks 24-hour patterns; any other value uses hh with the AM/PM marker,
        // so 14:05 on 3 March shows as "03/03 14:05" or "03/03 PM02:05" (the marker text depends
        // on locale).
        val timeFormat = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
        val timeFormat2 = if (AppPreferences.timeUnit == 0) "HH:mm" else "ahh:mm"
        item.let { sportMode ->
            helper.setGone(R.id.layoutItem, sportMode.time == 0)
            val chart = helper.getView<LineChart>(R.id.chartSport)
            val textSportNoData = helper.getView<AppCompatTextView>(com.garvora.lifefit.R.id.textSportNoData)
            helper.setText(
                R.id.textSportDate,
                TimeUtil.instance.formatDate(sportMode.timePoint, timeFormat)
            )
            helper.setText(
                com.garvora.lifefit.R.id.textSportTime,
                context.getString(R.string.sleep_minute, sportMode.time.toString())
            )
            // The chart is set up before setSportChartData is called further down, and it is set
            // up again on every bind of a recycled view.
            ChartUtil.getInstance().initSportChart(chart)
            helper.setText(
                com.garvora.lifefit.R.id.textSportStartDate,
                TimeUtil.instance.formatDate(sportMode.timePoint, timeFormat2)
            )
            // The end time is timePoint plus time minutes; for example 08:50 plus 25 gives 09:15,
            // and Calendar carries the change past midnight into the next day.
            val endDate: Calendar = Calendar.getInstance()
            endDate.timeInMillis = sportMode.timePoint
            endDate.add(Calendar.MINUTE, sportMode.time)
            helper.setText(
                com.garvora.lifefit.R.id.textSportEndDate,
                TimeUtil.instance.formatDate(endDate.timeInMillis, timeFormat2)
            )
            // modeType 1 to 12 picks a label; any other value sets no text, so textSportLabel
            // keeps whatever the view held before.
            when (sportMode.modeType) {
                1 -> helper.setText(R.id.textSportLabel, context.getString(R.string.sport_walk))
                2 -> helper.setText(R.id.textSportLabel, context.getString(R.string.sport_run))
                3 -> helper.setText(
                    R.id.textSportLabel,
                    context.getString(R.string.sport_mountain_climbing)
                )
                4 -> helper.setText(R.id.textSportLabel, context.getString(R.string.sport_cycling))
                5 -> helper.setText(R.id.textSportLabel, context.getString(R.string.sport_pawnball))
                6 -> helper.setText(
                    R.id.textSportLabel,
                    context.getString(R.string.sport_basketball)
                )
                7 -> helper.setText(R.id.textSportLabel, context.getString(R.string.sport_football))
                8 -> helper.setText(
                    R.id.textSportLabel,
                    context.getString(R.string.sport_badminton)
                )
                9 -> helper.setText(
                    R.id.textSportLabel,
                    context.getString(R.string.sport_treadmill)
                )
                10 -> helper.setText(R.id.textSportLabel, context.getString(R.string.sport_tennis))
                11 -> helper.setText(R.id.textSportLabel, context.getString(R.string.sport_swim))
                12 -> helper.setText(
                    R.id.textSportLabel,
                    context.getString(R.string.sport_elliptical_machine)
                )
            }
            // When the detail JSON is null or empty, the chart and the no-data text are left
            // untouched, so they keep their visibility from the previous bind.
            if (!sportMode.sportHeartRateDetail.isNullOrEmpty()) {
                // The TypeToken keeps the generic List<SportHeartRateBigData> type so that Gson
                // can build the element objects.
                val type = object : TypeToken<List<SportHeartRateBigData>>() {}.type
                val list =
                    Gson().fromJson<List<SportHeartRateBigData>>(
                        sportMode.sportHeartRateDetail,
                        type
                    )
                // Only the heartRate value of each sample reaches the chart, in JSON order, so one
                // sample becomes one point.
                ChartUtil.getInstance().setSportChartData(context, chart, list.map { it.heartRate }.toMutableList())
                // If ChartUtil produced no data or no data sets, the chart becomes INVISIBLE, so
                // it still takes up its layout space, the start and end times are removed, and the
                // no-data text is shown in their place.
                if (chart.data == null || chart.data.dataSetCount == 0) {
                    chart.visibility = View.INVISIBLE
                    helper.setGone(com.garvora.lifefit.R.id.textSportStartDate, true)
                    helper.setGone(com.garvora.lifefit.R.id.textSportEndDate, true)
                    textSportNoData.visibility = View.VISIBLE
                } else {
                    chart.visibility = View.VISIBLE
                    helper.setGone(com.garvora.lifefit.R.id.textSportStartDate, false)
                    helper.setGone(com.garvora.lifefit.R.id.textSportEndDate, false)
                    textSportNoData.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Every payload is cast to Int, so callers must pass only Int payloads. Each payload equal to
     * ITEM_0_PAYLOAD reruns the full set of field updates, and other values do nothing.
     */
    override fun convert(holder: BaseViewHolder, item: SportMode, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        for (payload in payloads) {
            if (payload as Int == ITEM_0_PAYLOAD) {
                val timeFormat = if (AppPreferences.timeUnit == 0) "MM/dd HH:mm" else "MM/dd ahh:mm"
                val timeFormat2 = if (AppPreferences.timeUnit == 0) "HH:mm" else "ahh:mm"

                holder.setGone(R.id.layoutItem, item.time == 0)
                Logger.e("更新运动列表4")
                val chart = holder.getView<LineChart>(R.id.chartSport)
                val textSportNoData = holder.getView<AppCompatTextView>(com.garvora.lifefit.R.id.textSportNoData)
                holder.setText(
                    R.id.textSportDate,
                    TimeUtil.instance.formatDate(item.timePoint, timeFormat)
                )
                holder.setText(
                    com.garvora.lifefit.R.id.textSportTime,
                    context.getString(R.string.sleep_minute, item.time.toString())
                )
                ChartUtil.getInstance().initSportChart(chart)
                holder.setText(
                    com.garvora.lifefit.R.id.textSportStartDate,
                    TimeUtil.instance.formatDate(item.timePoint, timeFormat2)
                )
                val endDate: Calendar = Calendar.getInstance()
                endDate.timeInMillis = item.timePoint
                endDate.add(Calendar.MINUTE, item.time)
                holder.setText(
                    com.garvora.lifefit.R.id.textSportEndDate,
                    TimeUtil.instance.formatDate(endDate.timeInMillis, timeFormat2)
                )

                ChartUtil.getInstance().initSportChart(chart)
                when (item.modeType) {
                    1 -> holder.setText(R.id.textSportLabel, context.getString(R.string.sport_walk))
                    2 -> holder.setText(R.id.textSportLabel, context.getString(R.string.sport_run))
                    3 -> holder.setText(
                        R.id.textSportLabel,
                        context.getString(R.string.sport_mountain_climbing)
                    )
                    4 -> holder.setText(
                        R.id.textSportLabel,
                        context.getString(R.string.sport_cycling)
                    )
                    5 -> holder.setText(
                        R.id.textSportLabel,
                        context.getString(R.string.sport_pawnball)
                    )
                    6 -> holder.setText(
                        R.id.textSportLabel,
                        context.getString(R.string.sport_basketball)
                    )
                    7 -> holder.setText(
                        R.id.textSportLabel,
                        context.getString(R.string.sport_football)
                    )
                    8 -> holder.setText(
                        R.id.textSportLabel,
                        context.getString(R.string.sport_badminton)
                    )
                    9 -> holder.setText(
                        R.id.textSportLabel,
                        context.getString(R.string.sport_treadmill)
                    )
                    10 -> holder.setText(
                        R.id.textSportLabel,
                        context.getString(R.string.sport_tennis)
                    )
                    11 -> holder.setText(R.id.textSportLabel, context.getString(R.string.sport_swim))
                    12 -> holder.setText(
                        R.id.textSportLabel,
                        context.getString(R.string.sport_elliptical_machine)
                    )
                }

                if (!item.sportHeartRateDetail.isNullOrEmpty()) {
                    val type = object : TypeToken<List<SportHeartRateBigData>>() {}.type
                    val list =
                        Gson().fromJson<List<SportHeartRateBigData>>(
                            item.sportHeartRateDetail,
                            type
                        )
                    ChartUtil.getInstance().setSportChartData(context, chart, list.map { it.heartRate }.toMutableList())
                    if (chart.data == null || chart.data.dataSetCount == 0) {
                        chart.visibility = View.INVISIBLE
                        holder.setGone(com.garvora.lifefit.R.id.textSportStartDate, true)
                        holder.setGone(com.garvora.lifefit.R.id.textSportEndDate, true)
                        textSportNoData.visibility = View.VISIBLE
                    } else {
                        chart.visibility = View.VISIBLE
                        holder.setGone(com.garvora.lifefit.R.id.textSportStartDate, false)
                        holder.setGone(com.garvora.lifefit.R.id.textSportEndDate, false)
                        textSportNoData.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The companion holds the payload value that callers pass to notifyItemChanged to start the
     * payload bind path.
     */
    companion object {
        const val ITEM_0_PAYLOAD = 901
    }

    /**
     * 更新运动数据
     */
    fun updateSport(sportMode: SportMode) {
        // Entries are matched by modeType only. Only the first match is updated because of the
        // break, and a sportMode with no matching type changes nothing.
        for (index in data.withIndex()) {
            val sport = index.value
            if (sport.modeType == sportMode.modeType) {
                // These fields are copied one by one into the existing object, so the list entry's
                // identity stays the same and other fields of SportMode keep their old values.
                sport.timePoint = sportMode.timePoint
                sport.time = sportMode.time
                sport.stepCount = sportMode.stepCount
                sport.distance = sportMode.distance
                sport.calorie = sportMode.calorie
                sport.heartRateMax = sportMode.heartRateMax
                sport.heartRateMin = sportMode.heartRateMin
                sport.heartRateAvg = sportMode.heartRateAvg
                sport.sportHeartRateDetail = sportMode.sportHeartRateDetail
                // Adapter positions count the header views, so data index 2 with one header
                // becomes position 3. No payload is passed, so the row goes through the full
                // convert.
                notifyItemChanged(index.index + headerLayoutCount)
                break
            }
        }
    }
}
