package com.garvora.flowfit.utilities

import android.content.Context
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.tasks.Task

/**
 * Google Fit 连接：Google 账号登录服务不在此重建，所以从没有已登录的账号，也没有要发送/断开的任务。
 */
object GoogleFitTool {

    /** 是否已登录 Google Fit */
    fun isConnectedToGoogleFit(context: Context): Boolean = false

    /** 断开 Google Fit (没有已登录的账号：无任务) */
    fun disConnectedToGoogleFit(context: Context): Task<Void>? = null
}

/**
 * Google Fit 步数上传 (没有已登录的账号：不发送)
 */
object GoogleFitTool_ {

    fun getStepsDataSet(context: Context): DataSet = DataSet()

    fun insertStepsToGoogleFit(context: Context, dataSet: DataSet): Task<Void>? = null

    fun updateStepsToGoogle(context: Context, dataSet: DataSet): Task<Void>? = null
}
