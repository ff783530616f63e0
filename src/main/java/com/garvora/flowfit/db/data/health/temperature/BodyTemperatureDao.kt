/*
 * Room data-access interface for the body_temperature table: it writes readings with
 * replace-on-conflict and reads them back as the newest row, a date-sorted trend, the row at an
 * exact date, the whole table, or max/min figures, and it can wipe the table.
 */
package com.garvora.flowfit.db.data.health.temperature

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BodyTemperatureDao{
     /**
      * With REPLACE, a row that clashes on a key is deleted and this one is inserted; the returned
      * Long is the new row id.
      */
     @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insert(bodyTemperature: BodyTemperature) : Long

     /**
      * Saves a history entry through this DAO, also replacing any row it clashes with.
      */
     @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insertBodyTemperatureHistory(bodyTemperatureHistory: BodyTemperatureHistory)

     /**
      * Sorting by date descending and taking one row gives the newest reading, or null when the
      * table is empty.
      */
     @Query("SELECT * FROM body_temperature ORDER BY date DESC LIMIT 1")
     suspend fun getLastBodyTemperature() : BodyTemperature?

     @Query("SELECT * FROM body_temperature ORDER BY date DESC, bodyTemperature DESC")
     suspend fun getBodyTemperatureTrend() : List<BodyTemperature>?

     @Query("SELECT * FROM body_temperature WHERE date=:timeInMillis")
     suspend fun getBodyTemperatureFromDate(timeInMillis: Long) : BodyTemperature?

     @Query("SELECT * FROM body_temperature")
     suspend fun getBodyTemperatureList() : List<BodyTemperature>

     /**
      * The aliases must match the BodyTemperatureMaxData field names; with no GROUP BY the query
      * still yields one row on an empty table, with both values NULL.
      */
     @Query("SELECT MAX(bodyTemperature) AS maxBodytemperature, MIN(bodyTemperature) AS minBodytemperature FROM body_temperature")
     suspend fun getBodyTemperatureMaxData() : BodyTemperatureMaxData?

     @Query("DELETE FROM body_temperature")
     suspend fun deleteAllBodyTemperature()

}
