/*
 * Room DAO for SportMode rows, which it always orders by timePoint. Insertions replace rows whose
 * keys conflict, and reads either select a time range or take the newest rows, some filtered by
 * modeType.
 */
package com.garvora.flowfit.db.data.sport_mode

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface SportModeDao {

    /**
     * BETWEEN includes both bounds, so rows stamped exactly at from or to are returned.
     */
    @Transaction
    @Query("select * from SportMode where timePoint between :from and :to order by timePoint asc")
    suspend fun getDaySport(from:Long, to:Long): List<SportMode>

    /**
     * Not a suspend function, so Room's main-thread check applies and callers must use a
     * background thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sport:SportMode): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(sports: List<SportMode>): List<Long>

    /**
     * A single-result query takes the first row, so this is the newest row of that mode, or null
     * when there is none.
     */
    @Transaction
    @Query("select * from SportMode where modeType like :sportMode ORDER BY timePoint DESC")
    suspend fun getSportDetail(sportMode: Int): SportMode?

    @Transaction
    @Query("DELETE FROM SportMode")
    suspend fun deleteAll()

    @Transaction
    @Query("select * from SportMode order by timePoint desc")
    suspend fun getALLSportDetail(): List<SportMode>

    /**
     * LIMIT 1 means the list holds at most the newest row for the type.
     */
    @Transaction
    @Query("select timePoint from SportMode where modeType like :sportType ORDER BY timePoint DESC LIMIT 1")
    suspend fun getSportFromPointTime(sportType: Int): List<SportMode>

    /**
     * Up to six newest rows, leaving out modeType 14.
     */
    @Transaction
    @Query("select * from SportMode where modeType not like 14 ORDER BY timePoint DESC LIMIT 6")
    suspend fun getLastSports(): List<SportMode>

    @Transaction
    @Query("select * from SportMode where modeType not like 14 ORDER BY timePoint DESC LIMIT 1")
    suspend fun getLastSport(): SportMode?

    @Transaction
    @Query("select count(*) from SportMode")
    suspend fun countSportRecord(): Int

    /**
     * An overload that also requires an exact timePoint match.
     */
    @Transaction
    @Query("select timePoint from SportMode where modeType like :sportType and timePoint = :pointTime ORDER BY timePoint DESC LIMIT 1")
    suspend fun getSportFromPointTime(sportType: Int, pointTime:Long): SportMode

}
