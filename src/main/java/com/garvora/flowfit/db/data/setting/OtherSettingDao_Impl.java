/*
 * Stores and reads app settings as rows of the `OtherSetting` table through Room. The three DAO
 * methods are insert-or-replace, update by `id` and read the first row, and each is handed to
 * `CoroutinesRoom.execute` with the caller's `Continuation`. The two writes run inside a database
 * transaction. Booleans are stored as 1/0 integers and turned back into booleans on read, and
 * `location` is the one column that may hold NULL. The bind indices, the column lists in both SQL
 * strings and the constructor argument order in `getSetting` all follow one column order, so
 * changing one means changing all of them.
 */
package com.garvora.flowfit.db.data.setting;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OtherSettingDao_Impl implements OtherSettingDao {
  // The one database handle that both adapters and all three methods use, including for
  // transactions.
  private final RoomDatabase __db;

  // Because the statement is `INSERT OR REPLACE`, a row that clashes on a key is replaced instead
  // of making the insert fail, so `insertSetting` also serves to overwrite a setting.
  private final EntityInsertionAdapter<OtherSetting> __insertionAdapterOfOtherSetting;

  // Holds the `UPDATE` statement that `update` runs for one entity.
  private final EntityDeletionOrUpdateAdapter<OtherSetting> __updateAdapterOfOtherSetting;

  public OtherSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOtherSetting = new EntityInsertionAdapter<OtherSetting>(__db) {
      @Override
      public String createQuery() {
        // There are 14 placeholders in column order, and `bind` fills positions 1 to 14 in this
        // same order.
        return "INSERT OR REPLACE INTO `OtherSetting` (`id`,`time_format`,`is_not_disturb`,`is_sedentary`,`is_low_battery`,`is_bright_screen`,`is_lost`,`is_cut_screen`,`is_heart_rate`,`heart_rate_interval`,`is_body_temperature`,`is_shake`,`is_weather`,`location`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OtherSetting value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimeFormat());
        // SQLite has no boolean type, so each flag is bound as 1 for true and 0 for false. For
        // example, `isNotDisturb() == true` binds 1 at position 3.
        final int _tmp = value.isNotDisturb() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.isSedentary() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.isLowBattery() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3 = value.isBrightScreen() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4 = value.isLost() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5 = value.isCutScreen() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6 = value.isHeartRate() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        stmt.bindLong(10, value.getHeartRateInterval());
        final int _tmp_7 = value.isBodyTemperature() ? 1 : 0;
        stmt.bindLong(11, _tmp_7);
        final int _tmp_8 = value.isShake() ? 1 : 0;
        stmt.bindLong(12, _tmp_8);
        final int _tmp_9 = value.isWeather() ? 1 : 0;
        stmt.bindLong(13, _tmp_9);
        // A null `location` is bound explicitly as SQL NULL. `getSetting` checks `isNull` on this
        // column, so null survives being written and read back.
        if (value.getLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocation());
        }
      }
    };
    this.__updateAdapterOfOtherSetting = new EntityDeletionOrUpdateAdapter<OtherSetting>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` stops the statement when a constraint conflict occurs. The 15th placeholder
        // is the `WHERE` key, so only the row whose `id` matches the entity is changed.
        return "UPDATE OR ABORT `OtherSetting` SET `id` = ?,`time_format` = ?,`is_not_disturb` = ?,`is_sedentary` = ?,`is_low_battery` = ?,`is_bright_screen` = ?,`is_lost` = ?,`is_cut_screen` = ?,`is_heart_rate` = ?,`heart_rate_interval` = ?,`is_body_temperature` = ?,`is_shake` = ?,`is_weather` = ?,`location` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OtherSetting value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimeFormat());
        final int _tmp = value.isNotDisturb() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.isSedentary() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.isLowBattery() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3 = value.isBrightScreen() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4 = value.isLost() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5 = value.isCutScreen() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6 = value.isHeartRate() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        stmt.bindLong(10, value.getHeartRateInterval());
        final int _tmp_7 = value.isBodyTemperature() ? 1 : 0;
        stmt.bindLong(11, _tmp_7);
        final int _tmp_8 = value.isShake() ? 1 : 0;
        stmt.bindLong(12, _tmp_8);
        final int _tmp_9 = value.isWeather() ? 1 : 0;
        stmt.bindLong(13, _tmp_9);
        if (value.getLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocation());
        }
        // The entity's own id is bound a second time as the `WHERE` key. Position 1 therefore sets
        // `id` to the value it already has, and if no row has this id, nothing changes.
        stmt.bindLong(15, value.getId());
      }
    };
  }

  @Override
  public Object insertSetting(final OtherSetting setting,
      final Continuation<? super Long> continuation) {
    // The `true` argument marks the work as running in a transaction. The Callable then starts its
    // own transaction as well.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // `insertAndReturnId` returns the row id of the row just written, and the method hands
          // that id back to the caller.
          long _result = __insertionAdapterOfOtherSetting.insertAndReturnId(setting);
          // A success mark is only reached when the insert does not throw. If it throws,
          // `endTransaction` in the finally block rolls the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final OtherSetting setting, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // `handle` returns how many rows the `UPDATE` changed. That is 0 when no row has the
          // entity's id, so the returned total shows whether the setting existed.
          int _total = 0;
          _total += __updateAdapterOfOtherSetting.handle(setting);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSetting(final Continuation<? super OtherSetting> continuation) {
    // `LIMIT 1` without `ORDER BY` returns a single row. If the table holds several rows, the
    // query does not fix which one comes back.
    final String _sql = "SELECT * from OtherSetting LIMIT 1";
    // The statement takes zero bind arguments. The acquired query is released in the finally block
    // below, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The `false` argument runs this read outside a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<OtherSetting>() {
      @Override
      public OtherSetting call() throws Exception {
        // The two trailing arguments ask for no cursor copy and pass no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // `getColumnIndexOrThrow` throws when a column is absent from `SELECT *`. A schema that
          // does not match therefore fails here instead of reading wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "time_format");
          final int _cursorIndexOfIsNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "is_not_disturb");
          final int _cursorIndexOfIsSedentary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sedentary");
          final int _cursorIndexOfIsLowBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_low_battery");
          final int _cursorIndexOfIsBrightScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bright_screen");
          final int _cursorIndexOfIsLost = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lost");
          final int _cursorIndexOfIsCutScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cut_screen");
          final int _cursorIndexOfIsHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_heart_rate");
          final int _cursorIndexOfHeartRateInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_interval");
          final int _cursorIndexOfIsBodyTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "is_body_temperature");
          final int _cursorIndexOfIsShake = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shake");
          final int _cursorIndexOfIsWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "is_weather");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final OtherSetting _result;
          // When the table is empty, `moveToFirst` is false and the method returns null instead of
          // a settings object.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpTimeFormat;
            _tmpTimeFormat = _cursor.getInt(_cursorIndexOfTimeFormat);
            final boolean _tmpIsNotDisturb;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNotDisturb);
            // Any non-zero integer reads as true. For example, a stored 1 (or 2) gives true and a
            // stored 0 gives false.
            _tmpIsNotDisturb = _tmp != 0;
            final boolean _tmpIsSedentary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSedentary);
            _tmpIsSedentary = _tmp_1 != 0;
            final boolean _tmpIsLowBattery;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLowBattery);
            _tmpIsLowBattery = _tmp_2 != 0;
            final boolean _tmpIsBrightScreen;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBrightScreen);
            _tmpIsBrightScreen = _tmp_3 != 0;
            final boolean _tmpIsLost;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsLost);
            _tmpIsLost = _tmp_4 != 0;
            final boolean _tmpIsCutScreen;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsCutScreen);
            _tmpIsCutScreen = _tmp_5 != 0;
            final boolean _tmpIsHeartRate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsHeartRate);
            _tmpIsHeartRate = _tmp_6 != 0;
            final int _tmpHeartRateInterval;
            // `heart_rate_interval` is a plain integer read directly, with no boolean conversion.
            _tmpHeartRateInterval = _cursor.getInt(_cursorIndexOfHeartRateInterval);
            final boolean _tmpIsBodyTemperature;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBodyTemperature);
            _tmpIsBodyTemperature = _tmp_7 != 0;
            final boolean _tmpIsShake;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsShake);
            _tmpIsShake = _tmp_8 != 0;
            final boolean _tmpIsWeather;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsWeather);
            _tmpIsWeather = _tmp_9 != 0;
            final String _tmpLocation;
            // Checking for NULL first keeps a missing location as null instead of reading it
            // through `getString`.
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            // The arguments must follow the constructor's parameter order, which matches the
            // column order used by both adapters.
            _result = new OtherSetting(_tmpId,_tmpTimeFormat,_tmpIsNotDisturb,_tmpIsSedentary,_tmpIsLowBattery,_tmpIsBrightScreen,_tmpIsLost,_tmpIsCutScreen,_tmpIsHeartRate,_tmpHeartRateInterval,_tmpIsBodyTemperature,_tmpIsShake,_tmpIsWeather,_tmpLocation);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally makes both happen even
          // when reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
