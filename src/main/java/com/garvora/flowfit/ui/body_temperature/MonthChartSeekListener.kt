package com.garvora.flowfit.ui.body_temperature

import android.widget.SeekBar
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory

/** month tab: seek bar 0..(days-1)*20, one day every 20 steps */
class MonthChartSeekListener(
    private val list: List<BodyTemperatureHistory>,
    private val activity: BodyTemperatureHistoryActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        showDayAverage(activity, list.getOrNull(progress / 20))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
