/*
 * Upgrades version 3 to 4 by creating the SportMotionRecord table. It has an integer id primary
 * key without autoincrement, numeric columns for type, distance, duration, start and end times,
 * calorie, speed and distribution, and TEXT columns for the path, the speed lists, the two points
 * and dateTag.
 */
package com.garvora.flowfit.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 数据库迁移3到4
 */
class FlowFitDatabaseMigration3To4(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table of this name as it is, so that table must already
        // match this layout. Column names such as stratPoint and mStartTime must match the entity
        // exactly, because Room checks the schema after migrating.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS \"SportMotionRecord\" (      " +
                    "\"id\" INTEGER  NOT NULL,      " +
                    "\"type\" INTEGER NOT NULL,      " +
                    "\"distance\" REAL NOT NULL,      " +
                    "\"duration\" INTEGER NOT NULL," +
                    "     \"pathLine\" TEXT NOT NULL," +
                    "     \"speedListStr\" TEXT NOT NULL," +
                    "     \"perKilometerSpeedListStr\" TEXT NOT NULL," +
                    "     \"stratPoint\" TEXT NOT NULL," +
                    "     \"endPoint\" TEXT NOT NULL," +
                    "     \"mStartTime\" INTEGER NOT NULL," +
                    "     \"mEndTime\" INTEGER NOT NULL," +
                    "     \"calorie\" REAL NOT NULL," +
                    "     \"speed\" REAL NOT NULL," +
                    "     \"distribution\" REAL NOT NULL," +
                    "     \"dateTag\" TEXT  NOT NULL," +
                    "      PRIMARY KEY (\"id\") " +
                    ");"
        )
    }
}
