/*
 * Suspend Room calls read and write OtherSetting rows; reads only look at id 0.
 */
package com.garvora.flowfit.db.data.setting

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface OtherSettingDao {
    /**
     * Null until a row with id 0 exists.
     */
    @Query("select * from OtherSetting where id = 0")
    suspend fun getSetting():OtherSetting?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSetting(setting:OtherSetting) : Long

    /**
     * Returns rows changed: 0 if no row has this id, unlike insertSetting, which also creates.
     */
    @Update
    suspend fun update(setting:OtherSetting) : Int
}
