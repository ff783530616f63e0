package com.garvora.flowfit.db.data.sport_motion

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SportMotionRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sport: SportMotionRecord): Long

    @Query("DELETE FROM SportMotionRecord")
    suspend fun deleteAll(): Int

    @Query("SELECT * FROM SportMotionRecord ORDER BY id DESC limit :limit offset :offset")
    suspend fun searchPagingSportMotionRecord(limit: Int, offset: Int): List<SportMotionRecord>

    @Query("SELECT * FROM SportMotionRecord ORDER BY id DESC")
    suspend fun getALLSportMotionRecord(): List<SportMotionRecord>

    @Query("SELECT * FROM SportMotionRecord WHERE type=:type ORDER BY id DESC LIMIT 1")
    fun loadLastSportRecord(type: Int): SportMotionRecord?
}
