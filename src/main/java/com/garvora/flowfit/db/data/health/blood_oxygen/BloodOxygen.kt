/*
 * Room table row holding one average per date; date is the primary key, so no two rows share a
 * date.
 */
package com.garvora.flowfit.db.data.health.blood_oxygen

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "blood_oxygen"
)
data class BloodOxygen(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "date")
    var date: Long = 0,
    @ColumnInfo(name = "avg")
    var avg: Int = 0,
)
