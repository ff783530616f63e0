package com.garvora.flowfit.ui.heartrate

import android.widget.SeekBar
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory

/** month tab: seek bar 0..(days-1)*10, one day every 10 steps */
class HeartRateHistoryMonthSeekListener(
    private val monthList: List<HeartRateHistory>,
    private val activity: HeartRateHistoryActivity,
    private val days: List<HeartRateHistory>
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (progress / 10 < days.size) showDayAverage(activity, monthList[progress / 10])
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
