/*
 * Room data-access interface for the body_temperature_history table: it saves entries one at a
 * time or in batches with replace-on-conflict, and it reads them by date range, as the latest or
 * earliest entry in a range, or as the whole table. The week, month and year queries run the same
 * SQL, so only the from and to values the caller passes set the span.
 */
package com.garvora.flowfit.db.data.health.temperature

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BodyTemperatureHistoryDao {
    /**
     * Returns the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bodyTemperatureHistory: BodyTemperatureHistory) : Long

    /**
     * Returns one row id for each list element, in the list's order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(bodyTemperatureHistoryList: List<BodyTemperatureHistory>) : List<Long>

    /**
     * BETWEEN includes both ends, so from=1000 and to=2000 match entries dated 1000 and 2000.
     * Results are sorted oldest first; the single-row queries below use the same range with LIMIT
     * 1 to pick the latest or the earliest entry.
     */
    @Query("SELECT * FROM body_temperature_history WHERE date BETWEEN :from AND :to ORDER BY date ASC")
    suspend fun getWeekBodyTemperatureList(from: Long, to: Long) : List<BodyTemperatureHistory>?

    @Query("SELECT*FROM body_temperature_history WHERE date BETWEEN :from AND :to ORDER BY date ASC")
    suspend fun getMonthBodyTemperatureList(from: Long, to: Long) : List<BodyTemperatureHistory>?

    @Query("SELECT * FROM body_temperature_history WHERE date BETWEEN :from AND :to ORDER BY date ASC")
    suspend fun getYearBodyTemperatureList(from: Long, to: Long) : List<BodyTemperatureHistory>?

    @Query("SELECT * FROM body_temperature_history WHERE date BETWEEN :from AND :to ORDER BY date DESC LIMIT 1")
    suspend fun getLastDayBodyTemperatureHistory(from: Long, to: Long) : BodyTemperatureHistory?

    @Query("SELECT * FROM body_temperature_history WHERE date BETWEEN :from AND :to ORDER BY date ASC LIMIT 1")
    suspend fun getEarlyDate(from: Long, to: Long) : BodyTemperatureHistory?

    @Query("SELECT * FROM body_temperature_history")
    suspend fun getBodyTemperatureHistoryList() : List<BodyTemperatureHistory>?

    @Query("DELETE FROM body_temperature_history")
    suspend fun deleteAllBodyTemperatureHistory()
}
