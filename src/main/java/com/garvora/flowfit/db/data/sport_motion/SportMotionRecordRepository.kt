/*
 * Wraps the sport-motion DAO from the FlowFitDatabase singleton, which is looked up again with the
 * application context on every call. The suspend methods run their query on Dispatchers.IO, so
 * callers may invoke them from the main thread. insertSportMotion does not switch dispatchers and
 * runs on the caller's thread.
 */
package com.garvora.flowfit.db.data.sport_motion

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SportMotionRecordRepository {

    fun insertSportMotion(sportMotion: SportMotionRecord) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).SportMotionRecordDao()
            .insert(sportMotion)
    }

    /**
     * 分页查询
     */
    suspend fun searchPagingSportMotionRecord(pageSize: Int, pageNum: Int): List<SportMotionRecord> {
        // pageNum is treated as 1-based and turned into a row offset. For example, pageNum 3 with
        // pageSize 20 gives offset 40, so the DAO returns rows 41 to 60 in its own order.
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
                .SportMotionRecordDao()
                .searchPagingSportMotionRecord(pageSize,(pageNum-1) * pageSize)
        }
    }

    suspend fun getALLSportMotionRecord(): List<SportMotionRecord> {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
                .SportMotionRecordDao()
                .getALLSportMotionRecord()
        }
    }

    /**
     * 根据运动类型获取最后一条运动记录
     */
    suspend fun loadLastSportRecord(sportType: Int): SportMotionRecord? {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
                .SportMotionRecordDao()
                .loadLastSportRecord(sportType)
        }
    }

    /**
     * 删除所有运动记录
     */
    suspend fun deleteAll(): Int {
        return withContext(Dispatchers.IO) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT)
                .SportMotionRecordDao()
                .deleteAll()
        }
    }
}
