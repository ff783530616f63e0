/*
 * Reads and writes step records through the database's two step DAOs. Each suspend call is moved
 * onto the IO dispatcher so the query runs off the caller's thread. Per-date step entries are
 * saved by deleting each date's row and then inserting the new one.
 */
package com.garvora.flowfit.db.data.step

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StepRepository {

     suspend fun getRealTimeStep(from: Long, to: Long): Step? {
         return withContext(Dispatchers.IO){
             FlowFitDatabase.getInstance(BaseApplication.CONTEXT).stepDao()
                 .getRealTimeStep(from,to)
         }
     }

    /**
     * Not a suspend function and not moved to IO, so the insert runs on whichever thread calls it.
     */
    fun insertRealTimeStep(sport: Step){
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).stepDao().insert(sport)
    }


    suspend fun insertStepTimeSharing(stepTimeSharList: List<StepTimeSharing>?){
        withContext(Dispatchers.IO){
            // Replace any existing record for the same date
            stepTimeSharList?.forEach {
                // Deleting by the same date key first leaves at most one row per date. A null list
                // does nothing.
                FlowFitDatabase.getInstance(BaseApplication.CONTEXT).StepTimeSharingDao().deleteStepTimeByTime(it.date)
                FlowFitDatabase.getInstance(BaseApplication.CONTEXT).StepTimeSharingDao().insert(it)
            }
        }
    }
    suspend fun getStepTimeSharing(from: Long, to: Long): List<StepTimeSharing> {
        return withContext(Dispatchers.IO){
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).StepTimeSharingDao().getTodayRealTimeStep(from,to)
        }
    }


    suspend fun deleteRealTimeStep(){
        withContext(Dispatchers.IO){
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).stepDao().deleteStep()
        }
    }

    /**
     * Returns how many per-date rows were deleted with a date from from to to, both ends included.
     */
    suspend fun deleteLastDaySteps(from: Long, to: Long): Int {
         return withContext(Dispatchers.IO){
             FlowFitDatabase.getInstance(BaseApplication.CONTEXT).StepTimeSharingDao().delLastDaySteps(from,to)
         }
    }


}
