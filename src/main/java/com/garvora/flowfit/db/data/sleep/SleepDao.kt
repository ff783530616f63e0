/*
 * Room DAO for Sleep rows in which inserts replace conflicting rows and every range query filters
 * on date with a between that includes both bounds. The week, month and year list queries are
 * identical and return newest first, while the trend query returns oldest first.
 */
package com.garvora.flowfit.db.data.sleep

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * insert and deleteSleep are not suspend functions, so callers must run them off the main thread,
 * which Room rejects by default. getDaySleep and getEarlyDate return null when no row is in range,
 * and getDaySleep returns only the first row if several match. For example, from=100 and to=200
 * matches dates 100 and 200.
 */
@Dao
interface SleepDao {
    //插入数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sleep: Sleep): Long

    //删除数据
    @Query("delete from Sleep where date between :from and :to")
    fun deleteSleep(from: Long, to: Long)

    //删除所有数据
    @Query("delete from Sleep")
    suspend fun deleteAll()

    //取出当天数据
    @Query("select * from Sleep where date between :from and :to")
    suspend fun getDaySleep(from: Long, to: Long): Sleep?

    //为睡眠页面取出本周的日期与数据
    @Query("select * from Sleep where date between :from and :to order by date desc")
    suspend fun getWeekSleepList(from: Long, to: Long): MutableList<Sleep>

    //为睡眠页面取出本月的数据
    @Query("select * from Sleep where date between :from and :to order by date desc")
    suspend fun getMonthSleepList(from: Long, to: Long): MutableList<Sleep>

    //为睡眠页面取出本年的数据
    @Query("select * from Sleep where date between :from and :to order by date desc")
    suspend fun getYearSleepList(from: Long, to: Long): MutableList<Sleep>

    //为睡眠信息的走势数据取出数据
    @Query("select * from Sleep where date between :from and :to order by date")
    suspend fun getSleepTrend(from: Long, to: Long): MutableList<Sleep>

    //取出本地现在的最早的日期
    @Query("select * from Sleep where date between :from and :to order by date ASC limit 1")
    suspend fun getEarlyDate(from: Long, to: Long): Sleep?

    //取出所有数据
    @Query("select * from Sleep")
    suspend fun getSleepList(): List<Sleep>
}
