package com.garvora.flowfit.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import com.garvora.flowfit.R
import com.garvora.flowfit.entity.MessageEvent
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity 基类：布局、沉浸式状态栏、EventBus 消息
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var immersionBar: ImmersionBar
    var handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initImmersionBar()
        EventBus.getDefault().register(this)
        initView()
        startObserve()
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    open fun initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
        setBarColor(R.color.wheel_white, true)
    }

    fun setBarColor(@ColorRes color: Int, darkFont: Boolean) {
        immersionBar.statusBarColor(color).statusBarDarkFont(darkFont).fitsSystemWindows(true).init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent) {
    }

    abstract fun getLayoutResId(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun startObserve()
}
