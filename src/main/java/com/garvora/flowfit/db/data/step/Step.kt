/*
 * Room entity for the step table, with one row per date key holding running totals that StepDao
 * sums over a last_time window.
 */
package com.garvora.flowfit.db.data.step

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Date is the primary key, so inserting a Step with an existing date replaces that row under
 * StepDao's REPLACE strategy.
 */
@Entity(tableName = "step")
data class Step(
    @PrimaryKey
    @ColumnInfo(name = "date")
    var date: Long = 0,
    /**
     * 总热量
     */
    @ColumnInfo(name = "calories")
    var calories: Int = 0,

    /**
     * 总里程
     */
    @ColumnInfo(name = "distances")
    var distances: Int = 0,

    /**
     * 总步数
     */
    @ColumnInfo(name = "steps")
    var steps: Int = 0,

    /**
     * 总运动时长
     */
    @ColumnInfo(name = "sport_time")
    var sportTime: Int = 0,

    @ColumnInfo(name = "last_time")
    var lastTime: Long = 0,

)
