package com.garvora.flowfitsdk.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.garvora.flowfitsdk.BaseApplication
import com.garvora.flowfitsdk.ble.control.FreqChipManager
import com.garvora.flowfitsdk.ble.control.btota.BTBleOtaManager
import com.garvora.flowfitsdk.ble.data.BTOTAData
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import com.garvora.flowfitsdk.ble.data.FRKOTAData
import com.garvora.flowfitsdk.ble.data.WatchDataUploadFinsh
import com.garvora.flowfitsdk.callback.FlowUpNotifyCallback
import com.garvora.flowfitsdk.callback.FlowUpWriteCallback
import com.garvora.flowfitsdk.entity.WallpaperPackage
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.WallpaperSendDataUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.ConnectionPriorityRequest
import no.nordicsemi.android.ble.PhyRequest
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import no.nordicsemi.android.ble.observer.ConnectionObserver
import no.nordicsemi.android.log.ILogSession
import no.nordicsemi.android.log.LogContract
import no.nordicsemi.android.log.Logger
import org.greenrobot.eventbus.EventBus
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * 手表的低功耗蓝牙连接：发现手表服务，打开通知，写入指令，把手表的数据交给回调
 */
@Suppress("EXPOSED_SUPER_CLASS")
class FlowFitManager(context: Context) : BleManager(context) {

    companion object {
        /** 手表服务（扫描过滤用的同一个 UUID） */
        val SERVICE_UUID: UUID = UUID.fromString("8F400001-CFB4-14A3-F1BA-F61F35CDDBAF")
        /** 指令写入 */
        val WRITE_UUID: UUID = UUID.fromString("8F400002-CFB4-14A3-F1BA-F61F35CDDBAF")
        /** 指令应答与手表上报 */
        val NOTIFY_UUID: UUID = UUID.fromString("8F400003-CFB4-14A3-F1BA-F61F35CDDBAF")
        /** 表盘大数据写入 / 应答 */
        val L2_WRITE_UUID: UUID = UUID.fromString("8F400004-CFB4-14A3-F1BA-F61F35CDDBAF")
        val L2_NOTIFY_UUID: UUID = UUID.fromString("8F400005-CFB4-14A3-F1BA-F61F35CDDBAF")
        /** 固件 OTA 读写 */
        val OTA_UUID: UUID = UUID.fromString("8F400006-CFB4-14A3-F1BA-F61F35CDDBAF")
        /** 富芮坤芯片 OTA 写入 / 通知 */
        val NEW_OTA_WRITE_UUID: UUID = UUID.fromString("8F400007-CFB4-14A3-F1BA-F61F35CDDBAF")
        val NEW_OTA_NOTIFY_UUID: UUID = UUID.fromString("8F400008-CFB4-14A3-F1BA-F61F35CDDBAF")
        /** 中科蓝讯芯片 OTA */
        val BT_OTA_UUID: UUID = UUID.fromString("8F400009-CFB4-14A3-F1BA-F61F35CDDBAF")

        val notifyState = MutableLiveData<BleData>()
        val OTAWriteState = MutableLiveData<BleData>()
        val OTANewWriteState = MutableLiveData<BleData>()
        val connectionParams = MutableLiveData<Int>()
    }

    private val connectionState = MutableLiveData<ConnectionState>()
    val state: LiveData<ConnectionState> get() = connectionState
    val notifyState: LiveData<BleData> get() = Companion.notifyState
    val writeBleDataState = MutableLiveData<BleData>()
    val l2NotifyState = MutableLiveData<BleData>()
    val l2WriteState = MutableLiveData<BleData>()
    val mtuUpdata = MutableLiveData<Int>()
    val oTAWriteState: LiveData<BleData> get() = OTAWriteState
    val oTANewWriteState: LiveData<BleData> get() = OTANewWriteState
    val oTANewReadState = MutableLiveData<BleData>()
    val oTAFRKNotityState = MutableLiveData<FRKOTAData>()
    val oTABTNotityState = MutableLiveData<BTOTAData>()
    var btOtaManagerBT: BTBleOtaManager? = BTBleOtaManager()

    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private var l2WriteCharacteristic: BluetoothGattCharacteristic? = null
    private var l2NotifyCharacteristic: BluetoothGattCharacteristic? = null
    private var otaCharacteristic: BluetoothGattCharacteristic? = null
    private var newOtaWriteCharacteristic: BluetoothGattCharacteristic? = null
    private var newOtaNotifyCharacteristic: BluetoothGattCharacteristic? = null
    internal var btOtaCharacteristic: BluetoothGattCharacteristic? = null

