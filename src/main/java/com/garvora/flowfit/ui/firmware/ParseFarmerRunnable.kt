/*
 * Wraps a deferred call to parseFarmer on the listener's activity.
 */
package com.garvora.flowfit.ui.firmware

class ParseFarmerRunnable(val obj: CheckVersionClickListener) : Runnable {
    override fun run() {
        // The activity is read from obj when run executes, not earlier.
        obj.activity.parseFarmer()
    }
}
