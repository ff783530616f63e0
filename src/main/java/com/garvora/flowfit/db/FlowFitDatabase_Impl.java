/*
 * Opens the app's SQLite store through Room and hands out one data access object per table.
 * RoomOpenHelper drives the open: it calls the anonymous delegate to create the nineteen tables on
 * a new file, to drop and rebuild them on a destructive migration, and to check the live schema
 * against the expected one. The table list is repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding, renaming or retyping
 * a table means editing all five together. Each DAO getter builds its object lazily on first call,
 * caches it in a volatile field and returns that same instance afterwards.
 */
package com.garvora.flowfit.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garvora.flowfit.db.data.area.AreaDao;
import com.garvora.flowfit.db.data.area.AreaDao_Impl;
import com.garvora.flowfit.db.data.clock.AlarmClockDao;
import com.garvora.flowfit.db.data.clock.AlarmClockDao_Impl;
import com.garvora.flowfit.db.data.contact.ContactDataDao;
import com.garvora.flowfit.db.data.contact.ContactDataDao_Impl;
import com.garvora.flowfit.db.data.device.DeviceInfoDao;
import com.garvora.flowfit.db.data.device.DeviceInfoDao_Impl;
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenDao;
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenDao_Impl;
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureDao;
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureDao_Impl;
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateDao;
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateDao_Impl;
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryDao;
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryDao_Impl;
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureDao;
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureDao_Impl;
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistoryDao;
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistoryDao_Impl;
import com.garvora.flowfit.db.data.push.AppPushDao;
import com.garvora.flowfit.db.data.push.AppPushDao_Impl;
import com.garvora.flowfit.db.data.running.RunningDao;
import com.garvora.flowfit.db.data.running.RunningDao_Impl;
import com.garvora.flowfit.db.data.setting.OtherSettingDao;
import com.garvora.flowfit.db.data.setting.OtherSettingDao_Impl;
import com.garvora.flowfit.db.data.sleep.SleepDao;
import com.garvora.flowfit.db.data.sleep.SleepDao_Impl;
import com.garvora.flowfit.db.data.sport_mode.SportModeDao;
import com.garvora.flowfit.db.data.sport_mode.SportModeDao_Impl;
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecordDao;
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecordDao_Impl;
import com.garvora.flowfit.db.data.step.StepDao;
import com.garvora.flowfit.db.data.step.StepDao_Impl;
import com.garvora.flowfit.db.data.step.StepHistoryDao;
import com.garvora.flowfit.db.data.step.StepHistoryDao_Impl;
import com.garvora.flowfit.db.data.step.StepTimeSharingDao;
import com.garvora.flowfit.db.data.step.StepTimeSharingDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete FlowFitDatabase that Room instantiates. It supplies the open helper, the invalidation
 * tracker, the bulk clear and the nineteen DAO getters. Each DAO receives this instance and runs
 * its queries through it, so the DAOs share one connection helper and one tracker.
 */
public final class FlowFitDatabase_Impl extends FlowFitDatabase {
  /**
   * Each DAO field starts null and is written at most once, by its getter, while holding the lock
   * on this database. Because the field is volatile, a value written inside the lock is visible to
   * threads that read it on the getter's unlocked fast path.
   */
  private volatile AreaDao _areaDao;

  private volatile AlarmClockDao _alarmClockDao;

  private volatile DeviceInfoDao _deviceInfoDao;

  private volatile BloodOxygenDao _bloodOxygenDao;

  private volatile BloodPressureDao _bloodPressureDao;

  private volatile HeartRateHistoryDao _heartRateHistoryDao;

  private volatile HeartRateDao _heartRateDao;

  private volatile BodyTemperatureDao _bodyTemperatureDao;

  private volatile BodyTemperatureHistoryDao _bodyTemperatureHistoryDao;

  private volatile AppPushDao _appPushDao;

  private volatile OtherSettingDao _otherSettingDao;

  private volatile SleepDao _sleepDao;

  private volatile StepDao _stepDao;

  private volatile StepHistoryDao _stepHistoryDao;

  private volatile SportModeDao _sportModeDao;

  private volatile RunningDao _runningDao;

  private volatile StepTimeSharingDao _stepTimeSharingDao;

  /**
   * Backs the getter named ContectDataDao below; the field and getter names differ, so search by
   * type when tracing contact access.
   */
  private volatile ContactDataDao _contactDataDao;

