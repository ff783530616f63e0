/*
 * Room data access for the T_AREA table, which stores countries, states and cities together; a
 * row's level is set by which of state_code and city_code are null. All reads except the paged one
 * also filter by language.
 */
package com.garvora.flowfit.db.data.area

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AreaDao {

    /**
     * 插入一组
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAreas(tunnels: List<Area>): List<Long>

    @Query("DELETE FROM T_AREA")
    fun deleteAllArea()

    /**
     * Country rows have neither a state code nor a city code.
     */
    @Query("SELECT * FROM T_AREA WHERE language = :language AND city_code IS NULL AND state_code IS NULL")
    fun getCountryList(language: String): List<Area>

    /**
     * State rows have a state code but no city code.
     */
    @Query("SELECT * FROM T_AREA WHERE country_code = :countryCode AND language = :language AND city_code IS NULL AND state_code IS NOT NULL")
    fun getStateList(countryCode: String, language: String): List<Area>

    /**
     * Returns cities from every state of the country.
     */
    @Query("SELECT * FROM T_AREA WHERE country_code = :countryCode AND language = :language AND city_code IS NOT NULL")
    fun getCityList(countryCode: String, language: String): List<Area>

    @Query("SELECT * FROM T_AREA WHERE country_code = :countryCode AND state_code = :stateCode AND language = :language AND city_code IS NOT NULL")
    fun getCityList(countryCode: String, stateCode: String, language: String): List<Area>

    /**
     * Paged source over all rows, with no language or level filter.
     */
    @Query("SELECT * FROM T_AREA")
    fun concertsById(): DataSource.Factory<Int, Area>

}
