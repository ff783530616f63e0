package com.garvora.flowfit.ui.firmware

import com.garvora.flowfit.R
import com.garvora.flowfit.ui.widget.ProgressRingView

/**
 * 转圈结束
 */
internal class ProgressResetRunnable(private val listener: ProgressResetClickListener) : Runnable {
    override fun run() {
        listener.activiy.findViewById<ProgressRingView>(R.id.progressRing).setRotation(false)
    }
}
