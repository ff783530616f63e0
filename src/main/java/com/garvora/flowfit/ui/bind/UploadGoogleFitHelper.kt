/*
 * Pushes today's step record from the local database to Google Fit in the background.
 * startAutoSync queues the work on ThreadPoolManager. The worker queries the step row between
 * today's earliest and latest times and builds a one-point steps DataSet. It then tries an insert
 * and falls back to an update when the insert task fails.
 */
package com.garvora.flowfit.ui.bind

import android.content.Context

import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.db.data.step.Step
import com.garvora.flowfit.utilities.GoogleFitTool_
import com.garvora.flowfit.utilities.ThreadPoolManager
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseApplication

import java.util.concurrent.TimeUnit

class UploadGoogleFitHelper {

    companion object {
        @Volatile
        private var instance: UploadGoogleFitHelper? = null

        fun getInstance(): UploadGoogleFitHelper {
            return instance ?: synchronized(this) {
                instance ?: UploadGoogleFitHelper().also { instance = it }
            }
        }
    }

    fun startAutoSync(context: Context) {
        ThreadPoolManager.instance.addTask("uploadStepToGoogleFit") {
            uploadStepsToGoogleFit(context)
        }
    }

    private fun uploadStepsToGoogleFit(context: Context) {
        val beginTime = TimeUtil.getInstance()
            .getDayEarliestTime(System.currentTimeMillis())
        val endTime = TimeUtil.getInstance()
            .getDayLatestTime(System.currentTimeMillis())
        val todayRealTimeSteps: Step? =
            FlowFitDatabase.Companion.getInstance(BaseApplication.CONTEXT).stepDao()
                .getTodayRealTimeStep(beginTime, endTime)

        // When the database has no row for today, nothing is uploaded.
        todayRealTimeSteps?.let { uploadStepsToGoogleFit(context, it) }
    }

    private fun uploadStepsToGoogleFit(context: Context, step: Step) {
        val dataSource: DataSet = GoogleFitTool_.getStepsDataSet(context)
        // The interval starts at lastTime and spans sportTime as minutes; for example, sportTime
        // 30 adds 30 × 60 × 1000 = 1,800,000 ms.
        val dataPoint: DataPoint = dataSource.createDataPoint()
            .setTimeInterval(
                step.lastTime,
                step.lastTime + step.sportTime * 60 * 1000L,
                TimeUnit.MILLISECONDS
            )
        dataPoint.getValue(Field.FIELD_STEPS).setInt(step.steps)
        dataSource.add(dataPoint)
        val task = GoogleFitTool_.insertStepsToGoogleFit(context, dataSource)
        // If inserting fails, fall back to updating the existing data
        task?.continueWithTask(object : Continuation<Void, Task<Void>> {
            // Returning null after a successful insert ends the chain. If insertStepsToGoogleFit
            // returns null, the fallback is never attached.
            override fun then(task: Task<Void>): Task<Void>? {
                if (!task.isSuccessful) {
                    return GoogleFitTool_.updateStepsToGoogle(context, dataSource)
                }
                return null
            }
        })
    }
}
