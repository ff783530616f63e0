/*
 * Shows one network dial's preview, downloads its .bin file when the download button is tapped,
 * and hands that file to FreqChipManager for an OTA transfer on the DIAL channel. onCreate reads
 * the DialInfo stored by newInstance, records its code in BleContants and gets a FlowFitViewModel
 * scoped to the application; startObserve then attaches observers for its connection and OTA
 * state. The close icon's visibility works as a lock: its click dismisses only while it is
 * visible, and it is hidden once OTA starts. dismiss clears the per-download fields.
 */
package com.garvora.flowfit.ui.dial

import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.rxLifeScope
import com.autonavi.base.amap.mapcore.tools.GLFileUtil
import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMDialogFragment
import com.garvora.flowfit.base.model.api.Url
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfitsdk.ble.control.FRKChannelType
import com.garvora.flowfitsdk.ble.control.FreqChipManager
import com.garvora.flowfitsdk.ble.data.FRKOTAData
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.WallpaperPackage
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Job
import luyao.util.ktx.ext.toast
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import org.koin.androidx.viewmodel.ext.android.getViewModel
import rxhttp.IAwait
import rxhttp.toDownload
import rxhttp.wrapper.param.RxFlowFitHttp

class DialDownloadFKRDialogFragment : BaseVMDialogFragment<DialViewModel>(), DialogInterface.OnKeyListener {

    var dialInfo: DialInfo? = null
    private var wallpackge: List<WallpaperPackage>? = null
    var position = 0

    lateinit var flowFitViewModel: FlowFitViewModel
    private lateinit var viewModelFactory: ViewModelFactory

    override fun getLayoutResId(): Int {
        return R.layout.dialog_network_dial_detail
    }

