package com.garvora.flowfit.ui.heartrate

import android.widget.SeekBar
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory
import com.garvora.flowfit.utilities.TimeUtil
import kotlinx.android.synthetic.main.activity_heart_rate_history_detail.*

/** week tab: seek bar 0..600, one day every 100 steps */
class HeartRateHistoryWeekSeekListener(
    private val weekList: List<HeartRateHistory>,
    private val activity: HeartRateHistoryActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        showDayAverage(activity, weekList.getOrNull(progress / 100))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

internal fun showDayAverage(activity: HeartRateHistoryActivity, item: HeartRateHistory?) {
    item ?: return
    activity.textHeartRateValue.text = item.heartRateAvg.toString()
    activity.textHeartRateDate.text = TimeUtil.getInstance().formatDate(item.date, "yyyy/MM/dd ") +
            activity.getString(R.string.sport_walk_avg_heart_rate_label)
}
