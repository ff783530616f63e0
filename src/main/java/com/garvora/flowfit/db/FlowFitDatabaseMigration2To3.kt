/*
 * Upgrades version 2 to 3 by adding the contact table, with an autoincrement id and non-null
 * phone, name, date and itemType. The existing tables and their rows are left untouched, and the
 * version numbers are supplied by the caller.
 */
package com.garvora.flowfit.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FlowFitDatabaseMigration2To3(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS \"contact\" (      " +
                    "\"id\" INTEGER  NOT NULL  PRIMARY KEY  AUTOINCREMENT   ," +
                    "      \"phone\" TEXT NOT NULL," +
                    "      \"name\" TEXT NOT NULL,      " +
                    "\"date\" INTEGER NOT NULL," +
                    "     \"itemType\" INTEGER  NOT NULL   " +
                    ");"
        )
    }
}
