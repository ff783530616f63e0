/*
 * Ends a workout when a long-press progress view finishes in SportActivity2. A usable record is
 * saved and passed on through the given intent. Missing data instead shows a no-sport-data dialog,
 * and its callback closes the activity. Both paths cancel activity.timer and unbind the service,
 * while a cancelled press only shows a toast.
 */
package com.garvora.flowfit.ui.sport

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.ui.widget.LongClickProgressView

class SportActivity2InitViewClosure3 internal constructor(private val activity: SportActivity2,
    private val intent: Intent) : LongClickProgressView.OnLongClickStateListener {

    override fun onFinish() {
        val mSportRecord = activity.record
        mSportRecord?.let {
            if (activity.seconds > 0 && mSportRecord != null) {
                val list = it.pathline
                // The record counts only with a non-empty pathline, a positive distance and
                // exactly five mCalculatePositioningLatLngs entries; four entries, for example,
                // lead to the dialog.
                if (list != null && list.isNotEmpty()
                    && activity.distance > 0
                    && activity.mCalculatePositioningLatLngs.size == 5) {
                    activity.saveRecord()
                    activity.timer.cancel()
                    activity.unBindService()

                    // sportMotionRecord goes into the intent's extras under the key "data" before
                    // the next activity launches.
                    val bundle = Bundle()
                    bundle.putSerializable("data", activity.sportMotionRecord)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    activity.finish()
                }else{
                    DialogUtil.getInstance().showNoSportDataDialog(activity
                    ) {
                        activity.finish()
                        activity.timer.cancel()
                        activity.unBindService()
                    }
                }
            } else {
                DialogUtil.getInstance().showNoSportDataDialog(activity
                ) {
                    activity.finish()
                    activity.timer.cancel()
                    activity.unBindService()
                }
            }
        } ?: kotlin.run {
            DialogUtil.getInstance().showNoSportDataDialog(activity
            ) {
                activity.finish()
                activity.timer.cancel()
                activity.unBindService()
            }
        }
    }

    override fun onProgress(progress: Float) {
    }

    override fun onCancel() {
        ToastUtils.showLong(R.string.long_press_to_end)
    }


}