    private var logSession: ILogSession? = null
    private var wallpaperSendDataUtil: WallpaperSendDataUtil? = null
    /** 最近一次收到的睡眠数据（十六进制），用于测试回放 */
    private val sleepCommands = ArrayList<String>()

    private val notifyCallback = object : FlowUpNotifyCallback() {
        override fun onNotifyData(device: BluetoothDevice, data: BleData) {
            when (data.type) {
                BleCommandType.GET_SLEEP_BIG_DATA -> sleepCommands.add(ConvertUtils.bytes2HexString(data.data.value))
                BleCommandType.RECEIVE_SLEEP_SYNC_SUCCESS -> sleepCommands.clear()
                BleCommandType.MUSIC_BLUETOOTH_MAC -> if (data.data.size() > 8) {
                    // 手表经典蓝牙地址，配对后才能控制音乐和通话
                    val mac = Ref.ObjectRef<String>()
                    mac.element = data.data.value!!.copyOfRange(3, 9).joinToString(":") { "%02X".format(it) }
                    Handler(Looper.getMainLooper()).post(BondDeviceRunnable(mac))
                }
                else -> {}
            }
            Companion.notifyState.value = data
        }
    }

    private val writeCallback = object : FlowUpWriteCallback() {
        override fun onWrite(device: BluetoothDevice, data: BleData) {
            writeBleDataState.value = data
        }
    }

