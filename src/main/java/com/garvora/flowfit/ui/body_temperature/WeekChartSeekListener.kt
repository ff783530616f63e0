package com.garvora.flowfit.ui.body_temperature

import android.widget.SeekBar
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil
import kotlinx.android.synthetic.main.activity_body_temperature_history.*

/** week tab: seek bar 0..600, one day every 100 steps */
class WeekChartSeekListener(
    private val list: List<BodyTemperatureHistory>,
    private val activity: BodyTemperatureHistoryActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        showDayAverage(activity, list.getOrNull(progress / 100))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

internal fun showDayAverage(activity: BodyTemperatureHistoryActivity, item: BodyTemperatureHistory?) {
    item ?: return
    activity.textBodyTemperatureValue.text = UnitUtil.getInstance().getTemperatureValue(item.bodyTemperatureAvg)
    activity.textBodyTemperatureDate.text = TimeUtil.getInstance().formatDate(item.date, "yyyy/MM/dd ") +
            activity.getString(R.string.body_temperature_avg_label)
}
