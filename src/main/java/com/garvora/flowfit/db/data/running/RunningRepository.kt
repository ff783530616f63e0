/*
 * Wraps the RunningDao insert and reads in suspend functions that switch to the IO dispatcher, so
 * callers can use them from the main thread. Each call fetches the database instance through the
 * application context.
 */
package com.garvora.flowfit.db.data.running

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunningRepository {
    /**
     * Returns the row id that Room assigns to the inserted run.
     */
    suspend fun insertRunning(running: Running) = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).runningDao().insert(running)
    }

    suspend fun getRunningList(): List<Running> = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).runningDao().getRunningList(
        )
    }

    suspend fun getLastDayRunning(from: Long, to: Long): Running = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).runningDao()
            .getLastDayRunning(from, to)
    }

    suspend fun getRunning(startTime: Long): Running = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).runningDao()
            .getRunning(startTime)
    }

}
