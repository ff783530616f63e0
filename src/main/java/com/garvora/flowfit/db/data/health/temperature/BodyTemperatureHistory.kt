/*
 * Room table row storing an average body temperature per date, with its details kept as a single
 * string.
 */
package com.garvora.flowfit.db.data.health.temperature

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The date is a plain primary key here, so the table holds at most one row per date value.
 */
@Entity(tableName = "body_temperature_history")
data class BodyTemperatureHistory(
    @PrimaryKey
    var date : Long=0,
    var bodyTemperatureAvg : Float=0.0f,
    var bodyTemperatureDetails : String=""
)
