/*
 * Sends byte payloads as a broadcast limited to this app's package, and checks whether any
 * receiver resolves for an action.
 */
package com.garvora.flowfit.utilities

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

class BroadCastUtil {
    companion object {
        fun broadcastData(context: Context, bytes: ByteArray) {
            val intent = Intent("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE")
            intent.putExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", bytes)
            // Setting the package limits delivery to receivers inside this app.
            intent.setPackage(context.packageName)
            // Send failures are swallowed, so callers get no exception from them.
            try {
                context.sendBroadcast(intent)
            } catch (e: Exception) {
            }
        }

        fun queryBroadcastRegigs(context: Context, action: String): Boolean {
            val intent = Intent()
            intent.action = action
            val pm = context.packageManager
            val resolveInfoList: List<ResolveInfo>? =
                pm.queryBroadcastReceivers(intent, 0)
            // A null or an empty receiver list both yield false.
            return !(resolveInfoList == null || resolveInfoList.isEmpty())
        }
    }

}
