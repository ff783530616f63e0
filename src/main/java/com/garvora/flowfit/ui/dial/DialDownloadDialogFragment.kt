/*
 * Shows one online watch face (dial) with its cover and size. When asked, it downloads the dial
 * file to local storage and hands it, split into packages, to the shared FlowFitViewModel for
 * upload to the watch. initView wires LiveData observers for upload progress and command replies,
 * and initData fills the card and arms the download button. downloadAndProgress fetches the file
 * and picks one of two chip-specific upload paths by BleContants.IC_BT, while uploadFinsh reacts
 * to the EventBus result. wallpackge, position and mMtu are shared across these paths, and
 * dismissDialog clears them and stops L2 notifications.
 */
package com.garvora.flowfit.ui.dial

import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.rxLifeScope

import com.autonavi.base.amap.mapcore.tools.GLFileUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMDialogFragment
import com.garvora.flowfit.base.model.api.Url
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleDataHelper
import com.garvora.flowfitsdk.ble.data.WatchDataUploadFinsh
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.WallpaperPackage
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.StringUtil
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.orhanobut.logger.Logger

import luyao.util.ktx.ext.toast
import no.nordicsemi.android.ble.livedata.state.ConnectionState

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

import rxhttp.toDownload
import rxhttp.wrapper.param.RxFlowFitHttp

class DialDownloadDialogFragment : BaseVMDialogFragment<DialViewModel>(),DialogInterface.OnKeyListener {

    /**
     * Read from the fragment arguments in onCreate; its code is parsed with toInt() as the dial
     * index passed with the upload, so it must hold a decimal integer.
     */
    private var dialInfo:DialInfo? = null
    /**
     * Reset to 0 on WIPE_DIAL_DATA and on dismiss; onKey compares it with the package count.
     */
    private var position = 0//当前索引
    /**
     * Absolute path of the downloaded .bin, built in downloadAndProgress from a storage directory
     * and a millisecond timestamp.
     */
    private var destPath = ""
    private var byteArray:ByteArray?=null
    private var miniPackIndex = 0
    private var wallpackge: List<WallpaperPackage>? = null
    /**
     * Used only to delay dismissal after a successful install.
     */
    private val handler = Handler()
    /**
     * Holds 180 until a CHANG_MTU reply updates it; only the IC_BT path builds packages with it.
     */
    private var mMtu = 180
    companion object{
        @JvmStatic
        fun newInstance(dialInfo:DialInfo) =
            DialDownloadDialogFragment().apply {
                // The key "args_dial_info" must match the one read in onCreate.
                arguments = Bundle().apply {
                    putSerializable("args_dial_info", dialInfo)
                }
            }
    }

    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var flowFitViewModel: FlowFitViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is non-nullable, so the fragment must be created through newInstance with a
        // DialInfo.
        dialInfo = arguments?.getSerializable("args_dial_info") as DialInfo
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {

        viewModelFactory= Injection.provideViewModelFactory(requireActivity().application as LifeFitApplication)

        // Using the application as ViewModelStoreOwner shares one FlowFitViewModel with every
        // caller using the same store and factory, so its LiveData outlives this dialog.
        flowFitViewModel = ViewModelProvider(
            requireActivity().application as LifeFitApplication,
            viewModelFactory as ViewModelProvider.Factory
        ).get(FlowFitViewModel::class.java)

        requireView().findViewById<TextView>(R.id.textView_settips).visibility = View.GONE

        // The first byte of an L2 notification is read as a percent: 0x32 gives progress 50 and
        // the text "50%". Byte.toInt() keeps the sign, so bytes above 0x7F come out negative.
        flowFitViewModel.l2NotifyState.observe(viewLifecycleOwner,{
            val value = it.data.value
            if (value!=null){
                requireView().findViewById<ProgressBar>(R.id.seekBarProgress).progress = value!![0].toInt()
                //设置进度文字
                requireView().findViewById<AppCompatTextView>(R.id.textProgress).text = "${requireView().findViewById<ProgressBar>(R.id.seekBarProgress).progress}%"
            }
        })

        flowFitViewModel.notifyState.observe(viewLifecycleOwner,{
            when (it.type) {
                BleCommandType.CHANG_MTU -> {
                    //获取mtu
                    mMtu = BleDataHelper.parseMtuData(it.data.value)
                    Logger.i("获取mtu成功: ${mMtu}")
                }


                BleCommandType.WIPE_DIAL_DATA -> {

                    Logger.i("收到 擦除大数据 通知数据:")
                    // Restarts the package count after the watch reports the erase.
                    position = 0

                }


                BleCommandType.SET_MORE_DIALS_INDEX -> {
                    Logger.i("设置在线表盘索引指令-响应:${StringUtil.instance.bytesToHexString(it.data.value!!,it.data.value!!.size)}")
                    // Reply to the dial-index command; fit-data notifications are stopped once it
                    // is seen.
                    flowFitViewModel.cancelNotityFitData()
                }
                else -> {}
            }
        })

        requireView().findViewById<AppCompatImageView>(R.id.imageLocalDialClose).setOnClickListener {
            // The icon is INVISIBLE while an upload runs, so taps are ignored until it is shown
            // again.
            if (it.visibility == View.VISIBLE)
            dismissDialog()

        }

        flowFitViewModel.connectionState.observe(viewLifecycleOwner,ConnectionStateObserver<ConnectionState>(this))
    }

