/*
 * Stores and reads body temperature readings and temperature history rows through a Room database.
 * The constructor builds two insertion adapters and one delete statement once, and every method
 * reuses them. The two inserts block the calling thread and wrap the write in a transaction. The
 * delete and the reads are suspend functions: each hands a Callable to CoroutinesRoom.execute
 * together with its Continuation. Each read acquires a pooled RoomSQLiteQuery, maps cursor rows to
 * BodyTemperature or BodyTemperatureMaxData, and closes the cursor and releases the query in
 * finally.
 */
package com.garvora.flowfit.db.data.health.temperature;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BodyTemperatureDao_Impl implements BodyTemperatureDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert; Room compiles its SQL once and rebinds the values on each call.
   */
  private final EntityInsertionAdapter<BodyTemperature> __insertionAdapterOfBodyTemperature;

  private final EntityInsertionAdapter<BodyTemperatureHistory> __insertionAdapterOfBodyTemperatureHistory;

  /**
   * A single compiled DELETE shared across calls; it must be acquired before use and released
   * afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBodyTemperature;

  public BodyTemperatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBodyTemperature = new EntityInsertionAdapter<BodyTemperature>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a key or unique column is replaced instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `BodyTemperature` (`date`,`body_temperature`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BodyTemperature value) {
        // Bind indexes follow the column order in the SQL: 1 is date, 2 is body_temperature; the
        // float reading is widened to double for binding.
        stmt.bindLong(1, value.getDate());
        stmt.bindDouble(2, value.getBodyTemperature());
      }
    };
    this.__insertionAdapterOfBodyTemperatureHistory = new EntityInsertionAdapter<BodyTemperatureHistory>(__db) {
      @Override
      public String createQuery() {
        // The details column receives the value of getBodyTemperatureDetails, so the column name
        // and the property name differ.
        return "INSERT OR REPLACE INTO `BodyTemperatureHistory` (`date`,`body_temperature_avg`,`details`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BodyTemperatureHistory value) {
        stmt.bindLong(1, value.getDate());
        stmt.bindDouble(2, value.getBodyTemperatureAvg());
        // A null details value is stored as SQL NULL, because bindString cannot take null.
        if (value.getBodyTemperatureDetails() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBodyTemperatureDetails());
        }
      }
    };
    this.__preparedStmtOfDeleteAllBodyTemperature = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row of BodyTemperature is removed; BodyTemperatureHistory is
        // untouched.
        final String _query = "DELETE FROM BodyTemperature";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BodyTemperature bodyTemperature) {
    // Room rejects this blocking call when it is made from inside a suspending transaction, which
    // could otherwise deadlock on the transaction thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row; with REPLACE, a conflicting row is deleted
      // first and the new row gets its own rowid.
      long _result = __insertionAdapterOfBodyTemperature.insertAndReturnId(bodyTemperature);
      // Marked successful only after the insert returns; if it throws, endTransaction in finally
      // rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBodyTemperatureHistory(final BodyTemperatureHistory bodyTemperatureHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBodyTemperatureHistory.insert(bodyTemperatureHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAllBodyTemperature(final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in a transaction on Room's write path, and the Object
    // returned follows the suspend-function convention for the Continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBodyTemperature.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of deleted rows, which is discarded here;
          // callers only get Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released only after the transaction ends, so no other caller can
          // acquire it while it is still in use.
          __preparedStmtOfDeleteAllBodyTemperature.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getBodyTemperatureList(
      final Continuation<? super List<BodyTemperature>> continuation) {
    final String _sql = "SELECT * from BodyTemperature ORDER BY date DESC";
    // The query is taken from Room's pool before the coroutine starts and is released inside the
    // callable's finally block, so it must stay unreleased until the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<BodyTemperature>>() {
      @Override
      public List<BodyTemperature> call() throws Exception {
        // The false flag returns the live cursor rather than a copy, and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBodyTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "body_temperature");
          // The list is sized from the row count, so an empty table yields an empty list rather
          // than null.
          final List<BodyTemperature> _result = new ArrayList<BodyTemperature>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BodyTemperature _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final float _tmpBodyTemperature;
            // The value is bound as a double on insert and read back here as a float, so precision
            // beyond float is lost.
            _tmpBodyTemperature = _cursor.getFloat(_cursorIndexOfBodyTemperature);
            _item = new BodyTemperature(_tmpDate,_tmpBodyTemperature);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastBodyTemperature(final Continuation<? super BodyTemperature> continuation) {
    // Only the newest row by date is returned; the else branch gives null when the table is empty.
    final String _sql = "SELECT * FROM BodyTemperature ORDER BY date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<BodyTemperature>() {
      @Override
      public BodyTemperature call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBodyTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "body_temperature");
          final BodyTemperature _result;
          if(_cursor.moveToFirst()) {
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final float _tmpBodyTemperature;
            _tmpBodyTemperature = _cursor.getFloat(_cursorIndexOfBodyTemperature);
            _result = new BodyTemperature(_tmpDate,_tmpBodyTemperature);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getBodyTemperatureFromDate(final long timeInMillis,
      final Continuation<? super BodyTemperature> continuation) {
    // This is an exact match on the stored long: a reading stored at 1001 ms is not found by a
    // query for 1000 ms.
    final String _sql = "SELECT * FROM BodyTemperature WHERE date=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Room bind arguments start at index 1, which fills the single placeholder.
    _statement.bindLong(_argIndex, timeInMillis);
    return CoroutinesRoom.execute(__db, false, new Callable<BodyTemperature>() {
      @Override
      public BodyTemperature call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBodyTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "body_temperature");
          final BodyTemperature _result;
          if(_cursor.moveToFirst()) {
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final float _tmpBodyTemperature;
            _tmpBodyTemperature = _cursor.getFloat(_cursorIndexOfBodyTemperature);
            _result = new BodyTemperature(_tmpDate,_tmpBodyTemperature);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getBodyTemperatureTrend(
      final Continuation<? super List<BodyTemperature>> continuation) {
    // Returns at most seven rows, newest first; with, for example, three stored rows it returns
    // just those three.
    final String _sql = "SELECT * FROM BodyTemperature ORDER BY date DESC LIMIT 7";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<BodyTemperature>>() {
      @Override
      public List<BodyTemperature> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBodyTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "body_temperature");
          final List<BodyTemperature> _result = new ArrayList<BodyTemperature>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BodyTemperature _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final float _tmpBodyTemperature;
            _tmpBodyTemperature = _cursor.getFloat(_cursorIndexOfBodyTemperature);
            _item = new BodyTemperature(_tmpDate,_tmpBodyTemperature);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getBodyTemperatureMaxData(
      final Continuation<? super BodyTemperatureMaxData> continuation) {
    // An aggregate with no GROUP BY yields exactly one row, so ORDER BY has nothing to sort, and
    // on an empty table both columns are SQL NULL.
    final String _sql = "SELECT min(body_temperature)  as 'minBodytemperature' , max(body_temperature)  as 'maxBodytemperature' FROM BodyTemperature ORDER BY date DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<BodyTemperatureMaxData>() {
      @Override
      public BodyTemperatureMaxData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These lookups must match the quoted aliases in the SQL exactly, or
          // getColumnIndexOrThrow throws.
          final int _cursorIndexOfMinBodytemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "minBodytemperature");
          final int _cursorIndexOfMaxBodytemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "maxBodytemperature");
          final BodyTemperatureMaxData _result;
          // Because the aggregate always returns a row, moveToFirst succeeds here even when
          // BodyTemperature has no rows.
          if(_cursor.moveToFirst()) {
            final float _tmpMinBodytemperature;
            _tmpMinBodytemperature = _cursor.getFloat(_cursorIndexOfMinBodytemperature);
            final float _tmpMaxBodytemperature;
            _tmpMaxBodytemperature = _cursor.getFloat(_cursorIndexOfMaxBodytemperature);
            _result = new BodyTemperatureMaxData(_tmpMinBodytemperature,_tmpMaxBodytemperature);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
