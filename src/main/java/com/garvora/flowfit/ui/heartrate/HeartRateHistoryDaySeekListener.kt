package com.garvora.flowfit.ui.heartrate

import android.widget.SeekBar
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.entity.HistoryHeartRateBigData
import kotlinx.android.synthetic.main.activity_heart_rate_history_detail.*

/** day tab: the seek bar (80 steps a point) shows the heart rate measured at that point, the day's average where none was */
class HeartRateHistoryDaySeekListener(
    private val dayList: List<HistoryHeartRateBigData>,
    private val format: String,
    private val avgHeartRate: Int,
    private val activity: HeartRateHistoryActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val item = dayList.getOrNull(progress / 80) ?: return
        activity.textHeartRateValue.text = (if (item.heartRate == 0) avgHeartRate else item.heartRate).toString()
        activity.textHeartRateDate.text = TimeUtil.getInstance().formatDate(item.time, format)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
