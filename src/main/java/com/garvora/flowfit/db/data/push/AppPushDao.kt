/*
 * Room access to the appPush table: list all rows, insert, clear, and set isOpen on rows matched
 * by name.
 */
package com.garvora.flowfit.db.data.push

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AppPushDao {
    @Query("SELECT * from appPush")
    suspend fun getAll(): List<AppPush>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(support: AppPush): Long

    @Query("delete from appPush")
    suspend fun deleteAll()

    /**
     * Returns how many rows changed, which is 0 when no stored name equals the argument.
     */
    @Query("UPDATE appPush SET isOpen = :isOpen  WHERE name = :packages")
    suspend fun update(packages: String, isOpen: Int): Int

}
