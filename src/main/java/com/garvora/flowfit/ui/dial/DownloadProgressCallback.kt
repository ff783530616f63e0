package com.garvora.flowfit.ui.dial

import com.orhanobut.logger.Logger
import rxhttp.wrapper.entity.Progress

/**
 * 表盘文件下载进度
 */
internal class DownloadProgressCallback : (Progress) -> Unit {
    override fun invoke(progress: Progress) {
        Logger.i("表盘下载进度-->${progress.progress}%  ${progress.currentSize}/${progress.totalSize}")
    }
}