    override fun initVM(): DialViewModel = getViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be built with newInstance so "args_dial_info" holds a DialInfo; with
        // no arguments the non-null cast throws.
        dialInfo = arguments?.getSerializable("args_dial_info") as DialInfo
        // The dial code must be numeric text, because toInt throws on anything else.
        BleContants.setMoreDialCode(dialInfo!!.code.toInt())
        viewModelFactory = Injection.provideViewModelFactory(requireActivity().application as LifeFitApplication)
        flowFitViewModel =
            ViewModelProvider(requireActivity().application as LifeFitApplication as ViewModelStoreOwner, viewModelFactory).get(
                FlowFitViewModel::class.java
            )
        // The handler is created on the thread that builds the fragment, so this Runnable runs on
        // that thread's looper three seconds later.
        handler.postDelayed(
            {
                dialAIndex = true
            }, 3000
        )
    }


    override fun initView() {
        val textView_settips = requireView().findViewById<TextView>(R.id.textView_settips)
        textView_settips.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.imageLocalDialClose)
            .setOnClickListener {
                //下载完成之前不准退出
                if (it.visibility == View.VISIBLE) {
                    dismiss()
                }

            }
    }

    override fun initData() {

        dialInfo?.let { info ->
            requireView().findViewById<AppCompatTextView>(R.id.textDialName).text =
                if (info.des.isNotBlank())
                    // Keeps the text after the "大小" marker and removes both ASCII and full-width
                    // colons. For example, "dial大小：1.2MB" splits into ["dial", "：1.2MB"], and
                    // index 1 becomes "1.2MB". With no marker, getOrElse yields "".
                    info.des.split("大小").getOrElse(1) { "" }.replace(":", "").replace("：", "") else ""
            Glide.with(requireContext())
                .load(info.cover)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
                .into(requireView().findViewById<AppCompatImageView>(R.id.imageDial))
            requireView().findViewById<AppCompatTextView>(R.id.btnDownloadDial)
                .setOnClickListener(InitDataClickListener(info, this))
        }

    }

    private var byteArray: ByteArray? = null

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed only while wallpackge is non-empty and position is still inside
        // it; otherwise false leaves default handling in place.
        if (keyCode == KeyEvent.KEYCODE_BACK && ObjectUtils.isNotEmpty(wallpackge) && position < wallpackge!!.size) {
            return true
        }
        return false
    }

    lateinit var networkDialFragment: NetworkDialFragment
    private var destPath: String = ""


    override fun startObserve() {
        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed. Each observer receives this fragment.
        flowFitViewModel.connectionState.observe(viewLifecycleOwner, ConnectionStateObserver<ConnectionState>(this))
        flowFitViewModel.oTAFRKNotityState.observe(viewLifecycleOwner, FirmwareDataObserver<FRKOTAData>(this))
    }

    var dialAIndex = false
    /**
     * Runs in the fragment's rxLifeScope. The first lambda covers the download and OTA start, and
     * any exception from it goes to the second lambda.
     */
    fun downloadAndProgress(fileUrl: String): Job {

        return rxLifeScope.launch({
            // Uses the external cache dir when external storage is mounted and the app files dir
            // otherwise. A timestamped ".bin" name is then appended, so each call writes a new
            // file.
            destPath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                requireActivity().externalCacheDir!!.absolutePath
            } else {
                GLFileUtil.getFilesDir(requireContext()).absolutePath
            }
            //要下载的文件
            destPath += "/" + System.currentTimeMillis() + ".bin"
            Logger.e("destPath-->${destPath}")

            // Stripping Url.baseUrl turns a full URL under that base into a relative path for
            // RxFlowFitHttp. A URL on any other host is passed unchanged.
            val param = RxFlowFitHttp.get(
                fileUrl.replace(Url.baseUrl, "")
            )
            //设置下载的进度监听，并保存文件,destPath最好填写全路径
            //设置下载的进度监听，非必须
            val await: IAwait<String> = param.toDownload(destPath, this) { progress ->
                val p: Int = progress.progress //获取进度
                val current: Long = progress.currentSize //当前已下载的字节大小
                val total: Long = progress.totalSize //要下载的总字节大小
                Logger.e("下载进度-->${p}")
                Logger.e("当前已下载的字节大小-->${current}")
                Logger.e("要下载的总字节大小-->${total}")
            }
            // Suspends until the whole file is written to destPath. A failed download skips the
            // OTA steps below.
            await.await()
            wallpackge = null

            /**
            readBinFile 路径录入成功 后，开始OTA
             */
            FreqChipManager.getInstance()!!.let {
                // The channel type is set before the file is read, and readBinFile must load
                // destPath before startOTA. A null instance throws here, and that error ends in
                // the same error handler as a failed download.
                it.setFrkType(FRKChannelType.DIAL)
                it.readBinFile(destPath)
                it.startOTA()
            }

            // Hiding the close icon disables the close click from here on, so the dialog cannot be
            // dismissed during OTA.
            requireView().findViewById<AppCompatImageView>(R.id.imageLocalDialClose)?.visibility =
                View.INVISIBLE

        }, {
            it.printStackTrace()
            // 下载失败逻辑
            //像往常一样处理错误
            toast(requireContext(), getString(R.string.label_network_error))
            Logger.e("错误-->${it.localizedMessage ?: ""}", it)

            //恢复界面
            try {
                requireView().findViewById<AppCompatImageView>(R.id.imageLocalDialClose)?.visibility =
                    View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.seekBarProgress)?.visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.textProgress)?.visibility =
                    View.GONE
                requireView().visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.btnDownloadDial)?.isEnabled = true
                requireView().findViewById<AppCompatTextView>(R.id.btnDownloadDial)?.visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.textView_settips)?.visibility =
                    View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

    }

    /**
     * Resets the transfer state after super.dismiss, so that this instance keeps no path, index or
     * dial data from the last download.
     */
    override fun dismiss() {
        super.dismiss()
        dialInfo = null
        position = 0
        byteArray = null
        destPath = ""
        miniPackIndex = 0
        if (wallpackge != null) {
            wallpackge = null
        }
    }
    var handler = Handler()
    private var miniPackIndex = 0
    companion object {
        /**
         * Stores the DialInfo under the same key that onCreate reads back.
         */
        fun newInstance(dialInfo: DialInfo): DialDownloadFKRDialogFragment {
            val fragment = DialDownloadFKRDialogFragment()
            val args = Bundle()
            args.putSerializable("args_dial_info", dialInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
