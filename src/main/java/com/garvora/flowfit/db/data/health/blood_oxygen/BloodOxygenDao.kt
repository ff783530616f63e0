/*
 * Room DAO for the blood_oxygen table, with one insert, a clear-all and read queries that return
 * rows newest first or a max/min summary.
 */
package com.garvora.flowfit.db.data.health.blood_oxygen

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BloodOxygenDao {
    /**
     * With IGNORE, inserting a date that already exists keeps the stored row and returns -1
     * instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(bloodOxygen: BloodOxygen): Long

    @Query(value = "Delete from blood_oxygen")
    suspend fun deleteAll()

    /**
     * Matches the date exactly, so callers must pass the same millisecond value that was stored.
     */
    @Query("SELECT * FROM blood_oxygen WHERE date =:timeInMillis ORDER BY date DESC LIMIT 1")
    suspend fun getBloodOxygenFromDate(timeInMillis: Long): BloodOxygen?

    @Query("SELECT * FROM blood_oxygen ORDER BY date DESC LIMIT 1")
    suspend fun getLastBloodOxygen(): BloodOxygen?

    @Query("SELECT * FROM blood_oxygen ORDER BY date DESC LIMIT 7")
    suspend fun getBloodOxygenTrend(): List<BloodOxygen>

    /**
     * The trend and history queries differ only in row cap: 7 versus 31 newest entries.
     */
    @Query("SELECT * FROM blood_oxygen ORDER BY date DESC LIMIT 31")
    suspend fun getBloodOxygenHistory(): List<BloodOxygen>

    @Query("SELECT * FROM blood_oxygen ORDER BY date DESC")
    suspend fun getBloodOxygenList(): List<BloodOxygen>

    /**
     * Aggregates over every row in the table, not just the capped history window.
     */
    @Query("select max(avg) as maxOxyValue, min(avg) as minOxyValue FROM blood_oxygen")
    suspend fun getMaxMinBloodOxygenHistory(): BloodOxygenMaxMinData?
}
