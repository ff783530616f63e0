/*
 * Starts the OTA transfer on the UI thread, after OtaFileReadRunnable has supplied the file data.
 */
package com.garvora.flowfit.ui.firmware

internal class OtaStartRunnable(private val outer: OtaFileReadRunnable) : Runnable {
    override fun run() {
        // 启动ota升级
        outer.outer.outer.activiy.flowFitViewModel!!.getBleBtOtaMannger()!!.startOTA()
    }
}
