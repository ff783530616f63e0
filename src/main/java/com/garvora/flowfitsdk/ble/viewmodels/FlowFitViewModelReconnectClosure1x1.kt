/*
 * Nordic BLE fail callback that only logs the request failure.
 */
package com.garvora.flowfitsdk.ble.viewmodels

import android.bluetooth.BluetoothDevice

import com.orhanobut.logger.Logger

import no.nordicsemi.android.ble.callback.FailCallback

// 重连失败回调
internal object FlowFitViewModelReconnectClosure1x1 : FailCallback {
   /**
    * Logs the device's address and the status code the library passes, then returns without
    * retrying or changing any state.
    */
   override fun onRequestFailed(bluetoothDevice: BluetoothDevice, status: Int) {
       Logger.i("连接失败 ${bluetoothDevice.address}  $status")
   }
}
