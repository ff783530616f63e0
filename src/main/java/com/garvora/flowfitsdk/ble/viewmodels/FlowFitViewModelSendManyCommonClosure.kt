/*
 * Holds a list of byte arrays and passes the whole list in a single sendManyData call when a
 * coroutine invokes it.
 */
package com.garvora.flowfitsdk.ble.viewmodels

import kotlinx.coroutines.CoroutineScope

// 向手环批量发送指令
internal class FlowFitViewModelSendManyCommonClosure(
    private val byteList: List<ByteArray>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlowFitViewModel.flowFitManager.sendManyData(byteList)
    }
}
