/*
 * Starts pairing with a remote device when run. It reads the MAC address from a shared reference
 * at that moment, so the address can be set after construction.
 */
package com.garvora.flowfitsdk.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.ObjectUtils
import com.tencent.bugly.crashreport.CrashReport
import kotlin.jvm.internal.Ref

/**
 * 配对指定Mac地址
 */
internal class BondDeviceRunnable(private val mac: Ref.ObjectRef<*>) : Runnable {

    override fun run() {
        try {
            val device: BluetoothDevice =
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.element as String?)
            if (ObjectUtils.isNotEmpty(device)) {
                // Only devices with no bond get createBond; devices that are already bonding or
                // bonded are left alone.
                when (device.bondState) {
                    BluetoothDevice.BOND_NONE -> {
                        device.createBond()
                    }
                }
            }
        } catch (e: Exception) {
            // A malformed address makes getRemoteDevice throw; the error is reported to Bugly and
            // not rethrown.
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }


    }
}
