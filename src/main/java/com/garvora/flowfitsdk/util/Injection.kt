package com.garvora.flowfitsdk.util

import android.app.Application

/**
 * 提供 FlowFitViewModel 的工厂，配合 Application 的 ViewModelStore 使所有页面共用一个蓝牙 ViewModel
 */
object Injection {
    fun provideViewModelFactory(application: Application): ViewModelFactory = ViewModelFactory(application)
}
