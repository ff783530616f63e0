/*
 * Room table row holding one body temperature reading, keyed by its date value.
 */
package com.garvora.flowfit.db.data.health.temperature

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "body_temperature")
data class BodyTemperature(
    @PrimaryKey(autoGenerate = true)
    var date : Long = 0,
    var bodyTemperature : Float = 0.0f
)
