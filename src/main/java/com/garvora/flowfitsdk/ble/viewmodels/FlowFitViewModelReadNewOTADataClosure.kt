/*
 * Suspend function object that, when run in a coroutine, asks FlowFitViewModel's flowFitManager to
 * read new OTA data.
 */
package com.garvora.flowfitsdk.ble.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class FlowFitViewModelReadNewOTADataClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlowFitViewModel.flowFitManager.readNewOTAData()
    }
}
