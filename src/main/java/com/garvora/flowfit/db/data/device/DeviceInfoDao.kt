/*
 * Declares the Room access interface for the device_info table, which this code treats as one
 * settings record. insert stores a whole DeviceInfo, getDeviceInfo reads the row whose id is 0,
 * and each updateX call overwrites one text column. A row must be inserted before the
 * single-column setters change anything.
 */
package com.garvora.flowfit.db.data.device

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DeviceInfoDao {
    /**
     * REPLACE removes a clashing row and inserts the new one, so a repeat insert rewrites the
     * whole record; the Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) // 如果已存在，则替换
    suspend fun insert(deviceInfo: DeviceInfo): Long

    /**
     * Returns null until a row with id 0 exists, for example before the first insert.
     */
    @Query("SELECT * FROM device_info WHERE id = 0")
    suspend fun getDeviceInfo(): DeviceInfo?

    @Query("UPDATE device_info SET base_info0 = :baseInfo0")
    suspend fun updateBaseInfo0(baseInfo0: String?): Int

    /**
     * These setters have no WHERE clause, so each writes its column on every row and returns the
     * number of rows changed; on an empty table that is 0.
     */
    @Query("UPDATE device_info SET base_info1 = :baseInfo1")
    suspend fun updateBaseInfo1(baseInfo1: String?): Int

    @Query("UPDATE device_info SET drink_reminder = :drinkReminder")
    suspend fun updateDrinkReminder(drinkReminder: String?): Int

    @Query("UPDATE device_info SET sedentary_reminder = :sedentaryReminder")
    suspend fun updateSedentaryReminder(sedentaryReminder: String?): Int

    @Query("UPDATE device_info SET date = :date")
    suspend fun updateDate(date: String?): Int

    @Query("UPDATE device_info SET reminder = :reminder")
    suspend fun updateReminder(reminder: String?): Int

    @Query("UPDATE device_info SET other_setting = :otherSetting")
    suspend fun updateOtherSetting(otherSetting: String?): Int

    @Query("UPDATE device_info SET not_disturb = :notDisturb")
    suspend fun updateNotDisturb(notDisturb: String?): Int

    @Query("UPDATE device_info SET bp_calibration = :bpCalibration")
    suspend fun updateBPCalibration(bpCalibration: String?): Int

    @Query("UPDATE device_info SET weather = :weather")
    suspend fun updateWeather(weather: String?): Int

    @Query("UPDATE device_info SET sport_data_upload = :sportDataUpload")
    suspend fun updateSportDataUpload(sportDataUpload: String?): Int

    @Query("UPDATE device_info SET push_support = :pushSupport")
    suspend fun updatePushSupport(pushSupport: String?): Int

    @Query("UPDATE device_info SET bbt_recompense = :bbtRecompense")
    suspend fun updateBBTRecompense(bbtRecompense: String?): Int

    @Query("UPDATE device_info SET dial = :dial")
    suspend fun updateDial(dial: String?): Int

    @Query("UPDATE device_info SET night_mode = :nightMode")
    suspend fun updateNightMode(nightMode: String?): Int

    /**
     * Matches by the entity's primary key and writes every column; returns 0 when no row has that
     * key.
     */
    @Update
    suspend fun update(deviceInfo: DeviceInfo): Int

}
