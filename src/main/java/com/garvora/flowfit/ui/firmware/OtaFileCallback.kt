/*
 * Stores the downloaded file's absolute path on the activity, then starts a thread to read it; the
 * path is set first because that reader looks it up.
 */
package com.garvora.flowfit.ui.firmware

import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import java.io.File

internal class OtaFileCallback(
    destFileDir: String?,
    destFileName: String?,
    val outer: DownloadClickListener,
) : FileCallback(destFileDir, destFileName) {
    override fun onSuccess(response: Response<File>) {
        outer.activiy.filePath = response.body().absolutePath
        //启动线程 数据写入缓存
        Thread(OtaFileReadRunnable(this)).start()
    }
}
