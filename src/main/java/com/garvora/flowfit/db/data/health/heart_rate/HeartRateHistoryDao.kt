package com.garvora.flowfit.db.data.health.heart_rate

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/*
HeartRateHistory 房间表接口
 */
@Dao
interface HeartRateHistoryDao {
    // 插入心率历史数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(heartRateHistory: HeartRateHistory): Long

    // 获取心率历史列表
    @Query("SELECT * FROM HeartRateHistory")
    suspend fun getHeartRateHistoryList(): List<HeartRateHistory>

    // 获取心率数据列表
    @Query("SELECT * FROM HeartRate")
    suspend fun getSevenHeartRate(): List<HeartRate>

    // 根据时间获取月心率列表
    @Query("SELECT * FROM HeartRateHistory WHERE date BETWEEN :from AND :to ")
    suspend fun getMonthHeartRateList(from: Long, to: Long): List<HeartRateHistory>

    // 根据时间获取周心率列表
    @Query("SELECT * FROM HeartRateHistory WHERE date BETWEEN :from AND :to ")
    suspend fun getWeekHeartRateList(from: Long, to: Long): List<HeartRateHistory>

    // 根据时间获取年心率列表
    @Query("SELECT * FROM HeartRateHistory WHERE date BETWEEN :from AND :to ")
    suspend fun getYearHeartRateList(from: Long, to: Long): List<HeartRateHistory>

    // 根据时间获取最后日心率历史
    @Query("SELECT * FROM HeartRateHistory WHERE date = :to AND date BETWEEN :from AND :to ")
    suspend fun getLastDayHeartRateHistory(from: Long, to: Long): HeartRateHistory?

    // 根据时间内的最早日期
    @Query("SELECT * FROM HeartRateHistory WHERE date BETWEEN :from AND :to ORDER BY date ASC LIMIT 1")
    suspend fun getEarlyDate(from: Long, to: Long): HeartRateHistory?

    // 删除所有心率数据
    @Query("DELETE FROM HeartRate ")
    suspend fun deleteAllHeartRate()

    // 删除所有心率历史数据
    @Query("DELETE FROM HeartRateHistory ")
    suspend fun deleteAllHeartRateHistory()
}
