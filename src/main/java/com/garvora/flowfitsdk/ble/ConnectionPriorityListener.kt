/*
 * Handles connection-parameter updates from the Nordic BLE library by publishing only the new
 * interval; latency and timeout are dropped.
 */
package com.garvora.flowfitsdk.ble

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.ConnectionPriorityCallback

internal class ConnectionPriorityListener : ConnectionPriorityCallback {
    override fun onConnectionUpdated(
        device: BluetoothDevice,
        interval: Int,
        latency: Int,
        timeout: Int,
    ) {
        FlowFitManager.connectionParams.value = interval
    }
}
