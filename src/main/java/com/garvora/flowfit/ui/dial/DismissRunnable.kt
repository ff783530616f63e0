/*
 * Dismisses the dialog fragment held by the given connection observer.
 */
package com.garvora.flowfit.ui.dial

internal class DismissRunnable(val observer: ConnectionStateObserver<*>) : Runnable {
    override fun run() {
        observer.fragment.dismiss()
    }
}
