/*
 * Captures OTA payload bytes plus a write-type code and forwards both, unchanged, to
 * flowFitManager.sendNewOTAData when a coroutine runs it.
 */
package com.garvora.flowfitsdk.ble.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class FlowFitViewModelSendNewOTADataClosure(
    private val bytes: ByteArray,
    private val writeTypeNoResponse: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlowFitViewModel.flowFitManager.sendNewOTAData(bytes, writeTypeNoResponse)
    }
}
