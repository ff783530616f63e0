package com.garvora.flowfit.ui.running

import android.view.View

/**
 * 标题栏返回：与系统返回键相同（跑步中提示先结束，结束后询问是否保存）
 */
internal class BackClickListener(private val activity: GpsRunningActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
