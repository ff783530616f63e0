/*
 * Receives the DAO's max/min query result; column names must match that query's aliases.
 */
package com.garvora.flowfit.db.data.health.blood_oxygen

import androidx.room.ColumnInfo

data class BloodOxygenMaxMinData(
    @ColumnInfo(name = "maxOxyValue")
    var maxOxyValue: Int=0,
    @ColumnInfo(name = "minOxyValue")
    var minOxyValue: Int=0
)
