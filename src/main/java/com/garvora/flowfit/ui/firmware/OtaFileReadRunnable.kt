/*
 * Off the main thread, loads the whole file into the view model, then posts OtaStartRunnable so
 * the update starts only once the data is set.
 */
package com.garvora.flowfit.ui.firmware

import com.blankj.utilcode.util.FileIOUtils

internal class OtaFileReadRunnable(val outer: OtaFileCallback) : Runnable {
    override fun run() {
        outer.outer.activiy.flowFitViewModel!!.setOtaFileData(
            FileIOUtils.readFile2BytesByStream(
                outer.outer.activiy.filePath
            )
        )

        outer.outer.activiy.runOnUiThread(OtaStartRunnable(this))
    }
}