    override fun initData() {

        dialInfo?.let { it ->
            //设置名称
            requireView().findViewById<AppCompatTextView>(R.id.textDialName).text = it.des.split("大小").getOrElse(1) { "" }.replace(":","").replace("：","")

            Glide.with(requireContext())
                .load(it.cover)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
                .into(requireView().findViewById<AppCompatImageView>(R.id.imageDial))

            requireView().findViewById<AppCompatTextView>(R.id.btnDownloadDial).setOnClickListener(InitDataClickListener(it,this))
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {

        var isLister = false

        // Returning true consumes the back key; while position is 0, any non-empty package list
        // blocks back.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && ObjectUtils.isNotEmpty(wallpackge)
            && position < wallpackge!!.size ){

            isLister =  true
        }

        return isLister
    }


    /**
     * Runs on the main thread because it touches views and the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadFinsh(watchs: WatchDataUploadFinsh) {
        // Cancel result: stops the upload, shows the error toast, makes the dialog cancelable
        // again and closes it.
        if (watchs.msgType.contentEquals(WatchDataUploadFinsh.MSGTYPE_TUIJIAN_CANCEL)) {
            //取消
            flowFitViewModel.CancleUploadWallParams()
            ToastUtils.showShort(R.string.watch_face_picture_trans_error_msg)
            setCancelable(true);
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setCancelable(true);
            requireView().findViewById<AppCompatImageView>(R.id.imageLocalDialClose).visibility = View.VISIBLE
            dismissDialog()
        } else if (watchs.msgType.contentEquals(WatchDataUploadFinsh.MSGTYPE_TUIJIAN)) {
            //成功
            setCancelable(true);
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setCancelable(true);
            requireView().findViewById<TextView>(R.id.textView_settips).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.textProgress).text = getString(R.string.dial_is_installed)
            // The one-second delay lets the installed text stay visible before the dialog closes.
            handler.postDelayed(Runnable {
                this.dismissDialog()
            }, 1000)
            requireView().findViewById<AppCompatImageView>(R.id.imageLocalDialClose).visibility = View.VISIBLE
            Logger.i("设置在线表盘的 序号 ：${dialInfo!!.code.toInt()}")
            // On IC_BT watches the current dial is queried after a successful install.
            if (BleContants.IC_BT){
                //询问手表当前表盘
                CmdHelper.getNetWorkDialIndex(flowFitViewModel)
            }

        }

    }


    /**
     * Launched in rxLifeScope, so the job is bound to the fragment lifecycle; the second lambda
     * handles any exception from the download or the BLE setup.
     */
    fun downloadAndProgress(fileUrl: String) = rxLifeScope.launch({

        // Prefers the external cache when storage is mounted, otherwise the internal files
        // directory.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            destPath = requireActivity().externalCacheDir!!.absolutePath
        } else {
            destPath = GLFileUtil.getFilesDir(requireContext()).absolutePath
        }

        //设置下载地址
        destPath="$destPath/${System.currentTimeMillis()}.bin"
        // The request path strips Url.baseUrl, so baseUrl + "dial/a.bin" is requested as
        // "dial/a.bin"; await suspends until the file is written, with progress sent to
        // DownloadProgressCallback.
        Logger.e("destPath-->$destPath")

        //开始下载并设置回调
        RxFlowFitHttp
            .get(fileUrl.replace(Url.baseUrl,""))
            .toDownload(destPath, this,DownloadProgressCallback()).await()

        Logger.e("表盘下载完成")

        // Order here: request the MTU, open big-data mode for the file, then build packages and
        // pass them with the dial code to setUploadWallParams.
        if (BleContants.IC_BT){
            //先更新mtu
            flowFitViewModel.sendCommon(BleCmd.instance.getMtuData())

            Logger.i("开启表盘大数据模式-中科蓝讯" + GsonUtils.toJson(BleCmd.instance.openZKLXWallPageData(destPath)))
            flowFitViewModel.sendCommon(BleCmd.instance.openZKLXWallPageData(destPath))

            wallpackge = null
            // Packages are sized with the current mMtu, either 180 or an earlier CHANG_MTU reply,
            // because the reply to the request above is handled later by the observer.
            wallpackge = BleCmd.instance.createZKLXWallpaperPackage(destPath, mMtu)
            flowFitViewModel.setUploadWallParams(wallpackge, dialInfo!!.code.toInt())
            // Hiding the close icon blocks manual dismissal during upload; uploadFinsh shows it
            // again.
            requireView()?.findViewById<AppCompatImageView>(R.id.imageLocalDialClose)?.visibility = View.INVISIBLE
        }else{
            //开启表盘大数据
            Logger.i("开启表盘大数据模式-盛芯威"+GsonUtils.toJson(BleCmd.instance.openWallPageData()))
            flowFitViewModel.sendCommon(BleCmd.instance.openWallPageData())


            wallpackge = null
            // This path builds packages with a fixed size of 180 whatever mMtu holds.
            wallpackge = BleCmd.instance.createWallpaperPackage(destPath, 180)
            flowFitViewModel.setUploadWallParams(wallpackge, dialInfo!!.code.toInt())
            requireView()?.findViewById<AppCompatImageView>(R.id.imageLocalDialClose)?.visibility = View.INVISIBLE
        }

    },{



        it.printStackTrace()
        //请求网络错误
        toast(requireContext(),getString(R.string.label_network_error))
        Logger.e("错误-->${it.localizedMessage ?: ""}",it)

        // requireView throws IllegalStateException once the view is gone, so the UI reset is
        // wrapped to keep a late error from crashing.
        try {
            requireView()?.findViewById<AppCompatImageView>(R.id.imageLocalDialClose)?.visibility = View.VISIBLE
            requireView()?.findViewById<ProgressBar>(R.id.seekBarProgress)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.textProgress).visibility = View.GONE
            requireView()?.visibility = View.VISIBLE
            // Re-enables and shows the download button so the user can retry.
            requireView().findViewById<AppCompatTextView>(R.id.btnDownloadDial).isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.btnDownloadDial).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textView_settips).visibility = View.GONE
        } catch (e:Exception){
            e.printStackTrace()
        }
    })


    fun dismissDialog(){
        // Allowing state loss lets this run from the delayed handler or an event after state is
        // saved.
        dismissAllowingStateLoss()
        flowFitViewModel.cancelNotityL2Data()

        // Clears per-download state so nothing from this dial carries over to the next one.
        dialInfo = null
        position = 0//当前索引
        destPath = ""
        byteArray=null
        miniPackIndex = 0
        if (wallpackge != null && wallpackge == null) {
            emptyList<WallpaperPackage>()
        }
        wallpackge = null
    }

    override fun getLayoutResId(): Int = R.layout.dialog_network_dial_detail

    /**
     * DialViewModel comes from Koin; startObserve stays empty because observers are set in
     * initView.
     */
    override fun initVM():DialViewModel = getViewModel()

    override fun startObserve() {

    }

}
