/*
 * Room entity for one blood pressure reading per timestamp: DATE is the primary key, so two
 * readings with the same DATE value cannot both be stored.
 */
package com.garvora.flowfit.db.data.health.blood_pressure

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "BLOODPRESSURE",
    indices = [Index(value = ["DATE"], unique = true)]
)
data class BloodPressure(
    @PrimaryKey
    @ColumnInfo(name = "DATE")
    var date: Long = 0,
    @ColumnInfo(name = "BLOOD_DIASTOLIC")
    var bloodDiastolic: Int = 0,
    @ColumnInfo(name = "BLOOD_SYSTOLIC")
    var bloodSystolic: Int = 0
)
