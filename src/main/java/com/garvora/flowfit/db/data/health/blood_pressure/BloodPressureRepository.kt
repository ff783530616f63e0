/*
 * Wraps BloodPressureDao through the FlowFitDatabase instance built from BaseApplication.CONTEXT.
 * Writes run on the calling thread, while every read switches to Dispatchers.IO via withContext.
 */
package com.garvora.flowfit.db.data.health.blood_pressure

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BloodPressureRepository {
    /**
     * Runs on the caller's thread, since there is no dispatcher switch; the DAO skips DATE values
     * already stored.
     */
    fun insertAllBloodPressure(bloodPressureList: List<BloodPressure>) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).bloodPressureDao().insertAll(bloodPressureList)
    }

    /**
     * The row id from the DAO, -1 for an ignored duplicate, is discarded, so callers cannot tell
     * the write was skipped.
     */
    fun addBloodPressure(bloodPressure: BloodPressure) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).bloodPressureDao().insert(bloodPressure)
    }

    suspend fun getBloodPressureFromDate(timeInMillis: Long) : BloodPressure? {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).bloodPressureDao().getBloodPressureFromDate(timeInMillis)
        }
    }

    suspend fun getLastDayBloodPressure() : BloodPressure? {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).bloodPressureDao().getLastDayBloodPressure()
        }
    }

    /**
     * Holds at most one reading, the newest one whose DATE is below the latest, so it is empty
     * when there are fewer than two rows.
     */
    suspend fun getBloodPressureTrend() : List<BloodPressure>? {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).bloodPressureDao().getBloodPressureTrend()
        }
    }

    suspend fun getBloodPressureRecord() : List<BloodPressure>? {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).bloodPressureDao().getBloodPressureList()
        }
    }

    /**
     * Index 0 is the newest reading by DATE and index 1 the oldest, not the highest or lowest
     * pressure; both are null when the table is empty.
     */
    suspend fun getMaxMinBloodPress() : List<BloodPressure?> {
        return withContext(Dispatchers.IO) {
            val max = FlowFitDatabase.getInstance(BaseApplication.CONTEXT).bloodPressureDao().getMaxBloodPressure()
            val min = FlowFitDatabase.getInstance(BaseApplication.CONTEXT).bloodPressureDao().getMinBloodPressure()
            listOf(max, min)
        }
    }
}
