/*
 * Room DAO for per-date step rows: an insert that overwrites any row with the same date, plus
 * range reads, range deletes and single-date lookups.
 */
package com.garvora.flowfit.db.data.step

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StepTimeSharingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stepTimeSharing: StepTimeSharing): Long

    /**
     * Both bounds are inclusive and rows come back oldest first.
     */
    @Query("SELECT * FROM step_time_share where date >=:from and date <=:to order by date Asc")
    fun getTodayRealTimeStep(from:Long,to:Long): List<StepTimeSharing>

    @Query("DELETE  FROM step_time_share where date=:date ")
    fun deleteStepByTimeByDate(date: Long)

    @Query("delete from step_time_share where date >=:from and date <=:to")
    fun delLastDaySteps(from: Long, to: Long): Int


    @Query("SELECT * FROM step_time_share where date=:date")
    fun getStepTimeByTime(date: Long): StepTimeSharing

    /**
     * Returns the count of rows deleted, zero when no row has that date.
     */
    @Query("delete from step_time_share where date=:date")
    fun deleteStepTimeByTime(date: Long): Int

    @Query("delete from step_time_share")
    fun deleteStepTimALL(): Int
}
