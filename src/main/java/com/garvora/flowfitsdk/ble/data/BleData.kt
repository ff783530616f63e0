/*
 * Pairs a command type with a Nordic BLE Data payload and a GATT status that defaults to
 * BluetoothGatt.GATT_SUCCESS.
 */
package com.garvora.flowfitsdk.ble.data

import android.bluetooth.BluetoothGatt

import java.io.Serializable

import no.nordicsemi.android.ble.data.Data

data class BleData(val type: BleCommandType, val data: Data, val status: Int =  BluetoothGatt.GATT_SUCCESS) : Serializable
