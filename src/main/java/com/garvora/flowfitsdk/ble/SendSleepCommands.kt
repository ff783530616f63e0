/*
 * Replays hex-encoded sleep records through FlowFitManager.notifyState as GET_SLEEP_BIG_DATA
 * packets, then emits a RECEIVE_SLEEP_SYNC_SUCCESS marker.
 */
package com.garvora.flowfitsdk.ble

import com.blankj.utilcode.util.ConvertUtils
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import kotlinx.coroutines.delay
import no.nordicsemi.android.ble.data.Data

internal suspend fun sendSleepCommands(cmds: ArrayList<String>) {
    cmds.forEach {
        FlowFitManager.notifyState.value = BleData(BleCommandType.GET_SLEEP_BIG_DATA,
            Data(ConvertUtils.hexString2Bytes(it)),0)
        // Packets go out 100 ms apart; with an empty list, only the success marker is sent, and it
        // goes at once.
        delay(100L)
    }
    FlowFitManager.notifyState.value = BleData(BleCommandType.RECEIVE_SLEEP_SYNC_SUCCESS, data = Data(),0)
}
