/*
 * Declares the Room queries for the Running table: an insert, reads sorted by startTime newest
 * first, and deletes.
 */
package com.garvora.flowfit.db.data.running

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * @description 跑步
 */

@Dao
interface RunningDao {
    @Insert
    suspend fun insert(running: Running): Long

    /**
     * Returns at most the 30 most recent runs.
     */
    @Query("SELECT * FROM Running  ORDER BY startTime DESC LIMIT 30")
    suspend fun getRunningList(): List<Running>

    /**
     * Both bounds are exclusive, so a run that starts exactly at from or to is left out.
     */
    @Query("SELECT * FROM Running  WHERE startTime > :from AND startTime < :to ORDER BY startTime DESC LIMIT 5")
    suspend fun getLastDayRunning(from: Long, to: Long): Running

    @Query("SELECT * FROM Running WHERE startTime = :startTime")
    suspend fun getRunning(startTime: Long): Running

    @Query("DELETE FROM Running")
    suspend fun deleteAll()

    @Query("DELETE FROM Running")
    suspend fun deleteRunning()
}
