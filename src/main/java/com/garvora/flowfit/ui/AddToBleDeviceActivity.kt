/*
 * Lets the user scan for nearby BLE wearables, pick one from a list and connect to it, saving the
 * connected device's details on success. initView wires up the shared FlowFitViewModel's
 * connection state, the throttled buttons and the device list. initData checks, in order, the
 * location service, runtime permissions and Bluetooth before startScan runs. The activity-result
 * and permission callbacks call initData again, or connect, once a check passes. realScan fills
 * the shared devices list from scan results plus matching bonded devices, then switches the screen
 * between the search, empty and device views.
 */
package com.garvora.flowfit.ui

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.StringUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.ui.adapter.DevicesAdapter
import com.garvora.flowfit.utilities.AppConfig
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.LocaltionUtil
import com.garvora.flowfitsdk.BaseApplication
import com.garvora.flowfitsdk.ble.DiscoveredBluetoothDevice
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.ble.viewmodels.ScannerViewModel
import com.garvora.flowfitsdk.util.BleUtil
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks
import com.orhanobut.logger.Logger
import io.reactivex.rxjava3.functions.Consumer
import java.lang.reflect.Method
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_add_to_ble_device.*
import luyao.util.ktx.ext.toast
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements PermissionCallbacks so EasyPermissions, fed from onRequestPermissionsResult, can call
 * back into onPermissionsGranted and onPermissionsDenied.
 */
class AddToBleDeviceActivity: BaseActivity(), EasyPermissions.PermissionCallbacks  {

    private lateinit var viewModelFactory : ViewModelFactory
    /**
     * Obtained from the application's ViewModelStore in initView, so this connection view model
     * and its state outlive this activity.
     */
    private lateinit var flowFitViewModel: FlowFitViewModel

