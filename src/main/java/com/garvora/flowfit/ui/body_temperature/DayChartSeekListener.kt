package com.garvora.flowfit.ui.body_temperature

import android.widget.SeekBar
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil
import com.garvora.flowfitsdk.entity.BodyTemperatureBigData
import kotlinx.android.synthetic.main.activity_body_temperature_history.*

/** day tab: the seek bar (80 steps a point) shows the temperature measured at that point, then the day's average */
class DayChartSeekListener(
    private val data: List<BodyTemperatureBigData>,
    private val dayBodyTemperature: BodyTemperatureHistory,
    private val activity: BodyTemperatureHistoryActivity,
    private val timeFormat: String
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val item = data.getOrNull(progress / 80) ?: return
        activity.textBodyTemperatureValue.text = UnitUtil.getInstance().getTemperatureValue(item.bodyTemperature)
        activity.textBodyTemperatureDate.text = TimeUtil.getInstance().formatDate(item.time, timeFormat) +
                activity.getString(R.string.body_temperature_avg_label) + " " +
                UnitUtil.getInstance().getTemperatureValue(dayBodyTemperature.bodyTemperatureAvg)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
