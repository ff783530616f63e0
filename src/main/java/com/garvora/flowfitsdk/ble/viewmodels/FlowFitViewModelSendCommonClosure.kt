/*
 * Holds one byte array and, when a coroutine invokes it, passes it unchanged to
 * flowFitManager.sendData.
 */
package com.garvora.flowfitsdk.ble.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class FlowFitViewModelSendCommonClosure(
    private val bytes: ByteArray
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlowFitViewModel.flowFitManager.sendData(bytes)
    }
}
