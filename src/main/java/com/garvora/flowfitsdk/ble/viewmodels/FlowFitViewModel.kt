/*
 * Connects to a FlowFit BLE device and forwards commands, OTA transfers and wallpaper uploads to
 * one FlowFitManager held in the companion object. Each instance's init builds a new
 * FlowFitManager on the application context, which replaces the shared one. connect resolves the
 * device, asking for scan and connect permissions on newer Android. It then runs a two-second scan
 * and calls scanCallback, which calls reconnect to enqueue the real connection. The LiveData
 * getters and the send methods all read the shared manager at call time, and the send methods run
 * in viewModelScope coroutines.
 */
package com.garvora.flowfitsdk.ble.viewmodels

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Build
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.PermissionUtils
import com.garvora.flowfitsdk.ble.FlowFitManager
import com.garvora.flowfitsdk.ble.control.btota.BTBleOtaManager
import com.garvora.flowfitsdk.ble.data.BTOTAData
import com.garvora.flowfitsdk.ble.data.BleData
import com.garvora.flowfitsdk.ble.data.FRKOTAData
import com.garvora.flowfitsdk.entity.WallpaperPackage
import com.garvora.flowfitsdk.localprovider.MyLogContentProvider
import com.orhanobut.logger.Logger
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import no.nordicsemi.android.log.LocalLogSession

class FlowFitViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * True from the start of a pre-connect scan until scanCallback reports it finished, so
     * overlapping connect calls start only one scan.
     */
    internal var isScan=false
    internal var scanCallback: ScanCallback?=null
    init {
        flowFitManager =
            FlowFitManager(getApplication() as Context)
        // Only onBatchScanResults is overridden, and beforeConnScan calls it directly with an
        // empty list after the scan, so a connection is attempted whether or not the device was
        // seen.
        scanCallback = object : ScanCallback() {
            override fun onBatchScanResults(results: List<ScanResult>?) {
                isScan=false
                //扫描结束链接设备
                //扫描不到设备也链接
                reconnect()
            }
        }
    }
    /**
     * Each getter reads the companion's flowFitManager when called, so it throws
     * UninitializedPropertyAccessException if no FlowFitViewModel has been constructed yet.
     */
    val connectionState: LiveData<ConnectionState>
        get() = flowFitManager.state
    val notifyState: LiveData<BleData>
        get() = flowFitManager.notifyState
    val fitWriteResult: LiveData<BleData>
        get() = flowFitManager.writeBleDataState
    val l2NotifyState: LiveData<BleData>
            get() = flowFitManager.l2NotifyState

    val l2WriteState: LiveData<BleData>
        get() = flowFitManager.l2WriteState

    val mtuState: LiveData<Int>
            get() = flowFitManager.mtuUpdata

    val oTAWriteState: LiveData<BleData>
                get() = flowFitManager.oTAWriteState

    val oTANewWriteState: LiveData<BleData>
        get() = flowFitManager.oTANewWriteState

    val oTANewReadState: LiveData<BleData>
        get() = flowFitManager.oTANewReadState

    val oTAFRKNotityState: LiveData<FRKOTAData>
        get() = flowFitManager.oTAFRKNotityState

    val oTABTNotityState: LiveData<BTOTAData>
        get() = flowFitManager.oTABTNotityState
    /**
     * Does nothing when the manager has no btOtaManagerBT.
     */
    fun setOtaFileData(bytes: ByteArray){
        flowFitManager.btOtaManagerBT?.setOtaFileData(bytes)
    }
    fun getBleBtOtaMannger():BTBleOtaManager?{
        return flowFitManager.btOtaManagerBT
    }

    //测试获取睡眠数据
    fun writeTestSleep(){
        flowFitManager.writeSleepData()
    }
    /**
     * 连接
     * @param address
     */
    fun connect(bluetoothDevice: BluetoothDevice?, name: String?, address: String) {
        // Stored in the companion, so this replaces the device for every FlowFitViewModel
        // instance.
        device = bluetoothDevice
        // Above API 30, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions, so scanning
        // waits for the grant; on denial only an error is logged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            PermissionUtils.permission(Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                       // A null bluetoothDevice falls back to looking the device up by address; if
                       // it is still empty, the connect stops here.
                       if (ObjectUtils.isEmpty(device)){
                           device = BluetoothAdapter.getDefaultAdapter()
                               .getRemoteDevice(address)
                       }
                        if (ObjectUtils.isEmpty(device)){
                            Logger.e("根据地址 $address  获取蓝牙设备失败 ")
                            return;
                        }
                       beforeConnScan()
                    }

                    override fun onDenied() {
                        Logger.e(" BLUETOOTH_CONNECT 拒绝权限 ")
                        return;
                    }
                }).request()
        } else {
            if (ObjectUtils.isEmpty(device)){
                device = BluetoothAdapter.getDefaultAdapter()
                    .getRemoteDevice(address)
            }
            if (ObjectUtils.isEmpty(device)){
                Logger.e("根据地址 $address  获取蓝牙设备失败 ")
                return;
            }
            beforeConnScan()
        }
    }

    //链接之前先扫描设备
    private fun beforeConnScan() {
        // Example: connect(A) then connect(B) one second later. The second call finds isScan true
        // and starts no scan, but device is already B, so the reconnect at two seconds connects B.
        if (!isScan){
            isScan=true
            try {
                BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.startScan(scanCallback)
                // Stops the scan after 2000 ms and then reports an empty batch, which clears
                // isScan and triggers reconnect.
                Handler().postDelayed({
                    BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(scanCallback)
                    scanCallback?.onBatchScanResults(ArrayList<ScanResult>())
                }, 2000)
            } catch (e: Exception) {
                // If starting the scan throws, the exception goes to the crash reporter and the
                // connection is still attempted at once.
                CrashReport.postCatchedException(e);
                scanCallback?.onBatchScanResults(ArrayList<ScanResult>())
            }
        }

    }

    val isConnected: Boolean
        get() = flowFitManager.isConnected


    private fun reconnect() {
        // device is null if disConnect ran during the scan window, and then nothing is connected.
        if (null != device) {
            flowFitManager.refreshDevice()
            // Each attempt opens a new log session named by the device address and name, under
            // MyLogContentProvider's authority.
            flowFitManager.setLogger(
                LocalLogSession.newSession(
                    getApplication<Application>() as Context,
                    MyLogContentProvider.AUTHORITY_URI, device!!.address, device!!.name
                )
            )
            // Each attempt times out after 8000 ms, with up to two retries 200 ms apart and no
            // auto-connect. Failures go to FlowFitViewModelReconnectClosure1x1.
            flowFitManager.connect(device!!)
                .timeout(8000)
                .retry(2, 200)
                .useAutoConnect(false)
                .fail(FlowFitViewModelReconnectClosure1x1)
                .enqueue()
        }


    }


    fun refreshDevice(){
        flowFitManager.refreshDevice()
    }


    /**
     * 手动修改MTU
     * @param mtu
     */
    fun setMtu(mtu: Int) {
        flowFitManager.setMtu(mtu)
    }

    /**
     * 修改连接间隔 由设备主动修改 app 无需调用
     */
    @Deprecated("修改连接间隔 由 设备主动修改 app 无需调用")
    fun requestConnectionPriority() {
        flowFitManager.requestConnectionPriority()
    }

    /**
     * 修改通信速率 默认
     */
    fun setPreferredPhy() {
        flowFitManager.setPreferredPhy()
    }

    /**
     * 设置壁纸参数
     * @param wallpackge 图片信息
     * @param dialCode 表盘编号
     */
    fun setUploadWallParams(wallpackge: List<WallpaperPackage?>?, dialCode: Int) {
        flowFitManager.setUploadWallParams(wallpackge, dialCode)
    }

    fun CancleUploadWallParams() {
        flowFitManager.cancleUploadWallParams()
    }

    /**
     * 断开连接
     */
    fun disConnect() {
        // Clearing device after enqueuing the disconnect also stops a pending reconnect from any
        // instance.
        flowFitManager.disconnect().enqueue()
        device = null
    }


    //封装下发命令
    fun sendManyCommon(byteList:List<ByteArray>){
        // These launches are tied to viewModelScope, so unfinished sends are cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(block = FlowFitViewModelSendManyCommonClosure(byteList))
    }
    fun sendCommon(bytes: ByteArray){
        viewModelScope.launch(block = FlowFitViewModelSendCommonClosure(bytes))
    }


    fun sendOTAData(bytes: ByteArray,writeTypeNoResponse:Int){
        viewModelScope.launch(block = FlowFitViewModelSendOTADataClosure(bytes,writeTypeNoResponse))
    }

    fun sendNewOTAData(bytes: ByteArray,writeTypeNoResponse:Int){
        viewModelScope.launch(block = FlowFitViewModelSendNewOTADataClosure(bytes,writeTypeNoResponse))
    }
    fun readNewOTAData(){

        viewModelScope.launch(block = FlowFitViewModelReadNewOTADataClosure())
    }

    fun sendL2Common(bytes: ByteArray){
        viewModelScope.launch(block = FlowFitViewModelSendL2CommonClosure(bytes))
    }

    override fun onCleared() {
        super.onCleared()
        // Disconnecting here also clears the shared device, which affects other instances using
        // the same manager.
        if (flowFitManager.isConnected) {
            disConnect()
        }
    }

    fun readOTAData(){
        viewModelScope.launch(block = FlowFitViewModelReadOTADataClosure())
    }

    fun notityL2Data(){
        viewModelScope.launch {
            if (flowFitManager.isConnected) {
                flowFitManager.notityL2Data();
            }
        }
    }

    fun cancelNotityL2Data(){
        // Unlike notityL2Data, this runs on the caller's thread rather than in a coroutine.
        if (flowFitManager.isConnected) {
            flowFitManager.cancelNotityL2Data();
        }
    }

    fun notityFitData(){
        viewModelScope.launch {
            if (flowFitManager.isConnected) {
                flowFitManager.notifyFitData();
            }
        }
    }

    fun cancelNotityFitData(){

    }

    companion object {
        /**
         * The manager keeps only the application context, and this lint warning is suppressed
         * because the field lives in the companion.
         */
        @SuppressLint("StaticFieldLeak")
        internal lateinit var flowFitManager: FlowFitManager


        /**
         * Shared by all instances; set by connect, read by reconnect and cleared by disConnect.
         */
        private var device: BluetoothDevice? = null

    }

}
