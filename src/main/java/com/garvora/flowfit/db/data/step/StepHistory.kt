/*
 * Room entity for step_history, holding one row of daily step, distance and calorie totals per
 * date primary key. StepHistoryDao reads and aggregates these rows.
 */
package com.garvora.flowfit.db.data.step

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "step_history")
class StepHistory(
    @ColumnInfo(name = "date")
    @PrimaryKey
    var date: Long = 0,

    @ColumnInfo(name = "step_total")
    var stepTotal: Int = 0,
    @ColumnInfo(name = "distance_total")
    var distanceTotal: Int = 0,
    @ColumnInfo(name = "calorie_total")
    var calorieTotal: Int = 0,
)
