/*
 * Closes the upgrade activity; FirmwareProgressObserver posts it two seconds after a successful
 * update.
 */
package com.garvora.flowfit.ui.firmware

internal class FirmwareFinishRunnable(private val observer: FirmwareProgressObserver) :
    Runnable {
    override fun run() {
        observer.activiy.finish()
    }
}
