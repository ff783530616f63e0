/*
 * Room entity for appPush rows, keyed by packages, holding a name and an isOpen flag that defaults
 * to 0.
 */
package com.garvora.flowfit.db.data.push

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AppPush(

    @PrimaryKey
    @ColumnInfo(name = "packages")
    var packages: String,


    @ColumnInfo(name = "name")
    var name: String = "",

    @ColumnInfo(name = "isOpen")
    var isOpen: Int = 0,
)
