/*
 * Room entity storing calories, distance and step totals, one row per unique date key.
 */
package com.garvora.flowfit.db.data.step

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "step_time_share")
data class StepTimeSharing constructor(@PrimaryKey() var date: Long = 0, var calories: Int = 0, var distances: Int = 0, var steps: Int = 0)
