/*
 * Singleton Runnable that clears the BleContants.runCustom flag when executed.
 */
package com.garvora.flowfitsdk.ble

import com.garvora.flowfitsdk.util.BleContants

internal object DeviceDisconnectedTask : Runnable {
    override fun run() {
        BleContants.runCustom = false
    }

}
