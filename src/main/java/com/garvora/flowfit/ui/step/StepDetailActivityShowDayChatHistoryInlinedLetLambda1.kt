/*
 * Seek bar listener for the day chart. While the thumb moves, it shows the step count and
 * formatted time of the timeShares entry under it. After touch ends, it puts the header back to
 * the whole day's total.
 */
package com.garvora.flowfit.ui.step

import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.step.StepHistory
import com.garvora.flowfit.db.data.step.StepTimeSharing
import com.garvora.flowfit.utilities.TimeUtil

class StepDetailActivityShowDayChatHistoryInlinedLetLambda1(
    private val timeShares:List<StepTimeSharing>,
    private val timeFormatFull:String,
    private val activity:StepDetailActivity,
    private val stepTimeShareList:List<StepTimeSharing>,
    private val datas:MutableList<StepHistory>,
    ):SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        // Positions past the end of timeShares leave the header text unchanged, so a bar longer
        // than the list never indexes out of range.
        if (timeShares.size > progress){
            activity.findViewById<AppCompatTextView>(R.id.textStepValue).run {
                text = timeShares[progress].steps.toString()
            }

            activity.findViewById<AppCompatTextView>(R.id.textStepDate).run {
                text = TimeUtil.getInstance()
                    .formatDate(timeShares[progress].date,timeFormatFull)
            }
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // After one second on the main thread, restores the whole-day total and date from
        // mDayStep. Nothing is restored if mDayStep is null at that moment.
        Handler(Looper.getMainLooper()).postDelayed({
            activity.mDayStep?.run {
                activity.findViewById<AppCompatTextView>(R.id.textStepValue).run {
                    text = stepTotal.toString()
                }

                activity.findViewById<AppCompatTextView>(R.id.textStepDate).run {
                    text = TimeUtil.getInstance().formatDate(date,"yyyy/MM/dd EEEE")
                }

            }

        },1000L)
    }

}
