/*
 * Seek bar listener for the month chart. While the thumb moves, it shows the step total and full
 * date of the monthStep entry at the thumb's position. Unlike the day listener, it leaves that
 * text in place when touch stops.
 */
package com.garvora.flowfit.ui.step

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.step.StepHistory
import com.garvora.flowfit.utilities.TimeUtil

class StepDetailActivityShowMonthChartInlinedLetLambda1(
    private val items:List<StepHistory>,
    private val activity:StepDetailActivity,
    private val monthStep:List<StepHistory>
    ):SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (items.size > progress){

            activity.findViewById<AppCompatTextView>(R.id.textStepValue).run {
                text = monthStep[progress].stepTotal.toString()
            }
            activity.findViewById<AppCompatTextView>(R.id.textStepDate).run {
                text = TimeUtil.getInstance().formatDate(monthStep[progress].date, "yyyy/MM/dd EEEE")
            }

        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
