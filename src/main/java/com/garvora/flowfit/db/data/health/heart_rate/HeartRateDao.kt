/*
 * Room access for the HeartRate table: inserts overwrite any row whose key conflicts, and reads
 * fetch rows by exact date value, all rows, the 30 newest by date, the single newest, or one
 * aggregate report.
 */
package com.garvora.flowfit.db.data.health.heart_rate

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/*
HeartRate 房间表操作 Dao 接口
 */
@Dao
interface HeartRateDao {
    // 插入单条心率数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(heartRate: HeartRate): Long

    // 插入多条心率数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(heartRateList: List<HeartRate>)

    // 按日期获取心率数据
    @Query("SELECT * FROM HeartRate WHERE date = :timeInMillis")
    suspend fun getHeartRate(timeInMillis: Long): HeartRate?

    // 获取所有心率数据列表
    @Query("SELECT * FROM HeartRate")
    suspend fun getHeartRateList(): List<HeartRate>

    // 获取心率趋势数据
    @Query("SELECT * FROM HeartRate ORDER BY date DESC LIMIT 30")
    suspend fun getHeartRateTrend(): List<HeartRate>

    // 获取心率报告
    @Query(
        """
    SELECT 
        date AS date, 0 AS uuid, MAX(heartRate) AS maxvalue, MIN(heartRate) AS minvalue,AVG(heartRate) AS avgvalue 
    FROM HeartRate
    """
    )
    /**
     * With no GROUP BY, this returns a single row covering the whole table, with uuid fixed at 0.
     * The date value comes from one of the rows rather than describing a range.
     */
    suspend fun getHeartRateReport(): HeartRateReport

    // 获取上一天的心率数据
    @Query("SELECT * FROM HeartRate ORDER BY date DESC LIMIT 1")
    suspend fun getLastDayHeartRate(): HeartRate?
}
