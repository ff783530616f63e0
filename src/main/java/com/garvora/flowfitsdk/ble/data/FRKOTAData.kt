/*
 * Holds an integer status together with a BLE Data payload as one serializable value.
 */
package com.garvora.flowfitsdk.ble.data

import java.io.Serializable
import no.nordicsemi.android.ble.data.Data

data class FRKOTAData(val status: Int, val data: Data): Serializable {
}