    /**
     * Gate for realScan, which returns at once while this is false. onScanStarted clears it, and
     * onScanFinished and the two retry buttons set it back.
     */
    internal var canSearch : Boolean = true
    /**
     * The same list instance is handed to DevicesAdapter, so it is only mutated in place and
     * followed by notifyDataSetChanged.
     */
    private val devices = mutableListOf<DiscoveredBluetoothDevice>()
    internal lateinit var adapter : DevicesAdapter
    /**
     * Cleared at every scan start together with devices.
     */
    internal var macs : MutableList<String> = arrayListOf()
    private lateinit var scannerViewModel: ScannerViewModel
    /**
     * Set just before a connect call; the READY branch reads it to store the address and name.
     */
    private var targetDevice : DiscoveredBluetoothDevice? = null //待连接的指定蓝牙设备
    /**
     * Starts false, so the first DISCONNECTED state delivered to the observer shows no failure
     * toast; every later one does.
     */
    private var showError : Boolean = false
    /**
     * Holds the tapped device while the system enable-Bluetooth screen is open; onActivityResult
     * with code 6668 connects to it.
     */
    internal var mTargetDevice : DiscoveredBluetoothDevice? = null // 如果没打开蓝牙需要先打开

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_to_ble_device
    }

    override fun initView() {
        viewModelFactory = Injection.provideViewModelFactory(application)
        flowFitViewModel = ViewModelProvider(application as BaseApplication,viewModelFactory)[FlowFitViewModel::class.java]
        // Scoped to this activity, unlike flowFitViewModel; clear() resets its scanner records.
        scannerViewModel = ViewModelProvider(this)[ScannerViewModel::class.java]

        // The observer is bound to this activity's lifecycle, so it only reacts while the screen
        // is alive.
        flowFitViewModel.connectionState.observe(this) { state ->
            when (state.state) {
                ConnectionState.State.READY -> {
                    // Device details are saved only when this screen started the connection. A
                    // READY without a target still shows the toast, posts the event and finishes.
                    if (targetDevice != null) {
                        AppPreferences.connected = true
                        AppPreferences.bluetoothAddress = targetDevice!!.address
                        AppPreferences.bluetoothName = targetDevice!!.name
                        BaseApplication.deviceName = targetDevice!!.name.toString()
                    }

                    // Guarded by isDestroyed because the state can arrive after the activity has
                    // started tearing down.
                    if(!isDestroyed){ DialogUtil.getInstance().hideLoadingDialog() }
                    this@AddToBleDeviceActivity.toast(this@AddToBleDeviceActivity, getString(R.string.label_connect_success))
                    // Broadcasts the connect event before finish() so other screens can refresh
                    // their device info.
                    EventBus.getDefault().post(MessageEvent("event_device_connect_info", null))
                    finish()
                }
                ConnectionState.State.DISCONNECTED ->{
                    if(!isDestroyed){ DialogUtil.getInstance().hideLoadingDialog() }
                    if(showError){
                        this@AddToBleDeviceActivity.toast(getString(R.string.label_connect_fail))
                    }
                    showError = true
                }
                else -> {
                }
            }
        }

        // throttleFirst lets only the first click in each 3-second window through. canSearch is
        // reset so realScan is not blocked by a stale flag.
        textSearchAgain.clicks().throttleFirst(3,TimeUnit.SECONDS).subscribe(object : Consumer <Unit> {
            @Throws(Throwable::class)
            override fun accept(t: Unit) {
                canSearch = true
                initData()
            }
        })

        textRetry.clicks().throttleFirst(3,TimeUnit.SECONDS).subscribe(object : Consumer <Unit> {
            @Throws(Throwable::class)
            override fun accept(t: Unit) {
                canSearch = true
                //开启蓝牙
                if (!BleUtil.isBleEnabled()){
                    BleUtil.enabledBle()
                    textRetry.postDelayed({ initData() }, 3000)
                    return
                }
                initData()
            }
        })

        textNoAdded.clicks().throttleFirst(2,TimeUnit.SECONDS).subscribe(object : Consumer <Unit> {
            @Throws(Throwable::class)
            override fun accept(t: Unit) {
                finish()
            }
        })

        imageBack.clicks().throttleFirst(2,TimeUnit.SECONDS).subscribe(object : Consumer <Unit> {
            @Throws(Throwable::class)
            override fun accept(t: Unit) {
                finish()
            }
        })

        // The adapter renders the shared devices list; clicks come back through the listener
        // below.
        adapter = DevicesAdapter(this,devices)
        adapter.setOnItemClickListener(object : DevicesAdapter.OnItemClickListener {
            @SuppressLint("MissingPermission")
            override fun onItemClick(device: DiscoveredBluetoothDevice) {
                // With Bluetooth off, the system enable request is launched under code 6668 and
                // the connection resumes in onActivityResult only if the user accepts.
                if(!BleUtil.isBleEnabled()) {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(intent, 6668)
                    mTargetDevice = device
                }else{
                    // The loading dialog stays up until the connection observer sees READY or
                    // DISCONNECTED.
                    DialogUtil.getInstance().showLoadingDialog(this@AddToBleDeviceActivity,getString(R.string.label_connecting))
                    targetDevice = device
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        startConnect(device)
                    }else{
                        startConnect(device)
                    }
                }
            }
        })
        recyclerBleDevices.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerBleDevices.adapter = adapter
    }

    /**
     * Each pass of initData checks one missing requirement and either asks for it or scans. A
     * later callback calls initData again, so the checks repeat until scanning starts or the
     * screen closes.
     */
    override fun initData() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //小于6.0直接调用蓝牙扫描方法
            startScan()
        } else {
            // With location services off, cancel closes the screen and confirm opens the GPS
            // settings. The result comes back under LocaltionUtil.openGPSCode and runs initData
            // again.
            if(!BleUtil.isLocationEnabled(application)) {
                AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("  ")
                    .setMessage(R.string.label_gps_no_open)
                    .setNegativeButton(R.string.btn_cancel, DialogInterface.OnClickListener { dialog, which ->
                        dialog?.dismiss()
                        finish()
                    })
                    .setPositiveButton(R.string.btn_confirm, DialogInterface.OnClickListener { dialogInterface, i ->
                        LocaltionUtil.openGPS(this@AddToBleDeviceActivity)
                        dialogInterface.dismiss()
                    }).show()
            } else {
                // Both location permissions must be held; otherwise they are requested under
                // REQUEST_ACCESS_FINE_LOCATION, and a grant calls initData again.
                if (EasyPermissions.hasPermissions(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    // SDK above 30 (API 31 and up) also needs the BLUETOOTH_SCAN and
                    // BLUETOOTH_CONNECT runtime permissions before scanning.
                    if (Build.VERSION.SDK_INT > 30) {
                        if (EasyPermissions.hasPermissions(
                                this,
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT
                            )
                        ) {
                            if (!BleUtil.isBleEnabled()) {
                                //开启蓝牙
                                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                                // Only a RESULT_OK reply under REQUEST_OPEN_BLUETOOTH restarts
                                // initData; a refusal finishes the activity.
                                startActivityForResult(
                                    intent,
                                    REQUEST_OPEN_BLUETOOTH
                                )
                            } else {
                                //蓝牙正常使用
                                startScan()
                            }
                        } else {
                            EasyPermissions.requestPermissions(
                                this,
                                getString(R.string.label_permission),
                                REQUEST_ACCESS_BLUETOOTH_SCAN_CONNECT,
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT
                            )
                        }
                    } else {
                        if (!BleUtil.isBleEnabled()) {
                            //开启蓝牙
                            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            startActivityForResult(intent, REQUEST_OPEN_BLUETOOTH)
                        } else {
                            //蓝牙正常使用
                            startScan()
                        }
                    }
                } else {
                    EasyPermissions.requestPermissions(
                        this, getString(R.string.label_permission),
                        REQUEST_ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }
            }
        }
    }

    override fun startObserve() {
        // Scans time out after 4000 ms, do not auto-connect, and report only devices advertising
        // the given service UUID. The rule must be set on BleManager before realScan calls scan
        // for it to apply.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setScanTimeOut(4000)
            .setAutoConnect(false)
            .setServiceUuids(arrayOf<UUID>(UUID.fromString("8F400001-CFB4-14A3-F1BA-F61F35CDDBAF")))
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    /**
     * Calls the hidden removeBond method by reflection; a null device does nothing, and any
     * reflection failure is printed and swallowed.
     */
    private fun unPairDevice(device: BluetoothDevice?) {
        if (device != null) {
            try {
                val m = Class.forName(device.javaClass.name).getDeclaredMethod("removeBond")
                m.isAccessible = true
                m.invoke(device)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startConnect(device: DiscoveredBluetoothDevice?) {
        device?.let {
            flowFitViewModel.connect(device!!.device,device!!.name,device!!.address)
        }

    }

    /**
     * Shown when a finished scan yields no items; it exposes textSearchAgain so the user can scan
     * again.
     */
    private fun showEmptyView(){
        imageSearch.setWaveStart(false)
        textSearchLabel.setText(getString(R.string.search_device_fail))
        textExplain.setText(getString(R.string.make_sure_power))
        textSearchAgain.visibility = View.VISIBLE
        textRetry.visibility = View.GONE
        recyclerBleDevices.visibility = View.GONE
        imageEmpty.visibility = View.VISIBLE
        imageSearch.visibility = View.GONE
        textExplain.visibility = View.GONE
        layoutHeader.visibility = View.GONE
        tvAddDevice.visibility = View.GONE
        textNoAdded.visibility = View.VISIBLE
    }

    /**
     * Searching layout with the wave animation running; the list and both retry buttons are hidden
     * while a scan is in progress.
     */
    private fun showSearchView(){
        imageSearch.setWaveStart(true)
        textSearchLabel.setText(getString(R.string.search_wear))
        textExplain.setText(getString(R.string.close_to_the_phone))
        recyclerBleDevices.visibility = View.GONE
        textSearchAgain.visibility = View.GONE
        textRetry.visibility = View.GONE
        imageEmpty.visibility = View.GONE
        imageSearch.visibility = View.VISIBLE
        textExplain.visibility = View.VISIBLE
        textSearchLabel.visibility = View.VISIBLE
        layoutHeader.visibility = View.GONE
        tvAddDevice.visibility = View.GONE
        textNoAdded.visibility = View.VISIBLE
    }

    /**
     * Besides switching layout, this stops any running scan, so the list reflects a single
     * finished pass.
     */
    private fun showDeviceView(){
        imageSearch.setWaveStart(false)
        recyclerBleDevices.visibility = View.VISIBLE
        textSearchAgain.visibility = View.GONE
        textRetry.visibility = View.VISIBLE
        textNoAdded.visibility = View.VISIBLE
        imageEmpty.visibility = View.GONE
        imageSearch.visibility = View.GONE
        textExplain.visibility = View.GONE
        textSearchLabel.visibility = View.GONE
        layoutHeader.visibility = View.VISIBLE
        tvAddDevice.visibility = View.VISIBLE
        textNoAdded.visibility = View.GONE
        stopScan()
    }

    @SuppressLint("MissingPermission")
    private fun startScan(){
        showSearchView()
        realScan()
    }

    private fun realScan(){
        if(!canSearch) return
        BleManager.getInstance().scan(object : BleScanCallback() {
            // Runs whether or not the scan started successfully, so canSearch is false until
            // onScanFinished sets it back.
            override fun onScanStarted(success: Boolean) {
                macs.clear()
                devices.clear()
                adapter.notifyDataSetChanged()
                canSearch = false
            }

            override fun onScanning(bleDevice: BleDevice) {}

            // Receives the whole result list once the 4000 ms timeout ends the scan; results with
            // an empty name are dropped.
            override fun onScanFinished(scanResultList: List<BleDevice>) {
                for(scanResult in scanResultList){
                    if(ObjectUtils.isNotEmpty(scanResult.name)) {
                        //uuid
                        val record = scanResult.scanRecord.slice(5..20).toByteArray()
                        val result = HexUtil.encodeHexStr(record).uppercase()
                        Logger.i(" 广播中name: ${scanResult.name}  uuid： $result")
                        if (macs.indexOf(scanResult.mac) === -1) {
                            macs.add(scanResult.mac + ",")
                            //需要判断是否已经连接
                            val connected = AppConfig.findDeviceData(scanResult.name)
                            val data =
                                DiscoveredBluetoothDevice(
                                    BleDevice(scanResult.device),
                                    scanResult.rssi,
                                    connected
                                )
                            devices.add(data)
                        }
                    }
                }

                //获取所有已经配对蓝牙设备
                val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                val bondDevices = defaultAdapter.bondedDevices

                // A bonded device is added when its trimmed, lowercased name occurs anywhere in
                // the lowercased config text. For example, config "FitBand,Watch" and bonded name
                // "Watch " gives "watch" at index 8 of "fitband,watch", so it is added.
                val devicesDefConfig = AppPreferences.devicesDefConfig.toString()
                for(device in bondDevices){
                    // Blank names are skipped before trim() and lowercase() would be called on
                    // them.
                    if(StringUtils.isEmpty(device.name)) continue
                    if(devicesDefConfig.lowercase().indexOf(device.name.trim().lowercase()) > -1){
                        val connected = AppConfig.findDeviceData(device.name)
                        val data =
                            DiscoveredBluetoothDevice(
                                BleDevice(device),
                                BleDevice(device).rssi,
                                connected
                            )
                        devices.add(data)
                    }
                }

                // Sorting happens before the adapter refresh so the list is drawn once in its
                // final order.
                Collections.sort(devices, AddToBleDeviceActivityRealScanOnScanFinishedClosure1x2())
                adapter.notifyDataSetChanged()
                canSearch = true
                // No items shows the empty view; otherwise showDeviceView, which also cancels any
                // scan still running.
                if (adapter.itemCount === 0) showEmptyView() else showDeviceView()
            }
        })
    }

    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i("$requestCode  $resultCode ")
        if(requestCode == 6668 && resultCode == RESULT_OK){
            DialogUtil.getInstance().showLoadingDialog(this@AddToBleDeviceActivity,getString(R.string.label_connecting))
            targetDevice = mTargetDevice
            startConnect(mTargetDevice)
        }else if(requestCode == REQUEST_OPEN_BLUETOOTH && resultCode == RESULT_OK){
            //重新搜索
            initData()
        }else if(LocaltionUtil.openGPSCode == requestCode){
            initData()
        }else if(requestCode != 6668) finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result to EasyPermissions, which turns it into onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogUtils.e(">>>>>授权成功  $requestCode")
        // A location grant re-enters initData, which then moves on to the Bluetooth permission and
        // enable checks.
        if(requestCode == REQUEST_ACCESS_FINE_LOCATION) {
            //定位权限
            initData()
        }else if(requestCode == REQUEST_ACCESS_BLUETOOTH_SCAN_CONNECT){
            //蓝牙搜索权限
            if(!BleUtil.isBleEnabled()){
                //开启蓝牙
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(intent, REQUEST_OPEN_BLUETOOTH)
            }else{
                // A scan starts only when BleManager is idle, so a grant arriving mid-scan does
                // not start a second one.
                val scanState = BleManager.getInstance().scanSate
                if (scanState == BleScanState.STATE_IDLE) startScan()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        LogUtils.e(">>>>>授权失败  $requestCode")
        //弹出授权对话框去授权  定位
        val stringRes = if (Build.VERSION.SDK_INT > 30)
            R.string.string_need_location_ble2_permissions
        else
            R.string.string_need_location_ble1_permissions
        // Permanently denied permissions can only be granted in system settings, so that dialog is
        // shown; otherwise the screen closes.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(stringRes)
                .setTitle(R.string.string_need_permissions_tip)
                .build().show()
        }else{
            finish()
        }
    }

    @SuppressLint("MissingPermission")
    private fun getSystemBleData() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        try {
            val clazz: Class<*> = BluetoothAdapter::class.java
            val method: Method = clazz.getDeclaredMethod("getConnectionState")
            method.isAccessible = true
            val state: Int = method.invoke(adapter) as Int
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                Log.i("BLUETOOTH", "BluetoothAdapter.STATE_CONNECTED")
                val devices: Set<BluetoothDevice> = adapter.bondedDevices
                Log.i("BLUETOOTH", "devices:" + devices.size)
                for (device in devices) {
                    val isConnectedMethod: Method =
                        BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                    method.isAccessible = true
                    val isConnected = isConnectedMethod.invoke(device) as Boolean
                    if (isConnected) {
                        Log.i("BLUETOOTH", "connected:" + device.name)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun stopScan(){
        // cancelScan is called only while BleManager reports scanning.
        if(BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING)
            BleManager.getInstance().cancelScan()
    }

    private fun clear(){
        stopScan()
        // Also clears the scanner records held in scannerViewModel; a null scannerState is
        // skipped.
        scannerViewModel.scannerState?.clearRecords()
    }

    override fun onPause() {
        super.onPause()
        // Scanning is stopped whenever the screen leaves the foreground.
        stopScan()
        clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the loading dialog in case a connection attempt was still pending when the screen
        // closed.
        DialogUtil.getInstance().hideLoadingDialog()
        clear()
    }

    /**
     * Request codes matched by value in onActivityResult and onPermissionsGranted. They must stay
     * distinct from each other, from the literal 6668 and from LocaltionUtil.openGPSCode.
     */
    companion object {
        private const val REQUEST_ACCESS_FINE_LOCATION = 6666
        private const val REQUEST_ACCESS_BLUETOOTH_SCAN_CONNECT = 8888
        private const val REQUEST_OPEN_BLUETOOTH = 8979
    }
}
