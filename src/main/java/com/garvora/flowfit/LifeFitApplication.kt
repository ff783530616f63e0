/*
 * Sets up process-wide services when the app starts: dependency injection, preferences, database,
 * HTTP client, logging and Bluetooth LE. It then tracks whether the app as a whole is in the
 * foreground. Each change flips isRunInBackground and posts a MessageEvent on the default
 * EventBus, so any subscriber can react. It also holds one ViewModelStore for the process.
 */
package com.garvora.flowfit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.clj.fastble.BleManager
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.di.appModule
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.BaseApplication
import com.lzy.okgo.OkGo
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import me.shouheng.utils.UtilsApp
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class LifeFitApplication : BaseApplication() {

    var isRunInBackground = false
    var appCount = 0
    var phones = ""

    override fun onCreate() {
        super.onCreate()

        UtilsApp.init(this)

        // Koin is started before the other steps so objects created afterwards can resolve
        // dependencies declared in appModule.
        startKoin {
            androidContext(this@LifeFitApplication)
            modules(appModule)
        }

        AppPreferences.init(this)

        FlowFitDatabase.getInstance(this)

        OkGo.getInstance().init(this)

        initLogger()

        initBackgroundCallBack()


        // init must come before this configuration: one reconnect attempt after 5000 ms, writes
        // split into 20-byte packets, a 10000 ms connect timeout and a 50000 ms operation timeout.
        BleManager.getInstance().init(this)
        BleManager.getInstance().apply {
            enableLog(false)
                .setReConnectCount(1, 5000L)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000).operateTimeout = 50000
        }
    }

    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(1)
            .tag("LifeFit")
            .build()

        // isLoggable always returns false, so this adapter drops every message whatever its
        // priority or tag.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    /**
     * Created on first request and kept for the life of the process, so ViewModels held here are
     * shared app-wide and not tied to one screen.
     */
    private val lifeFitModelStore by lazy { ViewModelStore() }
    override fun getViewModelStore(): ViewModelStore {
        return lifeFitModelStore
    }
    fun setWeatherWorker() {
        AppPreferences.isWeather
    }


    private fun initBackgroundCallBack() {
        // ProcessLifecycleOwner sends ON_STOP after the last visible activity stops and ON_START
        // when the first one starts, so these callbacks follow the whole app, not single
        // activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private fun onAppBackground() {
                leaveApp()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private fun onAppForeground() {
                backToApp()
            }
        })
    }

    fun backToApp(){
        isRunInBackground=false
        EventBus.getDefault().post(MessageEvent("event_back_to_app", null))
    }

    fun leaveApp(){
        isRunInBackground = true
        EventBus.getDefault().post(MessageEvent("event_leave_app", null))

    }

    companion object {
        var isCalling = false
    }

}
