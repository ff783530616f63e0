/*
 * Wraps the heart rate DAO of the FlowFitDatabase singleton, which is looked up through the
 * application CONTEXT on every call. The two insert methods run on the caller's thread. Each read
 * is a suspend function that switches to Dispatchers.IO and returns the DAO's result unchanged, so
 * callers can start reads from the main thread.
 */
package com.garvora.flowfit.db.data.health.heart_rate

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication.Companion.CONTEXT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HeartRateRepository {

    /**
     * @description  插入一组 心率
     * @param heartRateList
     *
     */
    fun insertAllHeartRate(heartRateList: List<HeartRate>) {
        // Runs on the calling thread with no dispatcher switch, so the caller decides which thread
        // this write runs on.
        FlowFitDatabase.getInstance(CONTEXT).heartRateDao().insertAll(heartRateList)
    }

    fun insertHeartRate(heartRate: HeartRate) {
        FlowFitDatabase.getInstance(CONTEXT).heartRateDao().insert(heartRate)
    }

    /**
     * @description 获取最近一天的心率数据
     *
     */
    suspend fun getLastDayHeartRate(): HeartRate? {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(CONTEXT).heartRateDao().getLastDayHeartRate()
        }
    }

    /**
     * @description 获取心率趋势数据
     *
     */
    suspend fun getHeartRateTrend(): List<HeartRate>? {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(CONTEXT).heartRateDao().getHeartRateTrend()
        }
    }

    /**
     * @description 通过时间戳，获取 心率
     * @param timeInMillis
     *
     */
    suspend fun getHeartRate(timeInMillis: Long): HeartRate? {
        return withContext(Dispatchers.IO) {
            // The timestamp is passed straight through, and the DAO query decides which record
            // matches it.
            FlowFitDatabase.getInstance(CONTEXT).heartRateDao().getHeartRate(timeInMillis)
        }
    }

    /**
     * @description 获取 心率 列表
     *
     */
    suspend fun getHeartRateList(): List<HeartRate>? {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(CONTEXT).heartRateDao().getHeartRateList()
        }
    }

    /**
     * @description 获取心率的最高值、最低值和平均值
     *
     */
    suspend fun getHeartMaxValue(): HeartRateReport? {
        return withContext(Dispatchers.IO) {
            // Returns the whole report from getHeartRateReport, not just a maximum value, despite
            // the method name.
            FlowFitDatabase.getInstance(CONTEXT).heartRateDao().getHeartRateReport()
        }
    }
}
