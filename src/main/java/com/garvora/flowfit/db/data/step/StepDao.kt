/*
 * Room access to the step table: it inserts rows, sums steps, distances, calories and sport time
 * for rows whose last_time lies within an inclusive range, and deletes every row.
 */
package com.garvora.flowfit.db.data.step

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The two range queries run identical SQL, one blocking and one suspending.
 */
@Dao
interface StepDao {

    /**
     * A clashing key replaces the stored row; the returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sport: Step): Long

    /**
     * 获取当天实时数据
     */
    @Query("select SUM(steps)AS steps,SUM(distances)AS distances,SUM(calories)AS calories,SUM(sport_time)AS sport_time,MAX(last_time)AS last_time from step where last_time >= :from AND last_time <= :to")
    fun getTodayRealTimeStep(from: Long, to: Long): Step?

    @Query("select SUM(steps)AS steps,SUM(distances)AS distances,SUM(calories)AS calories,SUM(sport_time)AS sport_time,MAX(last_time)AS last_time from step where last_time >= :from AND last_time <= :to")
    suspend fun getRealTimeStep(from: Long, to: Long): Step?

    @Query("delete from step")
    fun deleteStep()
}
