/*
 * Room DAO for step_history. Rows are written singly or in bulk with replace-on-conflict,
 * rewritten in place by updateStepHistory, and read back through range queries on date. Most range
 * reads group by date and sort ascending, so each element is one day's totals. Because date is the
 * primary key, each group holds a single row and the SUMs equal that row's values. Both bounds of
 * every range are inclusive.
 */
package com.garvora.flowfit.db.data.step

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StepHistoryDao {

    /**
     * 数据库插入数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stepHistory: StepHistory): Long

    /**
     * 删除数据库中所有数据
     */
    @Query("DELETE FROM step_history")
    suspend fun deleteAllStepHistory()


    /**
     * 数据库插入数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stepHistoryList: List<StepHistory>)

    /**
     * {表名：步数} 一般是用于存今天之前的数据
     */
    @Query("select * from step_history")
    suspend fun getStepHistoryList(): List<StepHistory>

    /**
     * Without GROUP BY, this collapses the whole range into one row. The totals are summed across
     * all dates, and date comes from whichever row SQLite picks in the range.
     */
    @Query("SELECT SUM(step_total) AS step_total," +
            " SUM(distance_total) AS distance_total," +
            " SUM(calorie_total) AS calorie_total," +
            " date AS date FROM step_history WHERE date >= :from AND date <= :to ")
    suspend fun getLastDayStepHistory(from: Long, to: Long): StepHistory?

    /**
     * 获取一周数据 换回一个集合
     */
    @Query("SELECT SUM(step_total) AS step_total," +
            " SUM(distance_total) AS distance_total," +
            " SUM(calorie_total) AS calorie_total, " +
            "date AS date FROM step_history" +
            " WHERE date >= :from AND date <= :to " +
            "GROUP BY date ORDER BY date ASC")
    suspend fun getWeekStepList(from: Long, to: Long): List<StepHistory>

    /**
     * Same query text as getWeekStepList and getStepTrend; only the caller's from/to span differs.
     */
    @Query("SELECT SUM(step_total) AS step_total, SUM(distance_total) AS distance_total, SUM(calorie_total) AS calorie_total, date AS date FROM step_history WHERE date >= :from AND date <= :to GROUP BY date ORDER BY date ASC")
    suspend fun getMonthStepList(from: Long,to: Long): List<StepHistory>

    @Query("SELECT SUM(step_total) AS step_total, SUM(distance_total) AS distance_total, SUM(calorie_total) AS calorie_total, date AS date FROM step_history WHERE date >= :from AND date <= :to GROUP BY date ORDER BY date ASC")
    suspend fun getYearStepList(from: Long, to: Long): List<StepHistory>

    /**
     * 获取最早运动数据的时间
     */
    @Query("SELECT * from step_history where date = (SELECT min(date) from step_history where date >= :from AND date <= :to)")
    suspend fun getEarlyDate(from: Long, to: Long): StepHistory?

    /**
     * 获取步数趋势
     */
    @Query("SELECT SUM(step_total) AS step_total, SUM(distance_total) AS distance_total, SUM(calorie_total) AS calorie_total, date AS date FROM step_history WHERE date >= :from AND date <= :to GROUP BY date ORDER BY date ASC")
    suspend fun getStepTrend(from: Long, to: Long): List<StepHistory>

    /**
     * Only rewrites an existing row. If no row has this date, nothing is inserted, unlike insert
     * with REPLACE.
     */
    @Query("UPDATE step_history SET step_total = :stepTotal, distance_total = :distanceTotal, calorie_total = :calorieTotal WHERE date = :date")
    fun updateStepHistory(
        date: Long,
        stepTotal: Int,
        distanceTotal: Int,
        calorieTotal: Int
    )

}
