/*
 * Passes calls through to the blood-oxygen DAO, fetching the database instance from the
 * application context on each call and keeping no state of its own. Reads are suspend functions
 * that run their query on the IO dispatcher and return its result unchanged.
 */
package com.garvora.flowfit.db.data.health.blood_oxygen

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BloodOxygenRepository {
    /**
     * Not suspending and not switched to IO, so the insert runs on the caller's thread; a
     * duplicate date leaves the stored row unchanged.
     */
    fun addBloodOxygen(bloodOxygen: BloodOxygen) {
        val db = FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
        db.bloodOxygenDao().insert(bloodOxygen)
    }

    suspend fun getBloodOxygenFromDate(timeInMillis: Long): BloodOxygen? {
        // withContext suspends the caller while the query runs on IO, then yields the DAO result.
        return withContext(Dispatchers.IO){
            val db = FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
            db.bloodOxygenDao().getBloodOxygenFromDate(timeInMillis)
        }
    }

    suspend fun getLastBloodOxygen(): BloodOxygen? {
        return withContext(Dispatchers.IO){
            val db = FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
            db.bloodOxygenDao().getLastBloodOxygen()
        }
    }

    suspend fun getBloodOxygenTrend(): List<BloodOxygen> {
        return withContext(Dispatchers.IO){
            val db = FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
            db.bloodOxygenDao().getBloodOxygenTrend()
        }
    }

    suspend fun getBloodOxygenHistory(): List<BloodOxygen> {
        return withContext(Dispatchers.IO){
            val db = FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
            db.bloodOxygenDao().getBloodOxygenHistory()
        }
    }

    suspend fun getBloodOxygenMaxMinData(): BloodOxygenMaxMinData? {
        return withContext(Dispatchers.IO){
            val db = FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
            db.bloodOxygenDao().getMaxMinBloodOxygenHistory()
        }
    }

}
