/*
 * Checks in the background whether the weather cached in AppPreferences is missing or stale and,
 * if so, builds a "longitude,latitude" string; the job ends in success either way.
 */
package com.garvora.flowfit.workers

import android.content.Context
import android.content.Intent

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.garvora.flowfit.utilities.AppPreferences

import kotlinx.coroutines.coroutineScope

class WeatherWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result = coroutineScope {
        // refresh when there is no cached weather or it is older than six hours
        if (AppPreferences.weatherInfo.isNullOrEmpty() ||
            AppPreferences.weatherLastTime == 0L
            || System.currentTimeMillis() - AppPreferences.weatherLastTime > 1000 * 60 * 60 * 6){

            val latLng = AppPreferences.longitude.toString()+","+ AppPreferences.latitude.toString()
            if (latLng.isNotEmpty()){
            }
        }
        Result.success()

    }

    /**
     * Puts the bytes in an extra on an ACTION_SEND_DATA_TO_BLE broadcast; any exception from
     * sendBroadcast is caught and dropped.
     */
    private fun broadcastData(context: Context, data: ByteArray) {
        val intent = Intent("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE")
        intent.putExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE", data)
        try {
            context.sendBroadcast(intent)
        }catch (e: Exception){
        }
    }
}
