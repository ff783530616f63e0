/*
 * Gives suspend Room access to T_ALARM_CLOCK, so each call must run inside a coroutine. Both
 * inserts replace any row with the same id.
 */
package com.garvora.flowfit.db.data.clock

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AlarmClockDao {

    /**
     * 插入
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(alarmClock: AlarmClock): Long

    /**
     * 插入一组
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(alarmClocks: List<AlarmClock>): List<Long>

    /**
     * Returns the number of rows deleted, which is 0 when the id is absent.
     */
    @Query("DELETE FROM T_ALARM_CLOCK WHERE id = :id")
    suspend fun delete(id: Int): Int
    /**
     * 更新
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAll(alarmClocks: List<AlarmClock>): Int



    //修改记录
    @Query("UPDATE T_ALARM_CLOCK SET hour=:hour,minute=:minute,repeat=:repeat,isOpen=:isOpen,isShow=:isShow,time=:time WHERE id=:code")
    suspend fun update(code: Int, hour: Int,minute: Int,repeat: Int,isOpen: Int,isShow: Int,time: Long):Int



    /**
     * 查询全部
     */
    @Query("SELECT * FROM T_ALARM_CLOCK ORDER BY id ASC")
    suspend fun getAll(): List<AlarmClock>
}
