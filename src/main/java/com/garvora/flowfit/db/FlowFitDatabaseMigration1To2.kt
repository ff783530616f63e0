/*
 * Upgrades version 1 to 2 by replacing StepTimeSharing with a table keyed by date that holds
 * integer calories, distances and steps.
 */
package com.garvora.flowfit.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 数据库迁移1到2
 */
class FlowFitDatabaseMigration1To2(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping first forces the new shape whatever the old table held, but any version 1 rows
        // in it are lost.
        database.execSQL(
            "drop table IF EXISTS  StepTimeSharing "
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS \"StepTimeSharing\" (      " +
                    "\"date\" INTEGER NOT NULL,      " +
                    "\"calories\" INTEGER NOT NULL,      " +
                    "\"distances\" INTEGER NOT NULL,      " +
                    "\"steps\" INTEGER NOT NULL,      " +
                    "PRIMARY KEY (\"date\") " +
                    ");"
        )
    }
}
