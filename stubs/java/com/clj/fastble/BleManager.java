// Stand-in for FastBle's BleManager (com.clj.fastble, not served): the scan, handed on to android.bluetooth.le.
// It only scans (the app connects through its own Nordic manager): the connection settings are taken and unused.
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private Handler handler;
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private Runnable finish;
    private int operateTimeout;

    public static BleManager getInstance() { return INSTANCE; }

    public void init(Application app) { context = app; }

    public BleManager enableLog(boolean enable) { return this; }

    public BleManager setReConnectCount(int count, long intervalMillis) { return this; }

    public BleManager setSplitWriteNum(int num) { return this; }

    public BleManager setConnectOverTime(long millis) { return this; }

    public int getOperateTimeout() { return operateTimeout; }

    public void setOperateTimeout(int millis) { operateTimeout = millis; }

    public void initScanRule(BleScanRuleConfig config) { scanRule = config; }

    public BleScanState getScanSate() { return scanState; }

    /** Scans for the rule's time, then reports the distinct devices seen. */
    public void scan(final BleScanCallback callback) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Application.BLUETOOTH_SERVICE);
        scanner = manager.getAdapter() == null ? null : manager.getAdapter().getBluetoothLeScanner();
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        if (scanRule.getServiceUuids() != null) {
            for (UUID uuid : scanRule.getServiceUuids())
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
        }
        final Map<String, BleDevice> found = new LinkedHashMap<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record);
                if (found.put(device.getMac(), device) == null) callback.onScanning(device);
            }
        };
        finish = () -> {
            scanner.stopScan(scanCallback);
            scanState = BleScanState.STATE_IDLE;
            callback.onScanFinished(new ArrayList<>(found.values()));
        };
        scanState = BleScanState.STATE_SCANNING;
        handler = new Handler(Looper.getMainLooper());
        callback.onScanStarted(true);
        scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
        handler.postDelayed(finish, scanRule.getScanTimeOut());
    }

    /** Ends the scan now and reports what was seen. */
    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) return;
        handler.removeCallbacks(finish);
        finish.run();
    }
}
