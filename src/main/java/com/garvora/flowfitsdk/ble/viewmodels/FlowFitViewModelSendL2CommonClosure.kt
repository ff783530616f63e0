/*
 * Captures a byte array and, when invoked as a suspend function, forwards it to
 * flowFitManager.sendL2Data.
 */
package com.garvora.flowfitsdk.ble.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class FlowFitViewModelSendL2CommonClosure(
    private val bytes: ByteArray
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlowFitViewModel.flowFitManager.sendL2Data(bytes)
    }
}
