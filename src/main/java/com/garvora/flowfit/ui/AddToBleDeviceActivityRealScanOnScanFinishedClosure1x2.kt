/*
 * Supplies a stateless comparator that a list sort can use to rank scan results, treating equal
 * rssi values as ties.
 */
package com.garvora.flowfit.ui

import com.garvora.flowfitsdk.ble.DiscoveredBluetoothDevice

// Orders devices by signal strength, strongest first.
class AddToBleDeviceActivityRealScanOnScanFinishedClosure1x2 internal constructor() : Comparator<DiscoveredBluetoothDevice> {
    override fun compare(
        o1: DiscoveredBluetoothDevice,
        o2: DiscoveredBluetoothDevice
    ): Int {
        // A higher rssi returns -1 so it sorts earlier; for example, -40 against -70 gives -1, and
        // equal readings give 0.
        return if(o1.rssi > o2.rssi) -1 else if(o1.rssi < o2.rssi) 1 else 0
    }
}
