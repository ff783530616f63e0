/*
 * Shows a non-cancelable dialog that downloads a firmware file from the URL given in its
 * arguments, with progress on a seek bar and a text label. newInstance writes the URL and title
 * into the arguments bundle, onCreate reads them back, and initData starts the download. The
 * request is tagged with this fragment so onDestroyView can cancel it. On success it posts a
 * MessageEvent with the saved file path and dismisses; on error it shows a toast and dismisses.
 */
package com.garvora.flowfit.ui.firmware

import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.rxLifeScope
import com.blankj.utilcode.util.FileUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMDialogFragment
import com.garvora.flowfit.entity.MessageEvent
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger
import java.io.File
import luyao.util.ktx.ext.toast
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FirmwareUpgradeDialogFragment : BaseVMDialogFragment<FirmwareViewModel>() {

    private  var path: String? = ""
    private var finsh = false
    private var title: String? = ""

    val downLoadFinsh: Boolean
        get() = finsh

    override fun getLayoutResId(): Int = R.layout.dialog_firmware_upgrade
    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keys must match those written in newInstance; a missing key yields the empty default,
        // but a null arguments bundle leaves the field null.
        path = arguments?.getString("args_firmware_download_path", "")
        title = arguments?.getString("title", "")
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        Logger.i("${path}")
        downloadAndProgress(path?:"")
        setCancelable(false)
    }

    override fun onDestroyView() {
        // Cancels any request still tagged with this fragment, so its callbacks stop touching a
        // view that no longer exists.
        OkGo.getInstance().cancelTag(this)
        super.onDestroyView()
    }


    private fun downloadAndProgress(fileUrl: String) = rxLifeScope.launch({
        val fileEndName = FileUtils.getFileExtension(fileUrl)
        // Fall back to "bin" when the URL has no file extension
        val afterEndName = if (fileEndName.isBlank()){
            "bin"
        }else{
            fileEndName
        }
        // A URL ending in ".img" fetched at millis 1234 is saved as 1234.img, and one with no
        // extension as 1234.bin.
        val fileName = "${System.currentTimeMillis()}.${afterEndName}"
        val destPath = "${requireContext().externalCacheDir}/${fileName}"
        Logger.i("${fileUrl}")
        Logger.i("${destPath}")
        // destPath and the callback's folder and name come from the same cache directory and
        // fileName, so the posted path is where FileCallback writes the file.
        OkGo.get<File>(fileUrl).tag(this@FirmwareUpgradeDialogFragment)
            .execute(object : FileCallback(requireContext().externalCacheDir.toString(), fileName) {
                override fun onSuccess(response: Response<File>) {
                    Logger.e("下载完成-->${response.isSuccessful}")
                    requireView().findViewById<AppCompatTextView>(R.id.textExplain).text = getString(
                        R.string.label_firmware_download_explain, title)
                    // Receivers match on the key spelled exactly "donwload_finsh".
                    EventBus.getDefault().post(
                        MessageEvent(
                            "donwload_finsh",
                            destPath.trim()
                        )
                    )
                    dismiss()
                }

                override fun onError(response: Response<File>) {
                    Logger.e("下载失败", response.exception)
                    context?.let { toast(it, getString(R.string.label_network_error)) }
                    // The error can arrive after the fragment is detached, so dismiss runs only
                    // while it is still added.
                    if (isAdded) dismiss()
                }

                override fun downloadProgress(progress: Progress) {
                    // Long arithmetic gives the whole percent, for example 512 of 2048 bytes gives
                    // 25.
                    val percent =
                        (progress.currentSize * 100 / progress.totalSize).toInt()
                    Logger.e("下载进度-->${percent}")
                    requireView().findViewById<SeekBar>(R.id.seekBarProgress).progress = percent
                    requireView().findViewById<AppCompatTextView>(R.id.textProgress).text = getString(
                        R.string.label_firmware_download_progress, percent.toString())
                }
            })
    }, {
        // Handles exceptions thrown inside the launch block itself; HTTP failures go to onError
        // instead.
        Logger.e("下载失败", it)
        toast(requireContext(), getString(R.string.label_network_error))
    })


    companion object {

        // Passing values through the arguments bundle lets them survive when the system recreates
        // the fragment.
        fun newInstance(path: String, title: String): FirmwareUpgradeDialogFragment {
            val fragment = FirmwareUpgradeDialogFragment()
            val bundle = Bundle()
            bundle.putString("args_firmware_download_path", path)
            bundle.putString("title", title)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun initVM(): FirmwareViewModel =
        getViewModel()

    override fun startObserve() {

    }
}
