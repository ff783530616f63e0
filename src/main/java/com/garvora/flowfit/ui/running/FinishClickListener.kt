package com.garvora.flowfit.ui.running

import android.view.View

/**
 * 结束跑步：有轨迹则保存跑步记录，否则直接退出
 */
internal class FinishClickListener(private val activity: GpsRunningActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.record.pathLinePoints.isNotEmpty()) {
            activity.saveRunningRecord()
        } else {
            activity.finish()
        }
    }
}
