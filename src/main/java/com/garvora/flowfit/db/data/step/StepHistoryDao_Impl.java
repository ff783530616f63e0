/*
 * Keeps the per-day step totals in the `StepHistory` table through Room, for the `StepHistoryDao`
 * interface. All members share one `RoomDatabase`. Writes (single insert, batch insert and update
 * by date) run as blocking calls, each wrapped in its own transaction. The delete and every read
 * run as coroutines through `CoroutinesRoom.execute`. The range reads all use `date BETWEEN ? AND
 * ?` with both bounds included. They differ only in sort direction and in whether they return a
 * list or the single first row. Each pooled query or shared statement is released in a `finally`
 * block once its work is done.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StepHistoryDao_Impl implements StepHistoryDao {
  private final RoomDatabase __db;

  // Used by both `insert` and `insertAll`, so the single-row and batch paths write the same SQL
  // with the same bindings.
  private final EntityInsertionAdapter<StepHistory> __insertionAdapterOfStepHistory;

  // Compiled once and reused by every `updateStepHistory` call; each call must release it after
  // running.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStepHistory;

  // Shared delete-all statement, acquired and released inside the coroutine body of
  // `deleteAllStepHistory`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStepHistory;

  public StepHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepHistory = new EntityInsertionAdapter<StepHistory>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` returns NULL when the bound date equals 0, so a date of 0 is written as
        // SQL NULL rather than the number 0. OR REPLACE overwrites a row that collides on a unique
        // key instead of failing.
        return "INSERT OR REPLACE INTO `StepHistory` (`date`,`step_total`,`distance_total`,`calorie_total`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepHistory value) {
        // Index 1 is the nullif placeholder for `date`, and indexes 2 to 4 follow the remaining
        // column order of the INSERT text.
        stmt.bindLong(1, value.getDate());
        stmt.bindLong(2, value.getStepTotal());
        stmt.bindLong(3, value.getDistanceTotal());
        stmt.bindLong(4, value.getCalorieTotal());
      }
    };
    this.__preparedStmtOfUpdateStepHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StepHistory SET step_total=?, distance_total=?, calorie_total=? WHERE date=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStepHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StepHistory";
        return _query;
      }
    };
  }

  @Override
  public long insert(final StepHistory stepHistory) {
    // Refuses to run as a blocking call from within a coroutine transaction on this database,
    // where it could wait on a connection that transaction holds.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row; `setTransactionSuccessful` is reached
      // only if the insert did not throw.
      final long _result = __insertionAdapterOfStepHistory.insertAndReturnId(stepHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<StepHistory> stepHistoryList) {
    __db.assertNotSuspendingTransaction();
    // The whole list shares one transaction. If any element throws, `endTransaction` runs without
    // success and none of the list is kept. An empty list commits with nothing written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepHistory.insert(stepHistoryList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the three totals of the row whose date equals `date` exactly. If no row has that
  // date, zero rows change and nothing is inserted. The affected-row count from
  // `executeUpdateDelete` is discarded, so callers cannot tell which case happened.
  @Override
  public void updateStepHistory(final long date, final int steps, final int distance,
      final int calories) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStepHistory.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL rather than the method signature: the SET values take 1 to 3
    // and `date` goes last, at 4, for the WHERE clause. For example, `updateStepHistory(d, 500,
    // 320, 20)` binds 500, 320, 20, d.
    _stmt.bindLong(_argIndex, steps);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, distance);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, calories);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, date);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releases the shared statement after the transaction ends, including when the update
      // throws, so the next caller can acquire it.
      __preparedStmtOfUpdateStepHistory.release(_stmt);
    }
  }

  @Override
  public Object deleteAllStepHistory(final Continuation<? super Unit> continuation) {
    // `true` asks Room to run the Callable inside a transaction on its executor. The body also
    // begins its own transaction, which nests within Room's.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStepHistory.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Returns `Unit.INSTANCE` as the suspend function's result; `endTransaction` and the
          // statement release in `finally` still run before it reaches the caller.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllStepHistory.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getStepHistoryList(final Continuation<? super List<StepHistory>> continuation) {
    // There is no WHERE or ORDER BY, so this returns every row in whatever order SQLite yields. An
    // empty table gives an empty list, not null.
    final String _sql = "SELECT * from StepHistory";
    // Zero parameters, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StepHistory>>() {
      @Override
      public List<StepHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStepTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "step_total");
          final int _cursorIndexOfDistanceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_total");
          final int _cursorIndexOfCalorieTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_total");
          // The list is pre-sized from the cursor's row count, then filled one `StepHistory` per
          // row in cursor order.
          final List<StepHistory> _result = new ArrayList<StepHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StepHistory _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpStepTotal;
            _tmpStepTotal = _cursor.getInt(_cursorIndexOfStepTotal);
            final int _tmpDistanceTotal;
            _tmpDistanceTotal = _cursor.getInt(_cursorIndexOfDistanceTotal);
            final int _tmpCalorieTotal;
            _tmpCalorieTotal = _cursor.getInt(_cursorIndexOfCalorieTotal);
            _item = new StepHistory(_tmpDate,_tmpStepTotal,_tmpDistanceTotal,_tmpCalorieTotal);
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
  public Object getWeekStepList(final long startOfWeek, final long endOfWeek,
      final Continuation<? super List<StepHistory>> continuation) {
    // Both bounds are inclusive. With `startOfWeek` = 100 and `endOfWeek` = 200, rows dated 100,
    // 150 and 200 all come back, oldest first.
    final String _sql = "SELECT * FROM StepHistory WHERE date BETWEEN ? AND ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startOfWeek);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endOfWeek);
    // The arguments are bound before the Callable is created. The query runs on Room's executor
    // outside a transaction, and the statement goes back to the pool after the cursor closes.
    return CoroutinesRoom.execute(__db, false, new Callable<List<StepHistory>>() {
      @Override
      public List<StepHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStepTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "step_total");
          final int _cursorIndexOfDistanceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_total");
          final int _cursorIndexOfCalorieTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_total");
          final List<StepHistory> _result = new ArrayList<StepHistory>(_cursor.getCount());
          // `moveToNext` starts before the first row, so the loop reads each row once. With no
          // matches the list stays empty.
          while(_cursor.moveToNext()) {
            final StepHistory _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpStepTotal;
            _tmpStepTotal = _cursor.getInt(_cursorIndexOfStepTotal);
            final int _tmpDistanceTotal;
            _tmpDistanceTotal = _cursor.getInt(_cursorIndexOfDistanceTotal);
            final int _tmpCalorieTotal;
            _tmpCalorieTotal = _cursor.getInt(_cursorIndexOfCalorieTotal);
            _item = new StepHistory(_tmpDate,_tmpStepTotal,_tmpDistanceTotal,_tmpCalorieTotal);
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
  public Object getMonthStepList(final long startOfMonth, final long endOfMonth,
      final Continuation<? super List<StepHistory>> continuation) {
    // The SQL is the same as `getWeekStepList`; only the caller's bounds make the range a month.
    final String _sql = "SELECT * FROM StepHistory WHERE date BETWEEN ? AND ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startOfMonth);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endOfMonth);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StepHistory>>() {
      @Override
      public List<StepHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStepTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "step_total");
          final int _cursorIndexOfDistanceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_total");
          final int _cursorIndexOfCalorieTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_total");
          final List<StepHistory> _result = new ArrayList<StepHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StepHistory _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpStepTotal;
            _tmpStepTotal = _cursor.getInt(_cursorIndexOfStepTotal);
            final int _tmpDistanceTotal;
            _tmpDistanceTotal = _cursor.getInt(_cursorIndexOfDistanceTotal);
            final int _tmpCalorieTotal;
            _tmpCalorieTotal = _cursor.getInt(_cursorIndexOfCalorieTotal);
            _item = new StepHistory(_tmpDate,_tmpStepTotal,_tmpDistanceTotal,_tmpCalorieTotal);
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
  public Object getLastDayStepHistory(final long recentDay, final long endOfDay,
      final Continuation<? super StepHistory> continuation) {
    // DESC with LIMIT 1 returns the newest row whose date lies between `recentDay` and `endOfDay`,
    // bounds included, or null when none does.
    final String _sql = "SELECT * FROM StepHistory WHERE date BETWEEN ? AND ? ORDER BY date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recentDay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endOfDay);
    return CoroutinesRoom.execute(__db, false, new Callable<StepHistory>() {
      @Override
      public StepHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStepTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "step_total");
          final int _cursorIndexOfDistanceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_total");
          final int _cursorIndexOfCalorieTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_total");
          final StepHistory _result;
          // With no matching row, `moveToFirst` is false and the coroutine resumes with null.
          if(_cursor.moveToFirst()) {
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpStepTotal;
            _tmpStepTotal = _cursor.getInt(_cursorIndexOfStepTotal);
            final int _tmpDistanceTotal;
            _tmpDistanceTotal = _cursor.getInt(_cursorIndexOfDistanceTotal);
            final int _tmpCalorieTotal;
            _tmpCalorieTotal = _cursor.getInt(_cursorIndexOfCalorieTotal);
            _result = new StepHistory(_tmpDate,_tmpStepTotal,_tmpDistanceTotal,_tmpCalorieTotal);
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
  public Object getStepTrend(final long beforeCount, final long today,
      final Continuation<? super List<StepHistory>> continuation) {
    // Same inclusive ascending range query as the week and month reads. It covers `beforeCount`
    // through `today`, and `today` itself is included.
    final String _sql = "SELECT * FROM StepHistory WHERE date BETWEEN ? AND ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, beforeCount);
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StepHistory>>() {
      @Override
      public List<StepHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStepTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "step_total");
          final int _cursorIndexOfDistanceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_total");
          final int _cursorIndexOfCalorieTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_total");
          final List<StepHistory> _result = new ArrayList<StepHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StepHistory _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpStepTotal;
            _tmpStepTotal = _cursor.getInt(_cursorIndexOfStepTotal);
            final int _tmpDistanceTotal;
            _tmpDistanceTotal = _cursor.getInt(_cursorIndexOfDistanceTotal);
            final int _tmpCalorieTotal;
            _tmpCalorieTotal = _cursor.getInt(_cursorIndexOfCalorieTotal);
            _item = new StepHistory(_tmpDate,_tmpStepTotal,_tmpDistanceTotal,_tmpCalorieTotal);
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
  public Object getEarlyDate(final long startOfDay, final long endOfDay,
      final Continuation<? super StepHistory> continuation) {
    // ASC with LIMIT 1 returns the earliest row in the range, the opposite end from
    // `getLastDayStepHistory`, which sorts DESC.
    final String _sql = "SELECT * FROM StepHistory WHERE date BETWEEN ? AND ? ORDER BY date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startOfDay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endOfDay);
    return CoroutinesRoom.execute(__db, false, new Callable<StepHistory>() {
      @Override
      public StepHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStepTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "step_total");
          final int _cursorIndexOfDistanceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_total");
          final int _cursorIndexOfCalorieTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_total");
          final StepHistory _result;
          // Only the first row is read, and an empty range gives null rather than an exception.
          if(_cursor.moveToFirst()) {
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpStepTotal;
            _tmpStepTotal = _cursor.getInt(_cursorIndexOfStepTotal);
            final int _tmpDistanceTotal;
            _tmpDistanceTotal = _cursor.getInt(_cursorIndexOfDistanceTotal);
            final int _tmpCalorieTotal;
            _tmpCalorieTotal = _cursor.getInt(_cursorIndexOfCalorieTotal);
            _result = new StepHistory(_tmpDate,_tmpStepTotal,_tmpDistanceTotal,_tmpCalorieTotal);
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
  public Object getYearStepList(final long firstDayOfYearTimestamp,
      final long nextYearTimestampMillis,
      final Continuation<? super List<StepHistory>> continuation) {
    // BETWEEN includes the upper bound, so a row dated exactly at `nextYearTimestampMillis` is
    // returned along with the rows of the year.
    final String _sql = "SELECT * FROM StepHistory WHERE date BETWEEN ? AND ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, firstDayOfYearTimestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, nextYearTimestampMillis);
    return CoroutinesRoom.execute(__db, false, new Callable<List<StepHistory>>() {
      @Override
      public List<StepHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStepTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "step_total");
          final int _cursorIndexOfDistanceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_total");
          final int _cursorIndexOfCalorieTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_total");
          // The list is sized from the cursor count and filled in ascending date order; a year
          // with no rows gives an empty list.
          final List<StepHistory> _result = new ArrayList<StepHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StepHistory _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpStepTotal;
            _tmpStepTotal = _cursor.getInt(_cursorIndexOfStepTotal);
            final int _tmpDistanceTotal;
            _tmpDistanceTotal = _cursor.getInt(_cursorIndexOfDistanceTotal);
            final int _tmpCalorieTotal;
            _tmpCalorieTotal = _cursor.getInt(_cursorIndexOfCalorieTotal);
            _item = new StepHistory(_tmpDate,_tmpStepTotal,_tmpDistanceTotal,_tmpCalorieTotal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released only after the cursor has closed, on the executor thread
          // that ran the read.
          _statement.release();
        }
      }
    }, continuation);
  }
}
