/*
 * Runs a device firmware upgrade screen: it reads the cached device info, asks the server whether
 * newer firmware exists, and once a download event delivers the file, sends it to the device over
 * Bluetooth. The upload is a state machine driven by the device's replies. actionType records
 * which command went out last, and each reply handed to OTA_Process_doing moves on to the next
 * step: erase, section header, 20-byte packets, section check, upgrade command and final result.
 * SendPacketID, SendSectionID, CRC and SECTION_CRC are shared across these steps, and
 * OTA_Process_init clears them. otaFinsh holds the overall outcome and gates the back key, the
 * upgrade button and the disconnect handler.
 */
package com.garvora.flowfit.ui.firmware

import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.base.model.bean.FirmwareBean
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData0
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_device_upgrade_zklx.*
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File
import java.text.NumberFormat

class DeviceUpgradeActivity  : BaseVMActivity<FirmwareViewModel>() {
    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in initView, but startObserve and every OTA command use it, so initView has to run
     * before either.
     */
    internal lateinit var flowFitViewModel: FlowFitViewModel

    override fun startObserve() {
        mViewModel.firmwareVersionLiveData.observe(
            this,
            Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        val data = it.data
                        if (data != null) {
                            // The upgrade button comes back only while no transfer is running
                            // (otaFinsh 0 or 3), so a late result cannot put it on screen
                            // mid-upload.
                            if (otaFinsh == 0 || otaFinsh == 3) {
                                btnUpgrade_dsp.visibility = View.VISIBLE
                            }
                            textFirmwareUpgrade.visibility = View.GONE
                            // path is the download address later passed to
                            // FirmwareUpgradeDialogFragment.
                            path = data.url
                        }
                    }
                    Status.ERROR -> {
                        Logger.e("失败")
                    }
                    else -> {

                    }
                }
            }
        )

        // Device replies to OTA commands are observed through OtaWriteStateObserver, which is
        // given this activity.
        flowFitViewModel.oTAWriteState.observe(this, OtaWriteStateObserver(this))

        flowFitViewModel.connectionState.observe(
            this,
            Observer {
                when (it.state) {
                    ConnectionState.State.DISCONNECTED -> {
                        ToastUtils.showLong(R.string.label_connect_fail)
                        // A drop during an active transfer marks it failed and clears the
                        // counters, so a retry starts again from the erase step. A drop after
                        // success (otaFinsh 2) only shows the toast.
                        if (otaFinsh == 1) {
                            otaFinsh = 3
                            OTA_Process_init()
                        }
                    }
                    else -> {
                    }
                }
            }
        )
    }

    override fun initView() {
        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)
        // The application acts as the ViewModel store owner here, so this instance is scoped to
        // the application and not to this activity.
        flowFitViewModel = ViewModelProvider(application as LifeFitApplication, viewModelFactory).get(FlowFitViewModel::class.java)

        // Keeps the screen on for the whole upload, which takes many request and reply round
        // trips.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        textTitle.text = getString(R.string.title_device_upgrade)
        imageBack.setOnClickListener {
            // Leaving is refused only while otaFinsh is 1; after success or failure the back arrow
            // closes the screen.
            if (otaFinsh == 1) {
                ToastUtils.showLong(R.string.label_device_upgrade_exit_msg)
            } else {
                finish()
            }
        }
        btnCheckVersion.setOnClickListener(CheckVersionClickListener(this))
        btnUpgrade_dsp.setOnClickListener {
            // Passes the current path and title, which stay empty strings until a version query
            // has succeeded.
            FirmwareUpgradeDialogFragment.newInstance(path, title).show(supportFragmentManager, null)
        }
        Glide.with(this).load(AppPreferences.bluetoothImage).error(R.mipmap.image_fit)
            .into(imageFit)
    }

    /**
     * Read from the "enforce" intent extra. When true, a found update opens the download dialog
     * without a tap.
     */
    private var enforce: Boolean = false
    override fun initData() {
        enforce = intent.getBooleanExtra("enforce", false)
        val deviceBaseInfo0: String? = AppPreferences.baseInfo0
        // No server query is made when no device info was cached.
        if (!StringUtils.isTrimEmpty(deviceBaseInfo0)) {
            val dataBean0 = GsonUtils.fromJson(deviceBaseInfo0, DeviceBaseInfoData0::class.java)
            dealBaseInfo0(dataBean0)
        }
    }

    private fun showFirmwareVersion(baseInfo0: DeviceBaseInfoData0) {
        textFirmwareVersion.text = baseInfo0.firmwareVersion.toString()
    }

    private fun dealBaseInfo0(baseInfo0: DeviceBaseInfoData0?) {
        Log.i(TAG, "连接蓝牙获取的设备基础信息 >>>  ${GsonUtils.toJson(baseInfo0)}")
        baseInfo0?.let {
            showFirmwareVersion(it)
            Logger.i("${it.firmwareVersion}" + "  --> " + "${it.broadcastID}")
            queryFirmwareVersion(version = "${it.firmwareVersion}", broadcastID = "${it.broadcastID}")
        }
    }

    private fun queryFirmwareVersion( version: String,
        broadcastID: String) {
        // The request is tagged with the activity, and NO_CACHE makes every check reach the
        // server.
        OkGo.get<String>(com.garvora.flowfit.base.model.api.Url.baseUrl + "//bracelet/v3/api/firmwareUpgrade.do")
            .tag(this)
            .cacheMode(CacheMode.NO_CACHE)
            .params("version", version)
            .params("broadcastId", broadcastID)
            .params("platform", 1)
            .params("debug", "prod")
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val s = response.body()!!
                    Log.i("get", s)
                    val code: Int = response.code()
                    // Only HTTP 200 is handled; any other code that reaches onSuccess leaves the
                    // screen unchanged.
                    when (code) {
                        200 -> {
                            try {
                                val jsonObject = JSONObject(response.body().orEmpty())
                                // The JSON "code" must also be 200. A missing code defaults to 1,
                                // so such a reply changes nothing.
                                val status = jsonObject.optInt("code", 1)
                                if (status == 200) {
                                    val update = jsonObject.optBoolean("update", false)
                                    if (update) {
                                        // Only the first entry of "data" is used. A missing array
                                        // or required key throws, and the catch below swallows it,
                                        // leaving the screen as it was.
                                        val dataValue = jsonObject.getJSONArray("data").getJSONObject(0)
                                        val id = dataValue.getInt("id")
                                        val firmwareName = dataValue.getString("versionName")
                                        val broadcastId = dataValue.getInt("broadcastId")
                                        val firmwareVersion = dataValue.getString("version")
                                        val url = dataValue.optString("url", "")
                                        val platform = dataValue.optInt("platform", 0)
                                        val des = dataValue.optString("des", "")
                                        val enforce = dataValue.optInt("enforce", 0)
                                        val broadcastID = dataValue.getInt("broadcastId").toString()
                                        val type = dataValue.optString("type", "")
                                        // Fields that the reply does not carry are filled with
                                        // zeros and empty strings.
                                        val firmwareVersionBean = FirmwareBean(
                                            id, firmwareName, broadcastId, firmwareVersion, url,
                                            platform, des, enforce, 0L, "", 0L, "", 0, broadcastID,
                                            type
                                        )

                                        if (otaFinsh == 0 || otaFinsh == 3) {
                                            btnUpgrade_dsp.visibility = View.VISIBLE
                                            btnCheckVersion.visibility = View.GONE
                                        }
                                        btnUpgrade_dsp.text = StringUtils.getString(R.string.btn_firmware_upgrade,firmwareVersionBean.name)
                                        textFirmwareUpgrade.visibility = View.GONE
                                        path = firmwareVersionBean.url
                                        title = firmwareVersionBean.name.toString()
                                        progressRing.setRotation(false)
                                        // callOnClick runs the button's listener, opening the
                                        // download dialog as if the user had tapped it.
                                        if (this@DeviceUpgradeActivity.enforce) btnUpgrade_dsp.callOnClick()
                                    } else {
                                        // "update" false or absent shows the disabled
                                        // no-new-version text and brings the check button back.
                                        textFirmwareUpgrade.visibility = View.VISIBLE
                                        btnUpgrade_dsp.visibility = View.GONE
                                        btnCheckVersion.visibility = View.VISIBLE
                                        textFirmwareUpgrade.background =ContextCompat.getDrawable(this@DeviceUpgradeActivity, R.drawable.thumb_transparent)
                                        textFirmwareUpgrade.isEnabled = false
                                        textFirmwareUpgrade.text = getString(R.string.check_version_no_new)
                                        progressRing.setRotation(false)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    response?.body()?.let { Logger.e(it) }
                    // The network-error toast is shown on every error, whether or not a body came
                    // back.
                    ToastUtils.showLong(R.string.label_network_error)

                }

            })
    }

    private var path: String = ""
    private var title: String = ""
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // The event bean is read as the local path of the downloaded image.
        if ("donwload_finsh" == event.type) {
            val file = event.bean.toString()
            // With BleContants.IC_BT set, the whole image goes to setOtaFileData and the section
            // protocol below is not started; otherwise startOTA runs it from this activity.
            if (BleContants.IC_BT) {
                flowFitViewModel.setOtaFileData(File(file).readBytes())
            } else {
                startOTA(file)
            }
            btnUpgrade_dsp.visibility = View.GONE
            layout_upgrade_info.visibility = View.VISIBLE
            txt_progress_tips.text = getString(R.string.label_device_upgrade_start)
            progressBar.progress = 0
        }
    }

    private fun startOTA(
        filePath: String = ""
    ) {
        // The whole file is loaded into memory, and ReadData keeps it for the entire transfer.
        val filedatas: ByteArray? = File(filePath).readBytes()
        Log.i(TAG, "读取到的文件大小：${filedatas!!.size}")

        oat_start_time = System.currentTimeMillis()
        OTA_Process_Start(filedatas)
        // otaFinsh becomes 1 only after the erase command is sent. From then on, the back key and
        // the disconnect handler treat the upgrade as running.
        otaFinsh = 1
    }

    var oat_start_time: Long = 0
    private var oat_end_time: Long = 0
    /**
     * Running 16-bit sum of every image byte, sent with the final upgrade command.
     */
    var CRC = 0x0
    var Xor: Byte = 0
    private var ReadData: ByteArray? =
        null

    var otaFinsh = 0 // OTA 状态：0 未开始，1 进行中，2 成功，3 失败
    val CMD_FW_WRITE_START = 0x14.toByte() // SEND
    internal val TAG = "OTA"
    val CMD_FW_ERASE = 0x16.toByte() // SEND
    val CMD_FW_WRITE = 0x17.toByte() // SEND
    val CMD_FW_UPGRADE = 0x18.toByte()// SEND
    private val CMD_FW_UPGRADEV20 = 0x15.toByte()

    val CMD4K_FW_ERASE = 0x11.toByte()// SEND
    val CMD4K_FW_WRITE = 0x12.toByte()// SEND
    val CMD4K_FW_UPGRADE = 0x13.toByte()// SEND

    val ERR_COMMAND_SUCCESS = 0x00.toByte()
    val ERR_COMMAND_FAILED = 0x01.toByte()
    private val EVT_COMMAND_COMPLETE = 0x0E.toByte()

    private val ACTIONTYPE_CMD_FW_WRITE_START = 0x01.toByte()
    private val ACTIONTYPE_CMD_FW_WRITE_END = 0x02.toByte()
    val ACTIONTYPE_CMD_FW_ERASE = 0x03.toByte()
    val ACTIONTYPE_CMD_FW_WRITE = 0x04.toByte()
    private val ACTIONTYPE_CMD_FW_UPGRADE = 0x05.toByte()
    private val ACTIONTYPE_CMD_FW_FINISH = 0x09.toByte()
    internal var SendPacketAllNum: Int = 0 // 总的数据包数量
    internal var SendPacketID: Int = 0

    /*公共的常量*/
    val MAX_TRANS_COUNT_V30 = 20
    /**
     * 5120-byte sections. Divided by the 20-byte packet size, this gives 256 packets per section.
     */
    val MAX_TRANS_SECTIONALL_COUNT = 5 * 1024

    private val MAX_TRANS_SECTIONALL_PACKET_COUNT = MAX_TRANS_SECTIONALL_COUNT / MAX_TRANS_COUNT_V30

    private fun OTA_Process_Start(filedatas: ByteArray?) {
        ReadData = filedatas
        // CRC is added to rather than assigned, so it relies on OTA_Process_init having zeroed it.
        // Example: bytes 0xFF, 0x02 give 255 + 2 = 257 (0x0101), and the mask after each add keeps
        // the sum within 0..65535.
        for (i in 0 until ReadData!!.size) {
            val temp = 0x00ff and ReadData!![i].toInt() // 转换为无符号
            CRC += temp
            CRC = 0x0000ffff and CRC
        }
        Log.i(TAG, "OTA_Process_Start CRC ==>$CRC")
        OTA_Erase_Flash()
    }

    private var MAX_TRANS_SECTIONALL_SIZE = 0
    private var SendSectionID: Int = 0
    var SECTION_CRC: Int = 0
    private var spinner_doingfun_sel: Boolean = false
    // 擦除数据
    private fun OTA_Erase_Flash() {
        // Tells OTA_Process_doing that the next reply answers the erase.
        actionType = ACTIONTYPE_CMD_FW_ERASE.toInt() // 0x03为擦除

        val sendBuffer = ByteArray(2)
        sendBuffer[0] = CMD_FW_ERASE // 发送擦除指令，指令为 0X16
        sendBuffer[1] = 0 // 发送字节数据 0x00

        Log.i("SYD_OTA", "OTA_Erase_Flash Start")
        // Command frames are sent with 2 as the second argument, and data packets with 1.
        flowFitViewModel.sendOTAData(sendBuffer, 2)
    }

    /**
     * Holds one of the ACTIONTYPE_ values, or 0 when idle.
     */
    internal var actionType = 0x00
    /**
     * Dispatches on the last command sent; each branch sends the next frame and sets the next
     * actionType. A reply arriving while actionType is 0 (after the last packet or a reset)
     * matches no branch and only updates oat_end_time.
     */
    internal fun OTA_Process_doing(flag: Int, rspData: ByteArray) {// 处理协议返回的数据

        if (actionType == ACTIONTYPE_CMD_FW_ERASE.toInt()) {
            Log.i(TAG, "ACTIONTYPE_CMD_FW_ERASE")
            ToastUtils.showLong(R.string.label_device_upgrade_start)
            // Writing starts 3.5 s after the erase reply, and only if the image is still loaded (a
            // disconnect reset clears it) and the activity is not closing.
            Handler().postDelayed(
                { if (ReadData != null && !isFinishing) OTA_Write_Flash_Start_V30(rspData) },
                3500
            )
        } else if (actionType == ACTIONTYPE_CMD_FW_WRITE_START.toInt()) {
            Log.i(TAG, "ACTIONTYPE_CMD_FW_WRITE_START")
            // flag is the device's result for the previous frame; only ERR_COMMAND_SUCCESS lets
            // the transfer continue.
            OTA_Write_Section_All_Flash(flag)

        } else if (actionType == ACTIONTYPE_CMD_FW_WRITE_END.toInt()) {
            Log.i(TAG, "ACTIONTYPE_CMD_FW_WRITE_END")
            // Reached at a section boundary: checks the finished section's checksum and sends the
            // next section header.
            OTA_Write_Flash_Continue_V30(rspData)
        } else if (actionType == ACTIONTYPE_CMD_FW_UPGRADE.toInt()) {
            Log.i(TAG, "ACTIONTYPE_CMD_FW_UPGRADE")
            // Reached after the reply to the last data packet; sends the total size and
            // whole-image CRC.
            OTA_Upgrade_Flash_V30(ReadData!!.size, CRC)
        } else if (actionType == ACTIONTYPE_CMD_FW_FINISH.toInt()) {
            Log.i(TAG, "ACTIONTYPE_CMD_FW_FINISH")

            // Failure only when byte 0 is EVT_COMMAND_COMPLETE (0x0E) and byte 3 is
            // ERR_COMMAND_FAILED. Any other reply counts as success. The reply must hold at least
            // 4 bytes.
            val Flag =
                ((0x000000ff and rspData[0].toInt() == EVT_COMMAND_COMPLETE.toInt()) and (0x000000ff and rspData[3].toInt() == ERR_COMMAND_FAILED.toInt()))
            if (Flag) {
                val title = getString(R.string.label_device_upgrade_faild)
                ShowStatus(title, "", -1)
                ToastUtils.showLong(R.string.label_device_upgrade_faild)

                btnUpgrade_dsp.visibility = View.VISIBLE
                layout_upgrade_info.visibility = View.GONE
                txt_progress_tips.text = ""
                progressBar.progress = 0
                otaFinsh = 3
            } else {
                btnUpgrade_dsp.visibility = View.GONE
                layout_upgrade_info.visibility = View.VISIBLE
                val s = getString(R.string.label_device_upgrade_success)
                ShowStatus(s, "", 100)
                ShowVibrator()
                // otaFinsh becomes 2 before disConnect, so the disconnect observer's reset branch,
                // which needs 1, does not run.
                otaFinsh = 2
                flowFitViewModel.disConnect()
                handler.postDelayed({
                    ToastUtils.showLong(R.string.tip_ota_ok_finsh)
                    finish()
                }, 2000)
            }
            // Runs after both outcomes, so any later attempt starts with zeroed counters and CRC.
            OTA_Process_init() // reset all val
        }
        oat_end_time = System.currentTimeMillis()
    }

    fun OTA_Write_Flash_Start_V30(rspData: ByteArray?) {
        Log.i(TAG, "擦除数据结束 开始写入数据")
        // Rounds up. Example: 12000 bytes gives 600 packets, and 12001 gives 601.
        SendPacketAllNum = ReadData!!.size / MAX_TRANS_COUNT_V30
        if (ReadData!!.size % MAX_TRANS_COUNT_V30 != 0) {
            SendPacketAllNum++
        }
        // Sends the header of section 0. SendSectionID 0 skips the checksum check, and the
        // progress shown is 0% because no packet has gone yet.
        OTA_Write_Flash_Continue_V30(rspData)
        val nt = NumberFormat.getInstance()
        nt.maximumFractionDigits = 2
        ShowStatus(
            "请勿中断，OTA进行中 ...",
            nt.format(
                (SendPacketID.toFloat() / SendPacketAllNum * 100).toDouble()
            ) + "%",
            (100 * (SendPacketID.toFloat() / SendPacketAllNum)).toInt()
        )
    }

    /**
     * Example frame: a size of 70000 (0x00011170) becomes bytes 0x70, 0x11, 0x01, 0x00. After that
     * come the low and high bytes of the CRC.
     */
    fun OTA_Upgrade_Flash_V30(filesize: Int, CRC_V30: Int) {
        Log.i(TAG, "OTA_Upgrade_Flash CRC_V30:" + CRC_V30 + "Size" + filesize)
        val data = ByteArray(8)
        data[0] = CMD_FW_UPGRADEV20
        data[1] = 0x04

        data[2] = (filesize and 0xFF).toByte()
        data[3] = (filesize shr 8 and 0xff).toByte()

        data[4] = (filesize shr 16 and 0xff).toByte()
        data[5] = (filesize shr 24 and 0xff).toByte()

        data[6] = (CRC_V30 and 0xff).toByte() // CRC
        data[7] = (CRC_V30 shr 8 and 0xff).toByte() // CRC

        // The device's reply to this frame is the final result handled by the FINISH branch.
        actionType = ACTIONTYPE_CMD_FW_FINISH.toInt()
        spinner_doingfun_sel = false
        flowFitViewModel.sendOTAData(data, 2)
    }

    fun OTA_Write_Flash_Continue_V30(rspData: ByteArray?) {
        Log.i(TAG, "OTA_Write_Flash_Continue")
        actionType = ACTIONTYPE_CMD_FW_WRITE_START.toInt()
        // From the second call on, a section has been written, and reply bytes 6 and 7 hold the
        // device's checksum for it, low byte first.
        if (SendSectionID != 0 && rspData != null) {
            val CRC_L = rspData[6]
            val CRC_H = rspData[7].toInt() shl 8
            val DeviceGetCRC = (0xff and CRC_L.toInt() or (0xff00 and CRC_H)).toInt()

            // Both sides are masked to 16 bits because SECTION_CRC can exceed 65535 (5120 × 255).
            // On a mismatch, SendSectionID steps back and SendPacketID rewinds to that section's
            // first packet, so the same section is summed and sent again.
            if (DeviceGetCRC and 0x0000ffff != 0x0000ffff and SECTION_CRC) {
                Log.i(
                    "SYD_OTA",
                    "SECTION resend:$SendSectionID check device:$DeviceGetCRC check app:$SECTION_CRC" + "数据包长度:" + rspData.size
                )
                SendSectionID--
                SendPacketID = SendSectionID * MAX_TRANS_SECTIONALL_PACKET_COUNT
            }
        }

        // Example with 12000 bytes (600 packets): sections 0 and 1 take 5120 bytes each, since 600
        // and 344 packets remain. Section 2 has 88 left, so it takes 12000 % 5120 = 1760.
        if (SendPacketAllNum - SendPacketID >= MAX_TRANS_SECTIONALL_PACKET_COUNT) {
            MAX_TRANS_SECTIONALL_SIZE = MAX_TRANS_SECTIONALL_COUNT
        } else { // 剩多少 发多少
            MAX_TRANS_SECTIONALL_SIZE =
                    SECTION_CRC.let { ReadData!!.size.rem(MAX_TRANS_SECTIONALL_COUNT) }
        }
        // Recomputed for the section about to go out; the old value was needed only for the check
        // above.
        SECTION_CRC = 0
        run {
            var i = 0
            while (i < MAX_TRANS_SECTIONALL_SIZE) {
                SECTION_CRC += 0x00ff and
                        ReadData!![SendSectionID * MAX_TRANS_SECTIONALL_COUNT + i].toInt()
                i++
            }
        }
        Log.i(TAG, "SECTION_CRC ==>$SECTION_CRC")
        // The header goes before the data. Its reply, with actionType WRITE_START, triggers the
        // first packet of the section.
        OTA_Write_Flash_section_start(SECTION_CRC, MAX_TRANS_SECTIONALL_SIZE, SendSectionID)
        // Incremented after the header, so at the next boundary SendSectionID is one past the
        // section just written, which is why the mismatch path decrements it.
        SendSectionID++
        spinner_doingfun_sel = false
    }

    /*
	 * WRITE start
	 */
    private fun OTA_Write_Flash_section_start(check: Int, size: Int, SendSectionID: Int) {// 扇区
        // 10-byte frame: 0x14 and 0x13, then the start address as 4 bytes, the length as 2 bytes
        // and the checksum's low 16 bits as 2 bytes, each low byte first. Example: section 2 has
        // address 10240 (0x2800), giving 0x00, 0x28, 0x00, 0x00, and length 1760 (0x06E0), giving
        // 0xE0, 0x06.
        val data = ByteArray(10)

        val sendBufferAddress = SendSectionID * MAX_TRANS_SECTIONALL_COUNT
        var sendBufferlengtht = MAX_TRANS_SECTIONALL_COUNT
        data[0] = CMD_FW_WRITE_START // 写flash
        data[1] = 0x13

        data[2] = (0xff and sendBufferAddress).toByte() // 起始地址
        data[3] = (0xff00 and sendBufferAddress shr 8).toByte()

        data[4] = (0xff0000 and sendBufferAddress shr 16).toByte()
        data[5] = (-0x1000000 and sendBufferAddress shr 24).toByte()
        sendBufferlengtht = size
        data[6] = (0xff and sendBufferlengtht).toByte() // 总长度
        data[7] = (0xff00 and sendBufferlengtht shr 8).toByte()

        data[8] = (0xff and check).toByte() // 校验值
        data[9] = (0xff00 and check shr 8).toByte()

        Log.e(
            TAG,
            "OTA_Write_Flash_section_start: 当前发送第几个包 " + this.SendSectionID + "" + "  " + SendPacketAllNum
        )
        flowFitViewModel.sendOTAData(data, 2)

    }

    /**
     * Clears all transfer state but leaves otaFinsh, so the outcome survives the reset.
     */
    private fun OTA_Process_init() { // 常用变量 初始化
        SendPacketID = 0
        SendPacketAllNum = 0
        CRC = 0x0
        ReadData = null
        actionType = 0x00

        SendSectionID = 0
        SECTION_CRC = 0x0

        MAX_TRANS_SECTIONALL_SIZE = 0
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false while the transfer runs swallows the back key; otherwise the default
        // handling applies.
        return if (keyCode == KeyEvent.KEYCODE_BACK && otaFinsh == 1) {
            ToastUtils.showLong(R.string.label_device_upgrade_exit_msg)
            false
        } else super.onKeyUp(keyCode, event)
    }

    private fun OTA_Write_Section_All_Flash(flag: Int) {

        val sendStartIndex = MAX_TRANS_COUNT_V30 * SendPacketID
        val sendBuffer = ByteArray(MAX_TRANS_COUNT_V30)

        Log.i(TAG, "SendPacketID:" + SendPacketID +
                " SendPacketAllNum : " + SendPacketAllNum + "  SendPacketID " + SendPacketID +
                "  MAX_TRANS_SECTIONALL_PACKET_COUNT:" + MAX_TRANS_SECTIONALL_PACKET_COUNT)

        if (flag == ERR_COMMAND_SUCCESS.toInt()) {
            if (SendPacketID == SendPacketAllNum) {
                // Every packet has been sent. actionType 0 makes any further reply a no-op.
                actionType = 0x00
            } else {

                // The last packet copies only the remaining bytes, and the rest of the 20-byte
                // buffer stays zero. Example: for 12010 bytes, packet 600 carries 10 bytes, and
                // UPGRADE makes the next reply send the upgrade command.
                if (SendPacketID == SendPacketAllNum - 1) {
                    System.arraycopy(ReadData!!, sendStartIndex, sendBuffer, 0,
                        ReadData!!.size - sendStartIndex)
                    actionType = ACTIONTYPE_CMD_FW_UPGRADE.toInt()
                } else {
                    System.arraycopy(
                        ReadData!!, sendStartIndex, sendBuffer, 0,
                        MAX_TRANS_COUNT_V30
                    )
                }
                OTA_Write_Secton_Flash(sendBuffer)
                SendPacketID++
            }
            // After every 256th packet except the last, WRITE_END routes the next reply to the
            // section check and the next header. The != test keeps the last packet's UPGRADE state
            // from being overwritten.
            if (SendPacketID % MAX_TRANS_SECTIONALL_PACKET_COUNT == 0 && SendPacketID != SendPacketAllNum) {
                actionType = ACTIONTYPE_CMD_FW_WRITE_END.toInt()
                Log.i(
                    TAG,
                    "写完256 个包 应该去读一次 Section:" + (SendPacketID / MAX_TRANS_SECTIONALL_PACKET_COUNT).toString()
                )
                spinner_doingfun_sel = true
            }
            val nt = NumberFormat.getInstance()
            nt.maximumFractionDigits = 2

            // Example: 128 of 600 packets shows "21.33%" and sets the bar to 21.
            ShowStatus(
                "请勿中断，OTA进行中 ...",
                nt.format(
                    (SendPacketID.toFloat() / SendPacketAllNum * 100).toDouble()
                ) + "%",
                (100 * (SendPacketID.toFloat() / SendPacketAllNum)).toInt()
            )
        } else {
            // Any non-success flag aborts the whole transfer, clears its state and shows the
            // upgrade button again.
            ShowStatus("OTA更新失败,请重试", "", -1)
            btnUpgrade_dsp.visibility = View.VISIBLE
            otaFinsh = 3
            OTA_Process_init()
        }
    }

    /**
     * result is appended to msg only when non-empty. A process of -1 leaves the bar and the prompt
     * untouched.
     */
    private fun ShowStatus(msg: String?, result: String?, process: Int) {
        if (!StringUtils.isEmpty(msg))
            txt_progress_tips.text = msg

        if (!StringUtils.isEmpty(result))
            txt_progress_tips.text = msg + result

        if (process != -1) {
            progressBar.progress = process
            textFirmwareUpgrade.visibility = View.VISIBLE
            textFirmwareUpgrade.text = getString(R.string.ota_upgrade_prompt)
        }
    }

    fun OTA_Write_Secton_Flash(data: ByteArray?) {
        if (null == data) return
        flowFitViewModel.sendOTAData(data, 1)
    }

    fun ShowVibrator() {
        val OftenUse = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Pattern values alternate off and on starting with a wait: wait 1 s, vibrate 1 s, wait 2
        // s, vibrate 0.1 s. A repeat index of -1 plays it once.
        val pattern = longArrayOf(1000, 1000, 2000, 100)   // 停止 开启 停止 开启
        OftenUse.vibrate(pattern, -1)
    }

    /**
     * The FirmwareViewModel is supplied by Koin's getViewModel, unlike FlowFitViewModel.
     */
    override fun initVM(): FirmwareViewModel = getViewModel()

    override fun getLayoutResId(): Int {
        return R.layout.activity_device_upgrade_zklx
    }
}
