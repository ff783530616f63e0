package com.garvora.flowfit.utilities

import android.app.Activity
import android.content.Intent

/**
 * Strava 授权 (OAuth) 状态：Strava 的授权服务不在此重建，所以从不报告已授权。
 */
object StravaTool_ {

    interface OnStravaAuthListener {
        fun failed(throwable: Throwable)
        fun isAuthorization()
        fun isAuthorized()
        fun isUnAuthorized()
    }

    fun isAuthorized(): Boolean = false

    /** 开始授权 (无授权服务：不打开) */
    fun startAuth(activity: Activity) {
    }

    /** 授权回调 (授权码无法换取令牌：未授权) */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, listener: OnStravaAuthListener) {
        listener.isUnAuthorized()
    }
}
