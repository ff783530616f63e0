/*
 * Runs a device firmware upgrade screen: it reads the device version from stored base info, asks
 * the server whether newer firmware exists, and streams a downloaded file to the device over
 * Bluetooth. Data flows from startObserve into parseFarmer, then queryFirmwareVersion, which fills
 * dspPath and reveals the upgrade button. A "donwload_finsh" MessageEvent then delivers the file
 * path, and its bytes go to FlowFitViewModel.setOtaFileData. The otaFinsh field is shared state: 1
 * blocks leaving the screen, 3 marks a disconnect, and only 0 or 3 let a server reply show the
 * upgrade button.
 */
package com.garvora.flowfit.ui.firmware

import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.base.model.bean.FirmwareBean
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.ui.widget.ProgressRingView
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.OTAWriterOperationUtils
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData0
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger
import java.util.Locale
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

/**
 * desc： 设备升级 中科蓝讯
 *
 */
class DeviceUpgradeZKLXActiviy : BaseVMActivity<FirmwareViewModel>(),
    EasyPermissions.PermissionCallbacks {

    companion object {

        /**
         * Log tag used by dealBaseInfo0.
         */
        private const val TAG = "中科蓝汛"

        /**
         * Request code handed to EasyPermissions; the permission callbacks receive it back.
         */
        private const val REQUEST_EXTERNAL_STORAGE = 1007
    }

    private var viewModelFactory: ViewModelFactory? = null
    /**
     * Upgrade state: 0 idle, 1 blocks the back button and back key, 3 set on Bluetooth disconnect.
     */
    var otaFinsh = 0
    /**
     * Firmware URL from the server reply; it is set only when an update is offered.
     */
    var dspPath = ""
    /**
     * Set by the first "donwload_finsh" event, so later download events in this activity are
     * ignored.
     */
    var isDownLoad = false
    private var dspTitle = ""
    /**
     * Dotted version sent to the server; it stays "1.0.0" when no stored base info exists.
     */
    private var versionCode = "1.0.0"

    private var countUpdate: Int = 0
    /**
     * Read from the "enforce" intent extra; when true, the version check and the upgrade button
     * are clicked automatically.
     */
    private var enforce = false

    var flowFitViewModel: FlowFitViewModel? = null
    /**
     * Local path of the downloaded firmware, taken from the download event's bean.
     */
    var filePath: String? = null


    override fun getLayoutResId(): Int {
        return R.layout.activity_device_upgrade_zklx
    }

    override fun initView() {
        viewModelFactory = Injection.provideViewModelFactory(application)
        // The provider is owned by the application, so this view model is shared beyond this
        // activity's lifetime.
        flowFitViewModel = ViewModelProvider(
            this.application as LifeFitApplication,
            viewModelFactory!! as ViewModelProvider.Factory
        ).get(FlowFitViewModel::class.java)
        countUpdate = 0
        woperation = OTAWriterOperationUtils()
        verifyStoragePermissions()
        enforce = intent.getBooleanExtra("enforce", false)

        // Stays hidden until a server reply reports an available update.
        findViewById<AppCompatTextView>(R.id.btnUpgrade_dsp).visibility = View.GONE

        // Shows the stored device image, or image_fit if loading fails.
        Glide.with(this).load(AppPreferences.bluetoothImage)
            .error(R.mipmap.image_fit)
            .into(findViewById<AppCompatImageView>(R.id.imageFit))

    }

    override fun initData() {
        otaFinsh = 0
        // Keeps the screen on while this screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        findViewById<TextView>(com.garvora.lifefit.R.id.textTitle).text =
            getString(R.string.title_device_upgrade)
        // While otaFinsh is 1, the back button only shows a toast instead of finishing.
        findViewById<View>(com.garvora.lifefit.R.id.imageBack).setOnClickListener {
            if (otaFinsh == 1) {
                ToastUtils.showLong(R.string.label_device_upgrade_exit_msg)
                return@setOnClickListener
            }
            finish()
        }

        findViewById<AppCompatTextView>(R.id.btnCheckVersion).setOnClickListener(
            CheckVersionClickListener(
                this
            )
        )

        findViewById<AppCompatTextView>(R.id.btnUpgrade_dsp).setOnClickListener(
            DownloadClickListener(
                this
            )
        )
        if (enforce) {
            findViewById<AppCompatTextView>(R.id.btnCheckVersion).callOnClick()
        }
    }

    /**
     * Returning true consumes the back key while otaFinsh is 1, so the screen stays open.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // 监听4: 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && otaFinsh == 1) {
            ToastUtils.showLong(R.string.label_device_upgrade_exit_msg)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }


    private fun dealBaseInfo0(baseInfo: DeviceBaseInfoData0?) {
        Log.i(TAG, "连接蓝牙获取的设备基础信息 >>>  ${GsonUtils.toJson(baseInfo)}")
        // Joins three version parts, e.g. firmwareVersion 2, cm3Ver 5, dspVer 1 give "2.5.1".
        versionCode =
            "${baseInfo!!.firmwareVersion}.${baseInfo.cm3Ver}.${baseInfo.dspVer}"

        findViewById<AppCompatTextView>(R.id.textFirmwareVersion).text = versionCode

    }

    override fun startObserve() {

        // Only DISCONNECTED is handled; other connection states leave the screen unchanged.
        flowFitViewModel?.connectionState?.observe(this) {
            when (it.state) {
                ConnectionState.State.DISCONNECTED -> {

                    otaFinsh = 3
                    findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                    findViewById<TextView>(R.id.txt_progress_tips).text =
                        StringUtils.getString(R.string.label_dis_connected)
                }
                else -> {

                }
            }

        }

        // Upgrade progress notifications from the device are handled by FirmwareProgressObserver
        // with this activity.
        flowFitViewModel!!.oTABTNotityState.observe(this, FirmwareProgressObserver(this))

        // Runs after the observers are registered, so the version query starts once they are in
        // place.
        parseFarmer()

    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Only the first completed download starts sending; other events reset otaFinsh to 0
        // unless an upgrade is in progress (state 1).
        if (event.type == "donwload_finsh" && !isDownLoad) {
            isDownLoad = true//防止重复调用
            Logger.i(GsonUtils.toJson(event))
            filePath = event.bean.toString().trim()
            Logger.i(filePath.toString())
            // The file is read and handed to the view model on a worker thread, keeping file I/O
            // off the main thread.
            Thread{
                //发送升级数据到固件
                flowFitViewModel!!.setOtaFileData(
                    FileIOUtils.readFile2BytesByStream(
                        filePath
                    )
                )
            }.start()

            //更新界面
            findViewById<AppCompatTextView>(R.id.btnUpgrade_dsp).visibility = View.GONE
            // Swaps the upgrade button for the progress panel and resets the bar to 0.
            findViewById<LinearLayout>(R.id.layout_upgrade_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_progress_tips).text =
                getString(R.string.label_device_upgrade_start)
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.progress = 0

        } else if (otaFinsh != 1) {

            otaFinsh = 0

        }
    }


    private var woperation: OTAWriterOperationUtils? = null

    fun parseFarmer() {

        val baseInfo = AppPreferences.baseInfo0!!
        Logger.i(baseInfo)
        var versionBaseInfo: DeviceBaseInfoData0? = null
        // Blank stored info skips parsing, so versionCode keeps its current value.
        if (!StringUtils.isTrimEmpty(baseInfo)) {
            versionBaseInfo = GsonUtils.fromJson(baseInfo, DeviceBaseInfoData0::class.java)
            dealBaseInfo0(versionBaseInfo)
        }

        queryFirmwareVersion(
            versionCode,
            "${versionBaseInfo?.broadcastID}",
            "BT"
        )
    }

    private fun queryFirmwareVersion(
        versionCode: String,
        broadcastID: String,
        type: String
    ) {
        // The body is read in onSuccess on the callback; an HTTP status other than 200 is ignored
        // without any screen change.
        OkGo.get<String>(com.garvora.flowfit.base.model.api.Url.baseUrl + "//bracelet/v3/api/firmwareUpgrade.do")
            .tag(this)
            .cacheMode(CacheMode.NO_CACHE)
            .params("version", versionCode)
            .params("broadcastId", broadcastID)
            .params("firmwareType", type)
            .params("platform", 1)
            .params("debug", "prod")

            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String?>) {
                    if (response.code() != 200) return
                    Logger.i("get ${response.body()}")
                    // If the body is not valid JSON, json stays empty, optInt returns the default
                    // 1, and the "no new version" branch runs.
                    var json = JSONObject()
                    try {
                        json = JSONObject(response.body())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // 获取基本信息，并进行判断是否需要更多信息
                    if (json.optInt("code", 1) == 200) {
                        try {
                            if (json.optBoolean("update", false)) {
                                //需要更新固件
                                val firmwareListObj =
                                    json.getJSONArray("data").getJSONObject(0)
                                val name = firmwareListObj.getString("versionName")
                                val id = firmwareListObj.getInt("id")
                                val broadcastIdValue = firmwareListObj.getInt("broadcastId")
                                val platform = firmwareListObj.optInt("platform", 0)
                                val versionCode = firmwareListObj.getString("version")
                                val urlFurmFirmware = firmwareListObj.optString("url", "")
                                val des = firmwareListObj.optString("des", "")
                                val createTime: Long = 0
                                val md5 = ""
                                val path = ""
                                val enforce = firmwareListObj.optInt("enforce", 0)
                                val broadcastId = firmwareListObj.getInt("broadcastId").toString()
                                val firmwareType =
                                    firmwareListObj.optString("type", "")
                                val firmwareParam = FirmwareBean(
                                    id,
                                    name,
                                    broadcastIdValue,
                                    versionCode,
                                    urlFurmFirmware,
                                    platform,
                                    des,
                                    enforce,
                                    createTime,
                                    md5,
                                    createTime,
                                    path,
                                    0,
                                    broadcastId,
                                    firmwareType
                                )
                                // The upgrade button appears only when idle or after a disconnect,
                                // never while state 1 is active.
                                if (otaFinsh == 0 || otaFinsh == 3) {
                                    findViewById<AppCompatTextView>(R.id.btnUpgrade_dsp).visibility =
                                        View.VISIBLE
                                    findViewById<AppCompatTextView>(R.id.btnCheckVersion).visibility =
                                        View.GONE
                                    // Requests a 512-byte MTU before the transfer begins.
                                    flowFitViewModel?.setMtu(512)
                                    // The label gets the query's type argument in upper case, "BT"
                                    // as called from parseFarmer.
                                    findViewById<AppCompatTextView>(R.id.btnUpgrade_dsp).text =
                                        StringUtils.getString(
                                            R.string.btn_firmware_upgrade,
                                            type.uppercase(Locale.getDefault())
                                        )

                                    dspPath = firmwareParam.url.toString()
                                    Logger.i(dspPath)
                                    dspTitle = firmwareParam.name.toString()
                                    findViewById<ProgressRingView>(R.id.progressRing).setRotation(
                                        false
                                    )

                                    // Checks the activity's intent flag, not the server's
                                    // "enforce" value, which is shadowed by the local val and only
                                    // stored in the bean.
                                    if (this@DeviceUpgradeZKLXActiviy.enforce) {
                                        findViewById<AppCompatTextView>(R.id.btnUpgrade_dsp).callOnClick()
                                    }
                                }
                            } else {
                                //无需更新固件
                                findViewById<AppCompatTextView>(R.id.textFirmwareUpgrade).visibility =
                                    View.VISIBLE
                                findViewById<AppCompatTextView>(R.id.btnUpgrade_dsp).visibility =
                                    View.GONE
                                findViewById<AppCompatTextView>(R.id.btnCheckVersion).visibility =
                                    View.VISIBLE
                                findViewById<AppCompatTextView>(R.id.textFirmwareUpgrade).text =
                                    getString(R.string.check_version_no_new)
                                findViewById<ProgressRingView>(R.id.progressRing).setRotation(false)
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        // A JSON code other than 200 is treated the same as "no update": it shows
                        // the no-new-version text and re-enables the check button.
                        findViewById<AppCompatTextView>(R.id.textFirmwareUpgrade).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.btnUpgrade_dsp).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.btnCheckVersion).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.textFirmwareUpgrade).text =
                            getString(R.string.check_version_no_new)
                        findViewById<ProgressRingView>(R.id.progressRing).setRotation(false)
                    }

                }
            })
    }

    /**
     * Builds the screen view model directly from fresh repositories.
     */
    override fun initVM(): FirmwareViewModel {
        return FirmwareViewModel(
            DeviceInfoRepository(),
            FirmwareRepository()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        otaFinsh = 0
        // The shared view model's OTA manager is released when this screen is destroyed.
        flowFitViewModel?.getBleBtOtaMannger()?.release()
    }


    fun verifyStoragePermissions() {
        // On API 33 and above it asks for media read permissions; below that, for external storage
        // read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EasyPermissions.requestPermissions(
                this,
                "",
                REQUEST_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_AUDIO,
            )
        } else {
            EasyPermissions.requestPermissions(
                this,
                "",
                REQUEST_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwards results to EasyPermissions, which calls the two callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Both callbacks are empty, so granting or denying does not change the upgrade flow.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

}
