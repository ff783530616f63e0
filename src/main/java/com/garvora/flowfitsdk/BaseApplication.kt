/*
 * Base Application class that stores the application context in a static field at startup. It also
 * serves as an app-wide ViewModelStoreOwner, so view models kept in its store live as long as the
 * process.
 */
package com.garvora.flowfitsdk

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.properties.Delegates

open class BaseApplication : Application(), ViewModelStoreOwner {

    companion object {
        /**
         * Reading this before onCreate assigns it throws, because a notNull delegate rejects
         * access until its first assignment.
         */
        var CONTEXT: Context by Delegates.notNull()
        var deviceName: String = ""
        var changeMtu = true //true 是默认修改mtu 协商 false 不修改mtu 协商
    }

    private val lifeFitModelStore: ViewModelStore by lazy {
        ViewModelStore()
    }


    override fun onCreate() {
        super.onCreate()
        //全局 applicationContext 用于sp存储等 应用生命周期全局context 无内存泄漏风险
        CONTEXT = applicationContext

    }

    override fun getViewModelStore(): ViewModelStore {
        return lifeFitModelStore
    }

}
