/*
 * Room data-access interface for the BLOODPRESSURE table: inserts skip conflicting rows, reads
 * select by UTC day, newest date or highest and lowest systolic value, and one query clears the
 * table.
 */
package com.garvora.flowfit.db.data.health.blood_pressure

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BloodPressureDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(bloodPressureList: List<BloodPressure>)

    /**
     * Returns the new row id, or -1 when IGNORE skips a conflicting row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(bloodPressure: BloodPressure):Long

    // DATE holds epoch milliseconds, so the day bounds are converted to milliseconds as well
    @Query("SELECT * FROM BLOODPRESSURE where ((DATE BETWEEN strftime('%s', :timeInMillis / 1000, 'unixepoch', 'start of day') * 1000 " +
            "AND strftime('%s', :timeInMillis / 1000, 'unixepoch', 'start of day', '+1 day') * 1000))")
    /**
     * Day bounds are UTC because 'localtime' is absent, and BETWEEN includes both ends, so a
     * reading exactly at next midnight also matches. Example: 90,000,000 ms spans 86,400,000 to
     * 172,800,000. With several matches, only one row is returned.
     */
    suspend fun getBloodPressureFromDate(timeInMillis: Long): BloodPressure?

    @Query("SELECT * FROM BLOODPRESSURE ORDER BY DATE DESC LIMIT 1")
    suspend fun getLastDayBloodPressure(): BloodPressure?

    @Query("SELECT * FROM BLOODPRESSURE WHERE DATE != (Select MAX(DATE) FROM BLOODPRESSURE) Order By DATE DESC LIMIT 1")
    suspend fun getBloodPressureTrend(): List<BloodPressure>?

    @Query("SELECT * FROM BLOODPRESSURE ORDER BY BLOOD_SYSTOLIC DESC LIMIT 1")
    suspend fun getMaxBloodPressure(): BloodPressure?

    @Query("SELECT * FROM BLOODPRESSURE ORDER BY BLOOD_SYSTOLIC ASC LIMIT 1")
    suspend fun getMinBloodPressure(): BloodPressure?

    @Query("SELECT * FROM BLOODPRESSURE Order By DATE DESC")
    suspend fun getBloodPressureList(): List<BloodPressure>?

    @Query("DELETE FROM BLOODPRESSURE")
    suspend fun deleteAll()
}
