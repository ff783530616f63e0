package com.garvora.flowfitsdk.ble.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvora.flowfitsdk.ble.DiscoveredBluetoothDevice

/**
 * 扫描页的状态：扫描到的设备记录
 */
class ScannerViewModel : ViewModel() {

    val scannerState: ScannerStateLiveData? = ScannerStateLiveData()

    class ScannerStateLiveData : MutableLiveData<List<DiscoveredBluetoothDevice>>(emptyList()) {
        fun clearRecords() {
            value = emptyList()
        }
    }
}
