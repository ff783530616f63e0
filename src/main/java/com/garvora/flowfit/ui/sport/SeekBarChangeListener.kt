package com.garvora.flowfit.ui.sport

import android.widget.SeekBar
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.entity.SportHeartRateBigData
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_sport_detail_without_distance.*

/**
 * 拖动心率进度条：显示该时刻的心率与时间（起点显示平均心率）
 */
class SeekBarChangeListener(
    private val list: List<SportHeartRateBigData>,
    private val calendar: Calendar,
    private val timeFormat: String,
    private val avgHeartRate: Int,
    private val activity: SportDetailWithoutDistanceActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // every sample spans 100 of the progress range
        val index = (progress / 100).coerceAtMost(list.size - 1)
        if (progress != 0) calendar.timeInMillis = list[index].minute
        activity.textHeartRateValue.text = (if (progress == 0) avgHeartRate else list[index].heartRate).toString()
        activity.textHeartRateDate.text = TimeUtil.instance.formatDate(calendar.timeInMillis, timeFormat)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
