/*
 * Reads and writes the current-day step record in the `Step` table through Room, for the `StepDao`
 * interface. Every operation works through the single `RoomDatabase` passed to the constructor.
 * Inserts go through a reusable insertion adapter, and the full-table delete goes through a shared
 * prepared statement; both run inside a database transaction. Two lookups run the same range
 * query: one blocks the caller, and the other runs as a coroutine on Room's executor. Both return
 * the earliest row in the range, or null when there is none.
 */
package com.garvora.flowfit.db.data.step;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StepDao_Impl implements StepDao {
  // The one database handle used by the insertion adapter, the delete statement and both queries,
  // so all of them see the same connection pool and transaction state.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Step> __insertionAdapterOfStep;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStep;

  public StepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Holds the insert SQL and the binding logic for a `Step`, so `insert` only has to open a
    // transaction and hand the entity over.
    this.__insertionAdapterOfStep = new EntityInsertionAdapter<Step>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing unique key replaces it instead of
        // failing. Writing the same record twice therefore overwrites it.
        return "INSERT OR REPLACE INTO `Step` (`date`,`calories`,`distances`,`steps`,`sport_time`,`last_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Step value) {
        // Parameter indexes 1 to 6 follow the column order of the INSERT text above; reordering
        // either one without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getDate());
        stmt.bindLong(2, value.getCalories());
        stmt.bindLong(3, value.getDistances());
        stmt.bindLong(4, value.getSteps());
        stmt.bindLong(5, value.getSportTime());
        stmt.bindLong(6, value.getLastTime());
      }
    };
    // A shared statement is compiled once and handed out by `acquire`, and each caller must return
    // it through `release`.
    this.__preparedStmtOfDeleteStep = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Step";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Step sport) {
    // Rejects this blocking call when it is made from inside a coroutine transaction on this
    // database, where it could wait on the connection that transaction holds.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row. The transaction commits only
      // if this line did not throw.
      final long _result = __insertionAdapterOfStep.insertAndReturnId(sport);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStep() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, in
    // `finally`, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStep.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStep.release(_stmt);
    }
  }

  @Override
  public Step getTodayRealTimeStep(final long startOfDay, final long endOfDay) {
    // BETWEEN includes both ends, so a row dated exactly at `endOfDay` still matches. ASC with
    // LIMIT 1 selects the earliest row in the range.
    final String _sql = "SELECT * from Step WHERE date BETWEEN ? AND ? ORDER BY date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startOfDay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endOfDay);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is missing from the result, so a schema without one of
      // these six columns fails here rather than returning a partly filled `Step`.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_time");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final Step _result;
      // An empty range leaves the cursor with no first row, and the method then returns null
      // instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpCalories;
        _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
        final int _tmpDistances;
        _tmpDistances = _cursor.getInt(_cursorIndexOfDistances);
        final int _tmpSteps;
        _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        final int _tmpSportTime;
        _tmpSportTime = _cursor.getInt(_cursorIndexOfSportTime);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _result = new Step(_tmpDate,_tmpCalories,_tmpDistances,_tmpSteps,_tmpSportTime,_tmpLastTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor closes, because the cursor still reads
      // through it until then.
      _statement.release();
    }
  }

  @Override
  public Object getRealTimeStep(final long startOfDay, final long endOfDay,
      final Continuation<? super Step> continuation) {
    final String _sql = "SELECT * from Step WHERE date BETWEEN ? AND ? ORDER BY date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startOfDay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endOfDay);
    // This is the suspending form of `getTodayRealTimeStep`, with the same SQL and null-on-empty
    // result. The arguments are bound on the caller's thread, and the Callable runs on Room's
    // executor; `false` means no transaction is opened around the read.
    return CoroutinesRoom.execute(__db, false, new Callable<Step>() {
      @Override
      public Step call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfDistances = CursorUtil.getColumnIndexOrThrow(_cursor, "distances");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_time");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
          final Step _result;
          if(_cursor.moveToFirst()) {
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpCalories;
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            final int _tmpDistances;
            _tmpDistances = _cursor.getInt(_cursorIndexOfDistances);
            final int _tmpSteps;
            _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
            final int _tmpSportTime;
            _tmpSportTime = _cursor.getInt(_cursorIndexOfSportTime);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _result = new Step(_tmpDate,_tmpCalories,_tmpDistances,_tmpSteps,_tmpSportTime,_tmpLastTime);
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