  private volatile SportMotionRecordDao _sportMotionRecordDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for every connection. The callback is a
   * RoomOpenHelper wrapping the delegate below, and it is given two hash strings. On open,
   * RoomOpenHelper compares the identity hash stored in room_master_table against them and refuses
   * to open a file whose schema identity matches neither. The first string must stay equal to the
   * one written in createAllTables.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version is 4. When an older file is opened, Room looks for migrations from
    // the stored version up to 4. If none is registered and destructive fallback is allowed, it
    // calls dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs the DDL for a database with no tables, and again after dropAllTables. IF NOT EXISTS
      // lets a statement run over a table that already exists without failing. It cannot alter
      // such a table, though, so a changed column list reaches old installs only through a
      // migration.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Here id is an INTEGER PRIMARY KEY with AUTOINCREMENT, so SQLite keeps increasing ids and
        // does not reuse one after a delete. Unlike most tables here, country through
        // updateTimeStr accept NULL. Only isDelete and language are NOT NULL, and onValidateSchema
        // mirrors exactly this split.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `areas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `state` TEXT, `city` TEXT, `stateCode` TEXT, `cityCode` TEXT, `countryCode` TEXT, `addTime` INTEGER, `updateTime` INTEGER, `addTimeStr` TEXT, `updateTimeStr` TEXT, `isDelete` INTEGER NOT NULL, `language` TEXT NOT NULL)");
        // A unique index on a column that is already the primary key adds no new constraint, but
        // onValidateSchema expects it by the name index_areas_id. Dropping or renaming it here
        // without changing the check would make a fresh database fail validation after its next
        // migration.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_areas_id` ON `areas` (`id`)");
        // The primary key is a plain integer without AUTOINCREMENT, so every row must bring its
        // own id. Inserting a second row with an existing id is a constraint conflict, which is
        // resolved by whatever strategy the DAO uses.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmClock` (`id` INTEGER NOT NULL, `deep_total` INTEGER NOT NULL, `time` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `isOpen` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `label` INTEGER NOT NULL, `isShow` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AlarmClock_id` ON `AlarmClock` (`id`)");
        // Every column except id is NOT NULL TEXT, so each DeviceInfo row must supply all fifteen
        // strings. An empty string passes the constraint; null does not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceInfo` (`id` INTEGER NOT NULL, `base_info0` TEXT NOT NULL, `base_info1` TEXT NOT NULL, `drink_reminder` TEXT NOT NULL, `sedentary_reminder` TEXT NOT NULL, `date` TEXT NOT NULL, `reminder` TEXT NOT NULL, `other_setting` TEXT NOT NULL, `not_disturb` TEXT NOT NULL, `bp_calibration` TEXT NOT NULL, `weather` TEXT NOT NULL, `sport_data_upload` TEXT NOT NULL, `push_support` TEXT NOT NULL, `bbt_recompense` TEXT NOT NULL, `dial` TEXT NOT NULL, `night_mode` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DeviceInfo_id` ON `DeviceInfo` (`id`)");
        // The integer date is the primary key, so this table holds at most one row per date value.
        // For example, two readings with the same date cannot both be stored: the second insert
        // conflicts with the first. The same date-keyed shape is used for the BloodPressure,
        // HeartRate and history tables below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodOxygen` (`date` INTEGER NOT NULL, `avg` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BloodOxygen_date` ON `BloodOxygen` (`date`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodPressure` (`date` INTEGER NOT NULL, `blood_diastolic` INTEGER NOT NULL, `blood_systolic` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BloodPressure_date` ON `BloodPressure` (`date`)");
        // One heart_rate value per distinct date, with the same one-row-per-key rule as
        // BloodOxygen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HeartRate` (`date` INTEGER NOT NULL, `heart_rate` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_HeartRate_date` ON `HeartRate` (`date`)");
        // The per-date average lives next to heart_rate_detail, a NOT NULL TEXT column. Its string
        // format is decided by the caller and is not checked by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HeartRateHistory` (`date` INTEGER NOT NULL, `heart_rate_avg` INTEGER NOT NULL, `heart_rate_detail` TEXT NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_HeartRateHistory_date` ON `HeartRateHistory` (`date`)");
        // body_temperature is REAL, the only floating-point reading in the health tables. Column
        // type REAL must stay in sync with the "REAL" given to TableInfo.Column in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BodyTemperature` (`date` INTEGER NOT NULL, `body_temperature` REAL NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BodyTemperature_date` ON `BodyTemperature` (`date`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BodyTemperatureHistory` (`date` INTEGER NOT NULL, `body_temperature_avg` REAL NOT NULL, `details` TEXT NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BodyTemperatureHistory_date` ON `BodyTemperatureHistory` (`date`)");
        // The primary key is the TEXT column packages, so there is at most one row per distinct
        // string. The accompanying unique index is also expected by validation under the name
        // index_AppPush_packages.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppPush` (`packages` TEXT NOT NULL, `name` TEXT NOT NULL, `is_open` INTEGER NOT NULL, PRIMARY KEY(`packages`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AppPush_packages` ON `AppPush` (`packages`)");
        // All thirteen setting columns are NOT NULL, and location is the only TEXT among them. A
        // row must supply every value; nothing here defines a default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OtherSetting` (`id` INTEGER NOT NULL, `time_format` INTEGER NOT NULL, `is_not_disturb` INTEGER NOT NULL, `is_sedentary` INTEGER NOT NULL, `is_low_battery` INTEGER NOT NULL, `is_bright_screen` INTEGER NOT NULL, `is_lost` INTEGER NOT NULL, `is_cut_screen` INTEGER NOT NULL, `is_heart_rate` INTEGER NOT NULL, `heart_rate_interval` INTEGER NOT NULL, `is_body_temperature` INTEGER NOT NULL, `is_shake` INTEGER NOT NULL, `is_weather` INTEGER NOT NULL, `location` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OtherSetting_id` ON `OtherSetting` (`id`)");
        // Keyed by date. fall_asleep_date, wake_up_date and the three totals are NOT NULL
        // integers, and sleep_details carries free-form text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sleep` (`date` INTEGER NOT NULL, `fall_asleep_date` INTEGER NOT NULL, `wake_up_date` INTEGER NOT NULL, `deep_total` INTEGER NOT NULL, `light_total` INTEGER NOT NULL, `sober_total` INTEGER NOT NULL, `sleep_details` TEXT NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Sleep_date` ON `Sleep` (`date`)");
        // One row per date. Its four measurement columns, calories, distances, steps and
        // sport_time, are INTEGER. last_time completes the six columns that validation expects for
        // Step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Step` (`date` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `distances` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `sport_time` INTEGER NOT NULL, `last_time` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Step_date` ON `Step` (`date`)");
        // Unlike the other date-keyed tables, date here is an INTEGER PRIMARY KEY AUTOINCREMENT.
        // It is therefore the rowid itself: when SQLite chooses the key, values keep increasing
        // and are never reused after a delete.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StepHistory` (`date` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `step_total` INTEGER NOT NULL, `distance_total` INTEGER NOT NULL, `calorie_total` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_StepHistory_date` ON `StepHistory` (`date`)");
        // Each session is keyed by its time_point. Heart-rate max, min and average are stored as
        // integers next to a NOT NULL text detail column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SportMode` (`time_point` INTEGER NOT NULL, `sport_mode` INTEGER NOT NULL, `time` INTEGER NOT NULL, `step_count` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `heart_rate_max` INTEGER NOT NULL, `heart_rate_min` INTEGER NOT NULL, `heart_rate_avg` INTEGER NOT NULL, `sport_heart_rate_detail` TEXT NOT NULL, PRIMARY KEY(`time_point`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SportMode_time_point` ON `SportMode` (`time_point`)");
        // Keyed by start_time. calories, distance and speed are REAL here, while the same names
        // are INTEGER in Step and SportMode. A value read from one table and written to another
        // may therefore lose its fraction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Running` (`start_time` INTEGER NOT NULL, `calories` REAL NOT NULL, `distance` REAL NOT NULL, `speed` REAL NOT NULL, `sport_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `running_detail` TEXT NOT NULL, PRIMARY KEY(`start_time`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Running_start_time` ON `Running` (`start_time`)");
        // Same date key and three counters as Step, but with no extra unique index.
        // onValidateSchema correspondingly expects zero indices for this table; adding one on
        // either side alone breaks validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StepTimeSharing` (`date` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `distances` INTEGER NOT NULL, `steps` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // The table name is lowercase contact, and its id is an AUTOINCREMENT rowid. It has no
        // index besides the primary key, which matches the empty index set built for it during
        // validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone` TEXT NOT NULL, `name` TEXT NOT NULL, `date` INTEGER NOT NULL, `itemType` INTEGER NOT NULL)");
        // id is a plain primary key without AUTOINCREMENT, so every record must carry its own id.
        // Column names such as stratPoint and mStartTime are literal schema names that validation
        // compares character for character.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SportMotionRecord` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` INTEGER NOT NULL, `pathLine` TEXT NOT NULL, `speedListStr` TEXT NOT NULL, `perKilometerSpeedListStr` TEXT NOT NULL, `stratPoint` TEXT NOT NULL, `endPoint` TEXT NOT NULL, `mStartTime` INTEGER NOT NULL, `mEndTime` INTEGER NOT NULL, `calorie` REAL NOT NULL, `speed` REAL NOT NULL, `distribution` REAL NOT NULL, `dateTag` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It is not a user table, so it is absent from the drop, clear
        // and tracker lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id writes the identity hash into a single row, and
        // rerunning after dropAllTables overwrites it rather than adding a second row. The string
        // must equal the first hash passed to RoomOpenHelper, or the next open will reject the
        // file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ec55b5f115164658472d7953338056a')");
      }

      // Used for destructive migration: it drops each of the nineteen user tables and then
      // notifies callbacks. IF EXISTS keeps it from failing on a file that lacks some tables.
      // Order is free because no table declares a foreign key. room_master_table is left in place;
      // the INSERT OR REPLACE in createAllTables updates it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `areas`");
        _db.execSQL("DROP TABLE IF EXISTS `AlarmClock`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodOxygen`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodPressure`");
        _db.execSQL("DROP TABLE IF EXISTS `HeartRate`");
        _db.execSQL("DROP TABLE IF EXISTS `HeartRateHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `BodyTemperature`");
        _db.execSQL("DROP TABLE IF EXISTS `BodyTemperatureHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `AppPush`");
        _db.execSQL("DROP TABLE IF EXISTS `OtherSetting`");
        _db.execSQL("DROP TABLE IF EXISTS `Sleep`");
        _db.execSQL("DROP TABLE IF EXISTS `Step`");
        _db.execSQL("DROP TABLE IF EXISTS `StepHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `SportMode`");
        _db.execSQL("DROP TABLE IF EXISTS `Running`");
        _db.execSQL("DROP TABLE IF EXISTS `StepTimeSharing`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
        _db.execSQL("DROP TABLE IF EXISTS `SportMotionRecord`");
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder and may be
        // null when none were added. The index loop reads the size once, before the first call.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables on a new database, so registered callbacks
      // see a file whose tables already exist. Seeding data from a callback's onCreate is
      // therefore possible here.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time a connection opens, after RoomOpenHelper has checked the identity hash.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run. Both
        // of them, and any query a callback issues, rely on the database being reachable through
        // this instance.
        mDatabase = _db;
        // Installs the change-tracking state on this connection for the tables listed in
        // createInvalidationTracker. If this is skipped, observers of those tables would not be
        // told when rows change.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes Room's FTS content-sync
      // triggers so that migrations can change tables freely. No FTS table is declared in this
      // schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each of the nineteen tables in the order they were
      // created. Each one is compared with what TableInfo.read finds in the file, and the method
      // returns at the first mismatch. RoomOpenHelper turns an invalid result into an exception
      // that stops the open, so a migration that leaves any column, nullability, key position or
      // index different from the entity definition is caught here instead of at query time.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 13 equals the number of columns put below. Each TableInfo.Column argument
        // list is: name, SQL type, NOT NULL flag, position in the primary key (0 means not part of
        // it, 1 means first key column), default value, and the origin marker.
        final HashMap<String, TableInfo.Column> _columnsAreas = new HashMap<String, TableInfo.Column>(13);
        // Primary-key position 1 with NOT NULL true matches `id` INTEGER PRIMARY KEY AUTOINCREMENT
        // NOT NULL in createAllTables. AUTOINCREMENT itself is not part of this comparison.
        _columnsAreas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The false flag records that country may hold NULL, matching the bare `country` TEXT in
        // the DDL. Changing one side alone makes the equals check below fail.
        _columnsAreas.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("stateCode", new TableInfo.Column("stateCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("addTime", new TableInfo.Column("addTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("addTimeStr", new TableInfo.Column("addTimeStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("updateTimeStr", new TableInfo.Column("updateTimeStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreas.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // None of the tables declares a foreign key, so every foreign-key set is empty. The file's
        // own foreign keys must also be empty for equality to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAreas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAreas = new HashSet<TableInfo.Index>(1);
        // The expected index is identified by name, uniqueness and column list. For example, a
        // file whose areas index is named differently, or is not unique, fails the check even
        // though the data is identical.
        _indicesAreas.add(new TableInfo.Index("index_areas_id", true, Arrays.asList("id")));
        final TableInfo _infoAreas = new TableInfo("areas", _columnsAreas, _foreignKeysAreas, _indicesAreas);
        final TableInfo _existingAreas = TableInfo.read(_db, "areas");
        // TableInfo equality compares the table name, columns, foreign keys and indices. For
        // example, if a migrated Step table lacked last_time, the read description would hold five
        // columns against six expected, and the method would return false with both descriptions
        // in the message.
        if (! _infoAreas.equals(_existingAreas)) {
          return new RoomOpenHelper.ValidationResult(false, "areas(com.garvora.flowfit.db.data.area.Area).\n"
                  + " Expected:\n" + _infoAreas + "\n"
                  + " Found:\n" + _existingAreas);
        }
        // Nine columns, all NOT NULL INTEGER, with id at primary-key position 1 and one unique
        // index on id.
        final HashMap<String, TableInfo.Column> _columnsAlarmClock = new HashMap<String, TableInfo.Column>(9);
        _columnsAlarmClock.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClock.put("deep_total", new TableInfo.Column("deep_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClock.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClock.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClock.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClock.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClock.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClock.put("label", new TableInfo.Column("label", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClock.put("isShow", new TableInfo.Column("isShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmClock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmClock = new HashSet<TableInfo.Index>(1);
        _indicesAlarmClock.add(new TableInfo.Index("index_AlarmClock_id", true, Arrays.asList("id")));
        final TableInfo _infoAlarmClock = new TableInfo("AlarmClock", _columnsAlarmClock, _foreignKeysAlarmClock, _indicesAlarmClock);
        final TableInfo _existingAlarmClock = TableInfo.read(_db, "AlarmClock");
        if (! _infoAlarmClock.equals(_existingAlarmClock)) {
          return new RoomOpenHelper.ValidationResult(false, "AlarmClock(com.garvora.flowfit.db.data.clock.AlarmClock).\n"
                  + " Expected:\n" + _infoAlarmClock + "\n"
                  + " Found:\n" + _existingAlarmClock);
        }
        // Sixteen columns. id is the key, and the other fifteen are NOT NULL TEXT, matching the
        // DeviceInfo DDL exactly.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(16);
        _columnsDeviceInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("base_info0", new TableInfo.Column("base_info0", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("base_info1", new TableInfo.Column("base_info1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("drink_reminder", new TableInfo.Column("drink_reminder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("sedentary_reminder", new TableInfo.Column("sedentary_reminder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("reminder", new TableInfo.Column("reminder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("other_setting", new TableInfo.Column("other_setting", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("not_disturb", new TableInfo.Column("not_disturb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("bp_calibration", new TableInfo.Column("bp_calibration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("weather", new TableInfo.Column("weather", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("sport_data_upload", new TableInfo.Column("sport_data_upload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("push_support", new TableInfo.Column("push_support", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("bbt_recompense", new TableInfo.Column("bbt_recompense", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("dial", new TableInfo.Column("dial", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfo.put("night_mode", new TableInfo.Column("night_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(1);
        _indicesDeviceInfo.add(new TableInfo.Index("index_DeviceInfo_id", true, Arrays.asList("id")));
        final TableInfo _infoDeviceInfo = new TableInfo("DeviceInfo", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        final TableInfo _existingDeviceInfo = TableInfo.read(_db, "DeviceInfo");
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceInfo(com.garvora.flowfit.db.data.device.DeviceInfo).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
        // The date-keyed health tables from here through BodyTemperatureHistory all follow one
        // pattern. date is at primary-key position 1, every column is NOT NULL, and there is one
        // unique index named index_<table>_date.
        final HashMap<String, TableInfo.Column> _columnsBloodOxygen = new HashMap<String, TableInfo.Column>(2);
        _columnsBloodOxygen.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygen.put("avg", new TableInfo.Column("avg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodOxygen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodOxygen = new HashSet<TableInfo.Index>(1);
        _indicesBloodOxygen.add(new TableInfo.Index("index_BloodOxygen_date", true, Arrays.asList("date")));
        final TableInfo _infoBloodOxygen = new TableInfo("BloodOxygen", _columnsBloodOxygen, _foreignKeysBloodOxygen, _indicesBloodOxygen);
        final TableInfo _existingBloodOxygen = TableInfo.read(_db, "BloodOxygen");
        if (! _infoBloodOxygen.equals(_existingBloodOxygen)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodOxygen(com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygen).\n"
                  + " Expected:\n" + _infoBloodOxygen + "\n"
                  + " Found:\n" + _existingBloodOxygen);
        }
        final HashMap<String, TableInfo.Column> _columnsBloodPressure = new HashMap<String, TableInfo.Column>(3);
        _columnsBloodPressure.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressure.put("blood_diastolic", new TableInfo.Column("blood_diastolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressure.put("blood_systolic", new TableInfo.Column("blood_systolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodPressure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodPressure = new HashSet<TableInfo.Index>(1);
        _indicesBloodPressure.add(new TableInfo.Index("index_BloodPressure_date", true, Arrays.asList("date")));
        final TableInfo _infoBloodPressure = new TableInfo("BloodPressure", _columnsBloodPressure, _foreignKeysBloodPressure, _indicesBloodPressure);
        final TableInfo _existingBloodPressure = TableInfo.read(_db, "BloodPressure");
        if (! _infoBloodPressure.equals(_existingBloodPressure)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodPressure(com.garvora.flowfit.db.data.health.blood_pressure.BloodPressure).\n"
                  + " Expected:\n" + _infoBloodPressure + "\n"
                  + " Found:\n" + _existingBloodPressure);
        }
        final HashMap<String, TableInfo.Column> _columnsHeartRate = new HashMap<String, TableInfo.Column>(2);
        _columnsHeartRate.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("heart_rate", new TableInfo.Column("heart_rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartRate = new HashSet<TableInfo.Index>(1);
        _indicesHeartRate.add(new TableInfo.Index("index_HeartRate_date", true, Arrays.asList("date")));
        final TableInfo _infoHeartRate = new TableInfo("HeartRate", _columnsHeartRate, _foreignKeysHeartRate, _indicesHeartRate);
        final TableInfo _existingHeartRate = TableInfo.read(_db, "HeartRate");
        if (! _infoHeartRate.equals(_existingHeartRate)) {
          return new RoomOpenHelper.ValidationResult(false, "HeartRate(com.garvora.flowfit.db.data.health.heart_rate.HeartRate).\n"
                  + " Expected:\n" + _infoHeartRate + "\n"
                  + " Found:\n" + _existingHeartRate);
        }
        final HashMap<String, TableInfo.Column> _columnsHeartRateHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsHeartRateHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateHistory.put("heart_rate_avg", new TableInfo.Column("heart_rate_avg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateHistory.put("heart_rate_detail", new TableInfo.Column("heart_rate_detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRateHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartRateHistory = new HashSet<TableInfo.Index>(1);
        _indicesHeartRateHistory.add(new TableInfo.Index("index_HeartRateHistory_date", true, Arrays.asList("date")));
        final TableInfo _infoHeartRateHistory = new TableInfo("HeartRateHistory", _columnsHeartRateHistory, _foreignKeysHeartRateHistory, _indicesHeartRateHistory);
        final TableInfo _existingHeartRateHistory = TableInfo.read(_db, "HeartRateHistory");
        if (! _infoHeartRateHistory.equals(_existingHeartRateHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "HeartRateHistory(com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory).\n"
                  + " Expected:\n" + _infoHeartRateHistory + "\n"
                  + " Found:\n" + _existingHeartRateHistory);
        }
        // Declared as "REAL", to match the REAL column in createAllTables. Declaring it INTEGER
        // would give a different column type and fail validation.
        final HashMap<String, TableInfo.Column> _columnsBodyTemperature = new HashMap<String, TableInfo.Column>(2);
        _columnsBodyTemperature.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyTemperature.put("body_temperature", new TableInfo.Column("body_temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBodyTemperature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBodyTemperature = new HashSet<TableInfo.Index>(1);
        _indicesBodyTemperature.add(new TableInfo.Index("index_BodyTemperature_date", true, Arrays.asList("date")));
        final TableInfo _infoBodyTemperature = new TableInfo("BodyTemperature", _columnsBodyTemperature, _foreignKeysBodyTemperature, _indicesBodyTemperature);
        final TableInfo _existingBodyTemperature = TableInfo.read(_db, "BodyTemperature");
        if (! _infoBodyTemperature.equals(_existingBodyTemperature)) {
          return new RoomOpenHelper.ValidationResult(false, "BodyTemperature(com.garvora.flowfit.db.data.health.temperature.BodyTemperature).\n"
                  + " Expected:\n" + _infoBodyTemperature + "\n"
                  + " Found:\n" + _existingBodyTemperature);
        }
        final HashMap<String, TableInfo.Column> _columnsBodyTemperatureHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsBodyTemperatureHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyTemperatureHistory.put("body_temperature_avg", new TableInfo.Column("body_temperature_avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyTemperatureHistory.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBodyTemperatureHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBodyTemperatureHistory = new HashSet<TableInfo.Index>(1);
        _indicesBodyTemperatureHistory.add(new TableInfo.Index("index_BodyTemperatureHistory_date", true, Arrays.asList("date")));
        final TableInfo _infoBodyTemperatureHistory = new TableInfo("BodyTemperatureHistory", _columnsBodyTemperatureHistory, _foreignKeysBodyTemperatureHistory, _indicesBodyTemperatureHistory);
        final TableInfo _existingBodyTemperatureHistory = TableInfo.read(_db, "BodyTemperatureHistory");
        if (! _infoBodyTemperatureHistory.equals(_existingBodyTemperatureHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "BodyTemperatureHistory(com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory).\n"
                  + " Expected:\n" + _infoBodyTemperatureHistory + "\n"
                  + " Found:\n" + _existingBodyTemperatureHistory);
        }
        // The key is the TEXT column packages rather than an integer. The expected unique index
        // covers the same column.
        final HashMap<String, TableInfo.Column> _columnsAppPush = new HashMap<String, TableInfo.Column>(3);
        _columnsAppPush.put("packages", new TableInfo.Column("packages", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppPush.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppPush.put("is_open", new TableInfo.Column("is_open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppPush = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppPush = new HashSet<TableInfo.Index>(1);
        _indicesAppPush.add(new TableInfo.Index("index_AppPush_packages", true, Arrays.asList("packages")));
        final TableInfo _infoAppPush = new TableInfo("AppPush", _columnsAppPush, _foreignKeysAppPush, _indicesAppPush);
        final TableInfo _existingAppPush = TableInfo.read(_db, "AppPush");
        if (! _infoAppPush.equals(_existingAppPush)) {
          return new RoomOpenHelper.ValidationResult(false, "AppPush(com.garvora.flowfit.db.data.push.AppPush).\n"
                  + " Expected:\n" + _infoAppPush + "\n"
                  + " Found:\n" + _existingAppPush);
        }
        // Fourteen NOT NULL columns, with id as the key and location as the only TEXT value.
        final HashMap<String, TableInfo.Column> _columnsOtherSetting = new HashMap<String, TableInfo.Column>(14);
        _columnsOtherSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("time_format", new TableInfo.Column("time_format", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_not_disturb", new TableInfo.Column("is_not_disturb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_sedentary", new TableInfo.Column("is_sedentary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_low_battery", new TableInfo.Column("is_low_battery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_bright_screen", new TableInfo.Column("is_bright_screen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_lost", new TableInfo.Column("is_lost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_cut_screen", new TableInfo.Column("is_cut_screen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_heart_rate", new TableInfo.Column("is_heart_rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("heart_rate_interval", new TableInfo.Column("heart_rate_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_body_temperature", new TableInfo.Column("is_body_temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_shake", new TableInfo.Column("is_shake", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("is_weather", new TableInfo.Column("is_weather", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherSetting.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOtherSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOtherSetting = new HashSet<TableInfo.Index>(1);
        _indicesOtherSetting.add(new TableInfo.Index("index_OtherSetting_id", true, Arrays.asList("id")));
        final TableInfo _infoOtherSetting = new TableInfo("OtherSetting", _columnsOtherSetting, _foreignKeysOtherSetting, _indicesOtherSetting);
        final TableInfo _existingOtherSetting = TableInfo.read(_db, "OtherSetting");
        if (! _infoOtherSetting.equals(_existingOtherSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "OtherSetting(com.garvora.flowfit.db.data.setting.OtherSetting).\n"
                  + " Expected:\n" + _infoOtherSetting + "\n"
                  + " Found:\n" + _existingOtherSetting);
        }
        // Seven columns keyed by date, with sleep_details as the only TEXT column.
        final HashMap<String, TableInfo.Column> _columnsSleep = new HashMap<String, TableInfo.Column>(7);
        _columnsSleep.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("fall_asleep_date", new TableInfo.Column("fall_asleep_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("wake_up_date", new TableInfo.Column("wake_up_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("deep_total", new TableInfo.Column("deep_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("light_total", new TableInfo.Column("light_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("sober_total", new TableInfo.Column("sober_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("sleep_details", new TableInfo.Column("sleep_details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleep = new HashSet<TableInfo.Index>(1);
        _indicesSleep.add(new TableInfo.Index("index_Sleep_date", true, Arrays.asList("date")));
        final TableInfo _infoSleep = new TableInfo("Sleep", _columnsSleep, _foreignKeysSleep, _indicesSleep);
        final TableInfo _existingSleep = TableInfo.read(_db, "Sleep");
        if (! _infoSleep.equals(_existingSleep)) {
          return new RoomOpenHelper.ValidationResult(false, "Sleep(com.garvora.flowfit.db.data.sleep.Sleep).\n"
                  + " Expected:\n" + _infoSleep + "\n"
                  + " Found:\n" + _existingSleep);
        }
        // Six columns keyed by date, all NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsStep = new HashMap<String, TableInfo.Column>(6);
        _columnsStep.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStep.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStep.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStep.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStep.put("sport_time", new TableInfo.Column("sport_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStep.put("last_time", new TableInfo.Column("last_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStep = new HashSet<TableInfo.Index>(1);
        _indicesStep.add(new TableInfo.Index("index_Step_date", true, Arrays.asList("date")));
        final TableInfo _infoStep = new TableInfo("Step", _columnsStep, _foreignKeysStep, _indicesStep);
        final TableInfo _existingStep = TableInfo.read(_db, "Step");
        if (! _infoStep.equals(_existingStep)) {
          return new RoomOpenHelper.ValidationResult(false, "Step(com.garvora.flowfit.db.data.step.Step).\n"
                  + " Expected:\n" + _infoStep + "\n"
                  + " Found:\n" + _existingStep);
        }
        // The expected description does not encode AUTOINCREMENT, so this check sees
        // StepHistory.date just like the other date keys.
        final HashMap<String, TableInfo.Column> _columnsStepHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsStepHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepHistory.put("step_total", new TableInfo.Column("step_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepHistory.put("distance_total", new TableInfo.Column("distance_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepHistory.put("calorie_total", new TableInfo.Column("calorie_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepHistory = new HashSet<TableInfo.Index>(1);
        _indicesStepHistory.add(new TableInfo.Index("index_StepHistory_date", true, Arrays.asList("date")));
        final TableInfo _infoStepHistory = new TableInfo("StepHistory", _columnsStepHistory, _foreignKeysStepHistory, _indicesStepHistory);
        final TableInfo _existingStepHistory = TableInfo.read(_db, "StepHistory");
        if (! _infoStepHistory.equals(_existingStepHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "StepHistory(com.garvora.flowfit.db.data.step.StepHistory).\n"
                  + " Expected:\n" + _infoStepHistory + "\n"
                  + " Found:\n" + _existingStepHistory);
        }
        // Ten columns keyed by time_point, with the unique index named after that column.
        final HashMap<String, TableInfo.Column> _columnsSportMode = new HashMap<String, TableInfo.Column>(10);
        _columnsSportMode.put("time_point", new TableInfo.Column("time_point", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMode.put("sport_mode", new TableInfo.Column("sport_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMode.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMode.put("step_count", new TableInfo.Column("step_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMode.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMode.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMode.put("heart_rate_max", new TableInfo.Column("heart_rate_max", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMode.put("heart_rate_min", new TableInfo.Column("heart_rate_min", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMode.put("heart_rate_avg", new TableInfo.Column("heart_rate_avg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMode.put("sport_heart_rate_detail", new TableInfo.Column("sport_heart_rate_detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportMode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportMode = new HashSet<TableInfo.Index>(1);
        _indicesSportMode.add(new TableInfo.Index("index_SportMode_time_point", true, Arrays.asList("time_point")));
        final TableInfo _infoSportMode = new TableInfo("SportMode", _columnsSportMode, _foreignKeysSportMode, _indicesSportMode);
        final TableInfo _existingSportMode = TableInfo.read(_db, "SportMode");
        if (! _infoSportMode.equals(_existingSportMode)) {
          return new RoomOpenHelper.ValidationResult(false, "SportMode(com.garvora.flowfit.db.data.sport_mode.SportMode).\n"
                  + " Expected:\n" + _infoSportMode + "\n"
                  + " Found:\n" + _existingSportMode);
        }
        // calories, distance and speed are expected as REAL here, matching the Running DDL rather
        // than the INTEGER columns of the same names in Step.
        final HashMap<String, TableInfo.Column> _columnsRunning = new HashMap<String, TableInfo.Column>(7);
        _columnsRunning.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunning.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunning.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunning.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunning.put("sport_time", new TableInfo.Column("sport_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunning.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunning.put("running_detail", new TableInfo.Column("running_detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRunning = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRunning = new HashSet<TableInfo.Index>(1);
        _indicesRunning.add(new TableInfo.Index("index_Running_start_time", true, Arrays.asList("start_time")));
        final TableInfo _infoRunning = new TableInfo("Running", _columnsRunning, _foreignKeysRunning, _indicesRunning);
        final TableInfo _existingRunning = TableInfo.read(_db, "Running");
        if (! _infoRunning.equals(_existingRunning)) {
          return new RoomOpenHelper.ValidationResult(false, "Running(com.garvora.flowfit.db.data.running.Running).\n"
                  + " Expected:\n" + _infoRunning + "\n"
                  + " Found:\n" + _existingRunning);
        }
        final HashMap<String, TableInfo.Column> _columnsStepTimeSharing = new HashMap<String, TableInfo.Column>(4);
        _columnsStepTimeSharing.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTimeSharing.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTimeSharing.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTimeSharing.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepTimeSharing = new HashSet<TableInfo.ForeignKey>(0);
        // The zero-capacity, empty index set means validation requires StepTimeSharing to have no
        // indices at all. A file carrying an extra index on this table would be reported as a
        // mismatch.
        final HashSet<TableInfo.Index> _indicesStepTimeSharing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepTimeSharing = new TableInfo("StepTimeSharing", _columnsStepTimeSharing, _foreignKeysStepTimeSharing, _indicesStepTimeSharing);
        final TableInfo _existingStepTimeSharing = TableInfo.read(_db, "StepTimeSharing");
        if (! _infoStepTimeSharing.equals(_existingStepTimeSharing)) {
          return new RoomOpenHelper.ValidationResult(false, "StepTimeSharing(com.garvora.flowfit.db.data.step.StepTimeSharing).\n"
                  + " Expected:\n" + _infoStepTimeSharing + "\n"
                  + " Found:\n" + _existingStepTimeSharing);
        }
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(5);
        _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        // contact is also expected to have no indices; the AUTOINCREMENT key on id does not count
        // as one.
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.garvora.flowfit.db.data.contact.ContactData).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // Fifteen columns, the largest set after DeviceInfo, with no indices expected.
        final HashMap<String, TableInfo.Column> _columnsSportMotionRecord = new HashMap<String, TableInfo.Column>(15);
        _columnsSportMotionRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("pathLine", new TableInfo.Column("pathLine", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("speedListStr", new TableInfo.Column("speedListStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("perKilometerSpeedListStr", new TableInfo.Column("perKilometerSpeedListStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("stratPoint", new TableInfo.Column("stratPoint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("endPoint", new TableInfo.Column("endPoint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("mStartTime", new TableInfo.Column("mStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("mEndTime", new TableInfo.Column("mEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("calorie", new TableInfo.Column("calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("distribution", new TableInfo.Column("distribution", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMotionRecord.put("dateTag", new TableInfo.Column("dateTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportMotionRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportMotionRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportMotionRecord = new TableInfo("SportMotionRecord", _columnsSportMotionRecord, _foreignKeysSportMotionRecord, _indicesSportMotionRecord);
        final TableInfo _existingSportMotionRecord = TableInfo.read(_db, "SportMotionRecord");
        if (! _infoSportMotionRecord.equals(_existingSportMotionRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "SportMotionRecord(com.garvora.flowfit.db.data.sport_motion.SportMotionRecord).\n"
                  + " Expected:\n" + _infoSportMotionRecord + "\n"
                  + " Found:\n" + _existingSportMotionRecord);
        }
        // Reached only when all nineteen comparisons matched. The null message is unused when the
        // result is valid.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Runs after migrations and validation. It is empty, so nothing extra happens once a
      // migration has succeeded.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "6ec55b5f115164658472d7953338056a", "5c0e9261c68284cb91d96df378ba4735");
    // Combines the context and file name from the Room configuration with the callback built
    // above. The name comes from configuration.name; an in-memory database therefore depends on
    // what the builder put there.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the concrete SQLite helper can be swapped on
    // the builder without touching this method.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Creates the tracker that records changes to the nineteen user tables and notifies observers of
   * Room queries on them.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has an FTS shadow table and no database view is declared, so
    // the tracker needs no name translation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the table names in createAllTables exactly, including the lowercase
    // areas and contact. A name missing here would leave writes to that table unseen by observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "areas","AlarmClock","DeviceInfo","BloodOxygen","BloodPressure","HeartRate","HeartRateHistory","BodyTemperature","BodyTemperatureHistory","AppPush","OtherSetting","Sleep","Step","StepHistory","SportMode","Running","StepTimeSharing","contact","SportMotionRecord");
  }

  /**
   * Deletes every row of every user table in one transaction, then checkpoints and compacts the
   * file. The table schemas and room_master_table are untouched, so the database stays valid and
   * the next open does not migrate.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    // Obtaining the writable database opens it if needed, which may run createAllTables,
    // migrations and validation before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase's transaction methods rather than directly through _db, so that
      // Room's own bookkeeping around transactions is applied.
      super.beginTransaction();
      // Nineteen DELETE statements, one per table in creation order. Since there are no foreign
      // keys, the order has no effect on the outcome.
      _db.execSQL("DELETE FROM `areas`");
      _db.execSQL("DELETE FROM `AlarmClock`");
      _db.execSQL("DELETE FROM `DeviceInfo`");
      _db.execSQL("DELETE FROM `BloodOxygen`");
      _db.execSQL("DELETE FROM `BloodPressure`");
      _db.execSQL("DELETE FROM `HeartRate`");
      _db.execSQL("DELETE FROM `HeartRateHistory`");
      _db.execSQL("DELETE FROM `BodyTemperature`");
      _db.execSQL("DELETE FROM `BodyTemperatureHistory`");
      _db.execSQL("DELETE FROM `AppPush`");
      _db.execSQL("DELETE FROM `OtherSetting`");
      _db.execSQL("DELETE FROM `Sleep`");
      _db.execSQL("DELETE FROM `Step`");
      _db.execSQL("DELETE FROM `StepHistory`");
      _db.execSQL("DELETE FROM `SportMode`");
      _db.execSQL("DELETE FROM `Running`");
      _db.execSQL("DELETE FROM `StepTimeSharing`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `SportMotionRecord`");
      // Marks success only after all nineteen deletes. If any delete throws, this is skipped and
      // endTransaction rolls every delete back, so the tables are never left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally, committing on success and rolling back on failure. The
      // checkpoint and VACUUM that follow still run in either case, and then any exception
      // continues to the caller.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had opened an outer transaction,
      // endTransaction above only ended the nested one, so this check skips compaction instead of
      // failing.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * All nineteen getters use the same double-checked pattern. Once the field is set, the fast path
   * returns it without locking. Otherwise the lock on this database is taken, the field is checked
   * again, and the DAO is built only if it is still null. Every caller therefore gets the same
   * instance. Because all getters share one monitor, first-time creation of different DAOs happens
   * one at a time.
   */
  @Override
  public AreaDao areaDao() {
    // Unlocked read of the volatile field; after the first creation every call ends here.
    if (_areaDao != null) {
      return _areaDao;
    } else {
      // Another thread may have created the DAO between the check above and acquiring the lock,
      // which is why the null test is repeated inside.
      synchronized(this) {
        if(_areaDao == null) {
          // The DAO receives this database and prepares its statements against it; construction
          // happens at most once per database instance.
          _areaDao = new AreaDao_Impl(this);
        }
        return _areaDao;
      }
    }
  }

  /**
   * Same lazy, cached creation as areaDao, for the AlarmClock table.
   */
  @Override
  public AlarmClockDao alarmClockDao() {
    if (_alarmClockDao != null) {
      return _alarmClockDao;
    } else {
      synchronized(this) {
        if(_alarmClockDao == null) {
          _alarmClockDao = new AlarmClockDao_Impl(this);
        }
        return _alarmClockDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for DeviceInfo.
   */
  @Override
  public DeviceInfoDao deviceInfoDao() {
    if (_deviceInfoDao != null) {
      return _deviceInfoDao;
    } else {
      synchronized(this) {
        if(_deviceInfoDao == null) {
          _deviceInfoDao = new DeviceInfoDao_Impl(this);
        }
        return _deviceInfoDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for BloodOxygen.
   */
  @Override
  public BloodOxygenDao bloodOxygenDao() {
    if (_bloodOxygenDao != null) {
      return _bloodOxygenDao;
    } else {
      synchronized(this) {
        if(_bloodOxygenDao == null) {
          _bloodOxygenDao = new BloodOxygenDao_Impl(this);
        }
        return _bloodOxygenDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for BloodPressure.
   */
  @Override
  public BloodPressureDao bloodPressureDao() {
    if (_bloodPressureDao != null) {
      return _bloodPressureDao;
    } else {
      synchronized(this) {
        if(_bloodPressureDao == null) {
          _bloodPressureDao = new BloodPressureDao_Impl(this);
        }
        return _bloodPressureDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for HeartRateHistory.
   */
  @Override
  public HeartRateHistoryDao heartRateHistoryDao() {
    if (_heartRateHistoryDao != null) {
      return _heartRateHistoryDao;
    } else {
      synchronized(this) {
        if(_heartRateHistoryDao == null) {
          _heartRateHistoryDao = new HeartRateHistoryDao_Impl(this);
        }
        return _heartRateHistoryDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for HeartRate.
   */
  @Override
  public HeartRateDao heartRateDao() {
    if (_heartRateDao != null) {
      return _heartRateDao;
    } else {
      synchronized(this) {
        if(_heartRateDao == null) {
          _heartRateDao = new HeartRateDao_Impl(this);
        }
        return _heartRateDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for BodyTemperature.
   */
  @Override
  public BodyTemperatureDao bodyTemperatureDao() {
    if (_bodyTemperatureDao != null) {
      return _bodyTemperatureDao;
    } else {
      synchronized(this) {
        if(_bodyTemperatureDao == null) {
          _bodyTemperatureDao = new BodyTemperatureDao_Impl(this);
        }
        return _bodyTemperatureDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for BodyTemperatureHistory.
   */
  @Override
  public BodyTemperatureHistoryDao bodyTemperatureHistoryDao() {
    if (_bodyTemperatureHistoryDao != null) {
      return _bodyTemperatureHistoryDao;
    } else {
      synchronized(this) {
        if(_bodyTemperatureHistoryDao == null) {
          _bodyTemperatureHistoryDao = new BodyTemperatureHistoryDao_Impl(this);
        }
        return _bodyTemperatureHistoryDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for AppPush.
   */
  @Override
  public AppPushDao appPushDao() {
    if (_appPushDao != null) {
      return _appPushDao;
    } else {
      synchronized(this) {
        if(_appPushDao == null) {
          _appPushDao = new AppPushDao_Impl(this);
        }
        return _appPushDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for OtherSetting.
   */
  @Override
  public OtherSettingDao otherSettingDao() {
    if (_otherSettingDao != null) {
      return _otherSettingDao;
    } else {
      synchronized(this) {
        if(_otherSettingDao == null) {
          _otherSettingDao = new OtherSettingDao_Impl(this);
        }
        return _otherSettingDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for Sleep.
   */
  @Override
  public SleepDao sleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
        return _sleepDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for Step.
   */
  @Override
  public StepDao stepDao() {
    if (_stepDao != null) {
      return _stepDao;
    } else {
      synchronized(this) {
        if(_stepDao == null) {
          _stepDao = new StepDao_Impl(this);
        }
        return _stepDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for StepHistory.
   */
  @Override
  public StepHistoryDao stepHistoryDao() {
    if (_stepHistoryDao != null) {
      return _stepHistoryDao;
    } else {
      synchronized(this) {
        if(_stepHistoryDao == null) {
          _stepHistoryDao = new StepHistoryDao_Impl(this);
        }
        return _stepHistoryDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for SportMode.
   */
  @Override
  public SportModeDao sportModeDao() {
    if (_sportModeDao != null) {
      return _sportModeDao;
    } else {
      synchronized(this) {
        if(_sportModeDao == null) {
          _sportModeDao = new SportModeDao_Impl(this);
        }
        return _sportModeDao;
      }
    }
  }

  /**
   * Same lazy, cached creation, for Running.
   */
  @Override
  public RunningDao runningDao() {
    if (_runningDao != null) {
      return _runningDao;
    } else {
      synchronized(this) {
        if(_runningDao == null) {
          _runningDao = new RunningDao_Impl(this);
        }
        return _runningDao;
      }
    }
  }

  /**
   * The method name begins with a capital letter because it overrides the abstract method declared
   * with that name in FlowFitDatabase; callers must use it as written.
   */
  @Override
  public StepTimeSharingDao StepTimeSharingDao() {
    if (_stepTimeSharingDao != null) {
      return _stepTimeSharingDao;
    } else {
      synchronized(this) {
        if(_stepTimeSharingDao == null) {
          _stepTimeSharingDao = new StepTimeSharingDao_Impl(this);
        }
        return _stepTimeSharingDao;
      }
    }
  }

  /**
   * Overrides ContectDataDao as spelled in FlowFitDatabase and returns the object cached in
   * _contactDataDao, which serves the contact table.
   */
  @Override
  public ContactDataDao ContectDataDao() {
    if (_contactDataDao != null) {
      return _contactDataDao;
    } else {
      synchronized(this) {
        if(_contactDataDao == null) {
          _contactDataDao = new ContactDataDao_Impl(this);
        }
        return _contactDataDao;
      }
    }
  }

  /**
   * Overrides the capitalised SportMotionRecordDao method of the parent class. It caches its
   * result like the other getters, for the SportMotionRecord table.
   */
  @Override
  public SportMotionRecordDao SportMotionRecordDao() {
    if (_sportMotionRecordDao != null) {
      return _sportMotionRecordDao;
    } else {
      synchronized(this) {
        if(_sportMotionRecordDao == null) {
          _sportMotionRecordDao = new SportMotionRecordDao_Impl(this);
        }
        return _sportMotionRecordDao;
      }
    }
  }
}
