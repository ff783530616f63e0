package com.garvora.flowfit.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * 长按暂停按钮：进度走满后回调
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LongClickProgressView(context, attrs) {

    interface ProgressButtonFinishCallback {
        fun onFinish()
    }

    fun setListener(callback: ProgressButtonFinishCallback) {
        setOnLongClickStateListener(object : OnLongClickStateListener {
            override fun onFinish() = callback.onFinish()
            override fun onProgress(progress: Float) {}
            override fun onCancel() {}
        })
    }
}
