/*
 * Stores and reads SportMotionRecord rows in a SQLite table through Room, mapping the 15 columns
 * to record fields in one fixed order. Writes go through a cached insert adapter whose INSERT OR
 * REPLACE updates a row when its id already exists. A shared DELETE statement clears the table.
 * Two list queries run as coroutine calls, return records newest id first, and release their
 * pooled statement when the query finishes. A blocking lookup returns the newest record of one
 * type, or null when none exists. Column order in the insert, the bind indexes and the constructor
 * arguments must stay aligned.
 */
package com.garvora.flowfit.db.data.sport_motion;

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

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SportMotionRecordDao_Impl implements SportMotionRecordDao {
  // The single database that every statement, cursor and transaction in this class runs against;
  // the adapter and shared statement below are tied to it as well.
  private final RoomDatabase __db;

  // Holds the insert SQL and the bind logic in one place, so every insert call reuses the same
  // cached statement rather than compiling new SQL.
  private final EntityInsertionAdapter<SportMotionRecord> __insertionAdapterOfSportMotionRecord;

  // One DELETE statement shared across calls, and deleteAll must pair each acquire with a release.
  // If the statement is still acquired when another call arrives, that call gets a separate
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Both helpers are built once per instance and only hold their SQL here; nothing touches the
  // database until a method is called.
  public SportMotionRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportMotionRecord = new EntityInsertionAdapter<SportMotionRecord>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means an insert whose id matches an existing row deletes that row and
        // writes the new one, so insert also serves as an update. The 15 placeholders map in order
        // to the bind indexes 1 to 15 below.
        return "INSERT OR REPLACE INTO `SportMotionRecord` (`id`,`type`,`distance`,`duration`,`pathLine`,`speedListStr`,`perKilometerSpeedListStr`,`stratPoint`,`endPoint`,`mStartTime`,`mEndTime`,`calorie`,`speed`,`distribution`,`dateTag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportMotionRecord value) {
        // The id is always bound with the value the record carries, so it takes part in the
        // replace-on-conflict rule above.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        stmt.bindDouble(3, value.getDistance());
        stmt.bindLong(4, value.getDuration());
        // Each nullable string column gets an explicit bindNull branch so the column stores SQL
        // NULL. The same pattern repeats for indexes 6, 7, 8, 9 and 15.
        if (value.getPathLine() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPathLine());
        }
        if (value.getSpeedListStr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSpeedListStr());
        }
        if (value.getPerKilometerSpeedListStr() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPerKilometerSpeedListStr());
        }
        if (value.getStratPoint() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStratPoint());
        }
        if (value.getEndPoint() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndPoint());
        }
        // The timestamps and the numeric columns that follow are bound directly with no null
        // branch, matching how the readers below fetch them with getLong and getDouble.
        stmt.bindLong(10, value.getMStartTime());
        stmt.bindLong(11, value.getMEndTime());
        stmt.bindDouble(12, value.getCalorie());
        stmt.bindDouble(13, value.getSpeed());
        stmt.bindDouble(14, value.getDistribution());
        if (value.getDateTag() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDateTag());
        }
      }
    };
    // Has no WHERE clause, so each run removes every row in the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SportMotionRecord";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SportMotionRecord sport) {
    // Throws if this blocking call is made inside a suspending Room transaction, because such a
    // call would not run on that transaction's connection.
    __db.assertNotSuspendingTransaction();
    // The insert sits in an explicit transaction so the adapter's statement runs on the same
    // connection and commits as one unit.
    __db.beginTransaction();
    try {
      // The adapter binds the record and returns the SQLite rowid of the written row. With REPLACE
      // this is the id of the new row even when an old one was removed.
      final long _result = __insertionAdapterOfSportMotionRecord.insertAndReturnId(sport);
      // This must come before endTransaction. If the insert throws, this line is skipped and the
      // finally block rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> continuation) {
    // The true flag makes Room run the callable inside a transaction on a background executor and
    // suspend the caller. The method returns Object because it is the Java form of a suspend
    // function that takes a Continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Takes the shared statement; the matching release sits in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Returns the number of rows deleted, for example 0 on an empty table or 12 when 12
          // records existed; Java autoboxes it to Integer.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // The transaction ends before the statement is released, so the statement is not reused
          // before this delete is committed or rolled back.
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object searchPagingSportMotionRecord(final int limit, final int offset,
      final Continuation<? super List<SportMotionRecord>> continuation) {
    // Paging follows SQLite limit/offset over id-descending rows. For example, limit 20 with
    // offset 40 skips the 40 highest ids and returns the next 20, ids ranked 41st to 60th. An
    // offset past the end gives an empty list.
    final String _sql = "SELECT * FROM SportMotionRecord ORDER BY id DESC limit ? offset ?";
    // Takes a pooled query object sized for two arguments; it is released only after the cursor is
    // read, inside the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding happens on the calling thread before execute, so the callable reads arguments that
    // are already fixed.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // The false flag runs this read outside a transaction, still off the caller's thread and
    // suspending the caller until the list is built.
    return CoroutinesRoom.execute(__db, false, new Callable<List<SportMotionRecord>>() {
      @Override
      public List<SportMotionRecord> call() throws Exception {
        // The query runs with no cancellation signal, and the false flag tells DBUtil not to copy
        // the cursor into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once by name before the loop, so row reads use indexes.
          // A missing column throws here rather than partway through the rows.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPathLine = CursorUtil.getColumnIndexOrThrow(_cursor, "pathLine");
          final int _cursorIndexOfSpeedListStr = CursorUtil.getColumnIndexOrThrow(_cursor, "speedListStr");
          final int _cursorIndexOfPerKilometerSpeedListStr = CursorUtil.getColumnIndexOrThrow(_cursor, "perKilometerSpeedListStr");
          final int _cursorIndexOfStratPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "stratPoint");
          final int _cursorIndexOfEndPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endPoint");
          final int _cursorIndexOfMStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mStartTime");
          final int _cursorIndexOfMEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mEndTime");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution");
          final int _cursorIndexOfDateTag = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTag");
          // Sizing the list from the row count avoids regrowth; an empty result gives an empty
          // list, never null.
          final List<SportMotionRecord> _result = new ArrayList<SportMotionRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SportMotionRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpPathLine;
            _tmpPathLine = _cursor.getString(_cursorIndexOfPathLine);
            final String _tmpSpeedListStr;
            _tmpSpeedListStr = _cursor.getString(_cursorIndexOfSpeedListStr);
            final String _tmpPerKilometerSpeedListStr;
            _tmpPerKilometerSpeedListStr = _cursor.getString(_cursorIndexOfPerKilometerSpeedListStr);
            final String _tmpStratPoint;
            _tmpStratPoint = _cursor.getString(_cursorIndexOfStratPoint);
            final String _tmpEndPoint;
            _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint);
            final long _tmpMStartTime;
            _tmpMStartTime = _cursor.getLong(_cursorIndexOfMStartTime);
            final long _tmpMEndTime;
            _tmpMEndTime = _cursor.getLong(_cursorIndexOfMEndTime);
            final double _tmpCalorie;
            _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
            final double _tmpSpeed;
            _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            final double _tmpDistribution;
            _tmpDistribution = _cursor.getDouble(_cursorIndexOfDistribution);
            final String _tmpDateTag;
            _tmpDateTag = _cursor.getString(_cursorIndexOfDateTag);
            // Arguments follow the table's column order, the same order the insert binds.
            // Reordering fields in the record constructor would silently swap values here.
            _item = new SportMotionRecord(_tmpId,_tmpType,_tmpDistance,_tmpDuration,_tmpPathLine,_tmpSpeedListStr,_tmpPerKilometerSpeedListStr,_tmpStratPoint,_tmpEndPoint,_tmpMStartTime,_tmpMEndTime,_tmpCalorie,_tmpSpeed,_tmpDistribution,_tmpDateTag);
            _result.add(_item);
          }
          // The list is returned only after every row is copied, so callers never see the cursor
          // itself.
          return _result;
        } finally {
          // The finally block closes the cursor and returns the query object to Room's pool even
          // when a column lookup or row read throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getALLSportMotionRecord(
      final Continuation<? super List<SportMotionRecord>> continuation) {
    // Same ordering as the paged query but with no LIMIT, so the whole table is loaded into one
    // list.
    final String _sql = "SELECT * FROM SportMotionRecord ORDER BY id DESC";
    // No arguments to bind, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<SportMotionRecord>>() {
      @Override
      public List<SportMotionRecord> call() throws Exception {
        // Reads run outside a transaction, exactly as in the paged query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPathLine = CursorUtil.getColumnIndexOrThrow(_cursor, "pathLine");
          final int _cursorIndexOfSpeedListStr = CursorUtil.getColumnIndexOrThrow(_cursor, "speedListStr");
          final int _cursorIndexOfPerKilometerSpeedListStr = CursorUtil.getColumnIndexOrThrow(_cursor, "perKilometerSpeedListStr");
          final int _cursorIndexOfStratPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "stratPoint");
          final int _cursorIndexOfEndPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endPoint");
          final int _cursorIndexOfMStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mStartTime");
          final int _cursorIndexOfMEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mEndTime");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution");
          final int _cursorIndexOfDateTag = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTag");
          // The loop below copies each row into a record in the same order as the paged query.
          final List<SportMotionRecord> _result = new ArrayList<SportMotionRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SportMotionRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpPathLine;
            _tmpPathLine = _cursor.getString(_cursorIndexOfPathLine);
            final String _tmpSpeedListStr;
            _tmpSpeedListStr = _cursor.getString(_cursorIndexOfSpeedListStr);
            final String _tmpPerKilometerSpeedListStr;
            _tmpPerKilometerSpeedListStr = _cursor.getString(_cursorIndexOfPerKilometerSpeedListStr);
            final String _tmpStratPoint;
            _tmpStratPoint = _cursor.getString(_cursorIndexOfStratPoint);
            final String _tmpEndPoint;
            _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint);
            final long _tmpMStartTime;
            _tmpMStartTime = _cursor.getLong(_cursorIndexOfMStartTime);
            final long _tmpMEndTime;
            _tmpMEndTime = _cursor.getLong(_cursorIndexOfMEndTime);
            final double _tmpCalorie;
            _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
            final double _tmpSpeed;
            _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            final double _tmpDistribution;
            _tmpDistribution = _cursor.getDouble(_cursorIndexOfDistribution);
            final String _tmpDateTag;
            _tmpDateTag = _cursor.getString(_cursorIndexOfDateTag);
            _item = new SportMotionRecord(_tmpId,_tmpType,_tmpDistance,_tmpDuration,_tmpPathLine,_tmpSpeedListStr,_tmpPerKilometerSpeedListStr,_tmpStratPoint,_tmpEndPoint,_tmpMStartTime,_tmpMEndTime,_tmpCalorie,_tmpSpeed,_tmpDistribution,_tmpDateTag);
            _result.add(_item);
          }
          // Returns an empty list when the table has no rows.
          return _result;
        } finally {
          // The cursor and the pooled query are released here once the list is built or an error
          // is thrown.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public SportMotionRecord loadLastSportRecord(int type) {
    // ORDER BY id DESC with LIMIT 1 picks the highest id among rows of the given type. For
    // example, with ids 3, 7 and 9 of type 2, calling with 2 returns id 9.
    final String _sql = "SELECT * FROM SportMotionRecord WHERE type=? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int type is widened to long for binding, and a row matches only when its stored type
    // equals the value exactly.
    _statement.bindLong(_argIndex, type);
    // Unlike the list queries this runs synchronously on the caller's thread, so it is guarded
    // against use inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPathLine = CursorUtil.getColumnIndexOrThrow(_cursor, "pathLine");
      final int _cursorIndexOfSpeedListStr = CursorUtil.getColumnIndexOrThrow(_cursor, "speedListStr");
      final int _cursorIndexOfPerKilometerSpeedListStr = CursorUtil.getColumnIndexOrThrow(_cursor, "perKilometerSpeedListStr");
      final int _cursorIndexOfStratPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "stratPoint");
      final int _cursorIndexOfEndPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "endPoint");
      final int _cursorIndexOfMStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mStartTime");
      final int _cursorIndexOfMEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mEndTime");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "distribution");
      final int _cursorIndexOfDateTag = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTag");
      final SportMotionRecord _result;
      // moveToFirst is false when no row has that type, so the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpPathLine;
        _tmpPathLine = _cursor.getString(_cursorIndexOfPathLine);
        final String _tmpSpeedListStr;
        _tmpSpeedListStr = _cursor.getString(_cursorIndexOfSpeedListStr);
        final String _tmpPerKilometerSpeedListStr;
        _tmpPerKilometerSpeedListStr = _cursor.getString(_cursorIndexOfPerKilometerSpeedListStr);
        final String _tmpStratPoint;
        _tmpStratPoint = _cursor.getString(_cursorIndexOfStratPoint);
        final String _tmpEndPoint;
        _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint);
        final long _tmpMStartTime;
        _tmpMStartTime = _cursor.getLong(_cursorIndexOfMStartTime);
        final long _tmpMEndTime;
        _tmpMEndTime = _cursor.getLong(_cursorIndexOfMEndTime);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpDistribution;
        _tmpDistribution = _cursor.getDouble(_cursorIndexOfDistribution);
        final String _tmpDateTag;
        _tmpDateTag = _cursor.getString(_cursorIndexOfDateTag);
        // The record is built in the same column order as in the list readers.
        _result = new SportMotionRecord(_tmpId,_tmpType,_tmpDistance,_tmpDuration,_tmpPathLine,_tmpSpeedListStr,_tmpPerKilometerSpeedListStr,_tmpStratPoint,_tmpEndPoint,_tmpMStartTime,_tmpMEndTime,_tmpCalorie,_tmpSpeed,_tmpDistribution,_tmpDateTag);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Because the call is synchronous, the cursor is closed and the query object returned to the
      // pool before the method returns.
      _cursor.close();
      _statement.release();
    }
  }
}
