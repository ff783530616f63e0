/*
 * Watches BLE connection state for a dialog. On DISCONNECTED it shows a failure toast and
 * dismisses the dialog 1500 ms later through DismissRunnable; every other state is ignored.
 */
package com.garvora.flowfit.ui.dial

import android.os.Handler
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.garvora.flowfit.R
import no.nordicsemi.android.ble.livedata.state.ConnectionState

internal class ConnectionStateObserver<T>(val fragment: DialogFragment) : Observer<ConnectionState> {
    override fun onChanged(data: ConnectionState) {
        when (data.state) {
            ConnectionState.State.DISCONNECTED -> {
                ToastUtils.showLong(R.string.label_connect_fail)
                // Handler() binds to the calling thread's looper, so the delayed dismiss runs on
                // that same thread.
                Handler().postDelayed(
                    DismissRunnable(
                        this
                    ), 1500
                )
            }
            else -> {}
        }
    }
}
