/*
 * Plain holder for a minimum and maximum body temperature; it is not a Room table.
 */
package com.garvora.flowfit.db.data.health.temperature

data class BodyTemperatureMaxData(
    var minBodytemperature : Float = 0.0f,
    var maxBodytemperature : Float = 0.0f
)
