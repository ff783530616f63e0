/*
 * Runs as a started Android service that, on each start command, subscribes a
 * FitPhoneStateListener to call-state changes through the system TelephonyManager.
 */
package com.garvora.flowfit.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.garvora.flowfit.receiver.FitPhoneStateListener
import com.orhanobut.logger.Logger

class PhoneListenService : Service() {

    companion object {
        const val ACTION_REGISTER_LISTENER = "action_register_listener"
    }

    override fun onCreate() {
        super.onCreate()
        Logger.i(" 创建电话  PhoneListenService")
    }

    /**
     * Returning null means clients cannot bind, so the service is used only through start
     * commands.
     */
    override fun onBind(intent: Intent?): IBinder? {

        return null
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

		val action = intent?.getAction()
        Logger.i("onStartCommand " + action)
        // Runs for every start intent, including a null one, whatever its action, so repeated
        // starts register additional listener instances.
        registerPhoneStateListener()
        if (action == ACTION_REGISTER_LISTENER) {
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun registerPhoneStateListener() {
        val fitPhoneStateListener = FitPhoneStateListener(this@PhoneListenService)
        val tm = this@PhoneListenService.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (tm != null) {
            // LISTEN_CALL_STATE limits callbacks to call-state changes such as ringing, off-hook
            // and idle.
            tm.listen(
                fitPhoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE
            )
        }
    }
}