    init {
        setConnectionObserver(object : ConnectionObserver {
            override fun onDeviceConnecting(device: BluetoothDevice) {
                connectionState.value = ConnectionState.Connecting
            }

            override fun onDeviceConnected(device: BluetoothDevice) {
                connectionState.value = ConnectionState.Initializing
            }

            override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
                connectionState.value = ConnectionState.Disconnected(reason)
            }

            override fun onDeviceReady(device: BluetoothDevice) {
                connectionState.value = ConnectionState.Ready
            }

            override fun onDeviceDisconnecting(device: BluetoothDevice) {
                connectionState.value = ConnectionState.Disconnecting
            }

            override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
                connectionState.value = ConnectionState.Disconnected(reason)
                Handler(Looper.getMainLooper()).post(DeviceDisconnectedTask)
            }
        })
    }

    override fun getGattCallback(): BleManagerGattCallback = LifeFitManagerGattCallback()

    override fun log(priority: Int, message: String) {
        Logger.log(logSession, LogContract.Log.Level.fromPriority(priority), message)
    }

    fun setLogger(session: ILogSession?) {
        logSession = session
    }

    fun refreshDevice() {
        refreshDeviceCache().enqueue()
    }

    fun requestConnectionPriority() {
        requestConnectionPriority(ConnectionPriorityRequest.CONNECTION_PRIORITY_HIGH)
            .with(ConnectionPriorityListener()).enqueue()
    }

    fun setMtu(mtu: Int) {
        requestMtu(mtu).with { _, value -> mtuUpdata.value = value }.enqueue()
    }

    fun setPreferredPhy() {
        setPreferredPhy(PhyRequest.PHY_LE_2M_MASK, PhyRequest.PHY_LE_2M_MASK, PhyRequest.PHY_OPTION_NO_PREFERRED).enqueue()
    }

    fun sendData(bytes: ByteArray) {
        writeCharacteristic(writeCharacteristic, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
            .with(writeCallback).enqueue()
    }

    fun sendManyData(byteList: List<ByteArray>) {
        byteList.forEach { sendData(it) }
    }

    fun sendL2Data(bytes: ByteArray) {
        writeCharacteristic(l2WriteCharacteristic, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
            .with { _, data ->
                l2WriteState.value = BleData(BleCommandType.L2, data)
                wallpaperSendDataUtil?.receivedMiniPack()
            }.enqueue()
    }

    fun notifyFitData() {
        enableNotifications(notifyCharacteristic).enqueue()
    }

    fun notityL2Data() {
        enableNotifications(l2NotifyCharacteristic).enqueue()
    }

    fun cancelNotityL2Data() {
        disableNotifications(l2NotifyCharacteristic).enqueue()
    }

    fun sendOTAData(bytes: ByteArray, writeType: Int) {
        val callback = OTAWriteCallback()
        writeCharacteristic(otaCharacteristic, bytes, writeType).with(callback).fail(callback).enqueue()
    }

    fun readOTAData() {
        val callback = OTAWriteCallback()
        readCharacteristic(otaCharacteristic).with(callback).fail(callback).enqueue()
    }

    fun sendNewOTAData(bytes: ByteArray, writeType: Int) {
        val callback = OTANewWriteCallback()
        writeCharacteristic(newOtaWriteCharacteristic, bytes, writeType).with(callback).fail(callback).enqueue()
    }

    fun readNewOTAData() {
        readCharacteristic(newOtaNotifyCharacteristic)
            .with { _, data -> oTANewReadState.value = BleData(BleCommandType.OTA_NEW_DATA_NOTITY, data) }.enqueue()
    }

    /** 中科蓝讯 OTA：打开通知，手表的应答交给 BTBleOtaManager */
    internal fun enableBtOtaNotifications() {
        setNotificationCallback(btOtaCharacteristic).with { _, data -> btOtaManagerBT?.onNotify(this, data) }
        enableNotifications(btOtaCharacteristic).enqueue()
    }

    internal fun sendBtOtaData(bytes: ByteArray) {
        writeCharacteristic(btOtaCharacteristic, bytes, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE).enqueue()
    }

    fun setUploadWallParams(wallpackge: List<WallpaperPackage?>?, dialCode: Int) {
        wallpaperSendDataUtil = WallpaperSendDataUtil(wallpackge?.filterNotNull(), dialCode, this).apply { send512Pack(0) }
    }

    fun cancleUploadWallParams() {
        wallpaperSendDataUtil = null
    }

    /** 表盘大数据：手表每收完一包应答一次 */
    private fun onL2Notify(data: Data) {
        val util = wallpaperSendDataUtil ?: return
        val progress = if (BleContants.IC_BT) util.receivedBigPackSuccess() else util.received512Pack(data.value!!)
        l2NotifyState.value = BleData(BleCommandType.L2, Data(byteArrayOf(progress.toByte())))
        if (progress >= 100) {
            val type = if (BleContants.isRunCustom) WatchDataUploadFinsh.MSGTYPE_CUSTOM else WatchDataUploadFinsh.MSGTYPE_TUIJIAN
            EventBus.getDefault().post(WatchDataUploadFinsh(type, data.value!!))
            wallpaperSendDataUtil = null
            BleContants.isRunCustom = false
        }
    }

    //测试：回放最近一次收到的睡眠数据
    fun writeSleepData() {
        val commands = ArrayList(sleepCommands)
        GlobalScope.launch(Dispatchers.Main) { sendSleepCommands(commands) }
    }

    inner class LifeFitManagerGattCallback : BleManagerGattCallback() {

        val flowFitManager: FlowFitManager get() = this@FlowFitManager

        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            val service = gatt.getService(SERVICE_UUID) ?: return false
            writeCharacteristic = service.getCharacteristic(WRITE_UUID)
            notifyCharacteristic = service.getCharacteristic(NOTIFY_UUID)
            return writeCharacteristic != null && notifyCharacteristic != null
        }

        override fun isOptionalServiceSupported(gatt: BluetoothGatt): Boolean {
            val service = gatt.getService(SERVICE_UUID)
            l2WriteCharacteristic = service.getCharacteristic(L2_WRITE_UUID)
            l2NotifyCharacteristic = service.getCharacteristic(L2_NOTIFY_UUID)
            otaCharacteristic = service.getCharacteristic(OTA_UUID)
            newOtaWriteCharacteristic = service.getCharacteristic(NEW_OTA_WRITE_UUID)
            newOtaNotifyCharacteristic = service.getCharacteristic(NEW_OTA_NOTIFY_UUID)
            btOtaCharacteristic = service.getCharacteristic(BT_OTA_UUID)
            BleContants.IC_FR = newOtaWriteCharacteristic != null
            FreqChipManager.instance = if (BleContants.IC_FR) FreqChipManager(flowFitManager) else null
            return l2WriteCharacteristic != null
        }

        override fun initialize() {
            if (BaseApplication.changeMtu) {
                requestMtu(247).with { _, mtu -> mtuUpdata.value = mtu }.enqueue()
            }
            setNotificationCallback(notifyCharacteristic).with(notifyCallback)
            enableNotifications(notifyCharacteristic).enqueue()
            setNotificationCallback(l2NotifyCharacteristic).with { _, data -> onL2Notify(data) }
            enableNotifications(l2NotifyCharacteristic).enqueue()
            setNotificationCallback(newOtaNotifyCharacteristic).with(OTANewReadCallback())
            enableNotifications(newOtaNotifyCharacteristic).enqueue()
            setConnectionParametersListener { device, interval, latency, timeout ->
                ConnectionPriorityListener().onConnectionUpdated(device, interval, latency, timeout)
            }
            initBtOtaManager(this)
        }

        override fun onServicesInvalidated() {
            writeCharacteristic = null
            notifyCharacteristic = null
            l2WriteCharacteristic = null
            l2NotifyCharacteristic = null
            otaCharacteristic = null
            newOtaWriteCharacteristic = null
            newOtaNotifyCharacteristic = null
            btOtaCharacteristic = null
        }
    }
}
