/*
 * Stores and reads SportMode rows in a Room-backed SQLite table through the SportModeDao
 * interface. Writes go through one reusable INSERT OR REPLACE adapter covering ten columns, or
 * through a shared DELETE statement. Each read binds its arguments into a pooled RoomSQLiteQuery,
 * runs it as a suspending call through CoroutinesRoom, and maps cursor rows back into SportMode
 * objects with the same ten-argument constructor. The two insert methods block the calling thread
 * and wrap their write in a transaction, while every other method takes a Continuation and
 * completes asynchronously. All methods share the single RoomDatabase passed to the constructor.
 */
package com.garvora.flowfit.db.data.sport_mode;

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

/**
 * The column names in the insert SQL, the cursor lookups and the constructor argument order must
 * all stay in step with each other and with the SportMode table, or values land in the wrong
 * fields.
 */
public final class SportModeDao_Impl implements SportModeDao {
  /**
   * Database that every statement, cursor query and transaction in this class runs against; set
   * once in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert statement built from createQuery and rebound per entity by bind; shared by
   * insert and insertAll.
   */
  private final EntityInsertionAdapter<SportMode> __insertionAdapterOfSportMode;

  /**
   * Single DELETE statement reused across deleteAll calls; each use must pair acquire with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SportModeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportMode = new EntityInsertionAdapter<SportMode>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary
        // key before inserting, so re-inserting a record with the same key overwrites it instead
        // of failing. Placeholders are numbered 1 to 10 in the column order listed here.
        return "INSERT OR REPLACE INTO `SportMode` (`time_point`,`sport_mode`,`time`,`step_count`,`distance`,`calorie`,`heart_rate_max`,`heart_rate_min`,`heart_rate_avg`,`sport_heart_rate_detail`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity into the ten placeholders; index 2 (sport_mode) takes getModeType, so
      // renaming one side without the other silently writes values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, SportMode value) {
        // time_point is the column every row-returning read filters or sorts by.
        stmt.bindLong(1, value.getTimePoint());
        stmt.bindLong(2, value.getModeType());
        stmt.bindLong(3, value.getTime());
        stmt.bindLong(4, value.getStepCount());
        stmt.bindLong(5, value.getDistance());
        stmt.bindLong(6, value.getCalorie());
        stmt.bindLong(7, value.getHeartRateMax());
        stmt.bindLong(8, value.getHeartRateMin());
        stmt.bindLong(9, value.getHeartRateAvg());
        // Only the detail string is null-checked; the nine numeric values go straight to bindLong.
        // bindString rejects null, so a null detail is stored as SQL NULL instead.
        if (value.getSportHeartRateDetail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSportHeartRateDetail());
        }
      }
    };
    // Shared DELETE statement, compiled once and reused by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every SportMode row is removed.
        final String _query = "DELETE FROM SportMode";
        return _query;
      }
    };
  }

  /**
   * Blocking single-row insert in its own transaction: the row is committed only when
   * setTransactionSuccessful is reached; if the insert throws, endTransaction in finally rolls it
   * back and the exception reaches the caller.
   */
  @Override
  public long insert(final SportMode sport) {
    // Room's guard that throws when this blocking write is called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row ID reported by the insert, for a new row or one that replaced a
      // conflicting row.
      final long _result = __insertionAdapterOfSportMode.insertAndReturnId(sport);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so either all rows are stored or, on any failure,
   * none are. The returned IDs follow the list order, one per element; an empty list yields an
   * empty list of IDs.
   */
  @Override
  public List<Long> insertAll(final List<SportMode> sports) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfSportMode.insertAndReturnIdsList(sports);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending delete of every row. The true flag asks CoroutinesRoom to run the callable in a
   * transaction off the caller's thread; the caller resumes with Unit once it commits.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction begins and released only after
        // it ends, in finally, so a failed delete still hands the statement back for the next
        // call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were removed; that count is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns every row whose time_point lies in the closed range from..to. BETWEEN is inclusive on
   * both ends, so from=100, to=200 matches rows at 100, 150 and 200 but not 201; if from is
   * greater than to, nothing matches and the list is empty. Row order is left to SQLite because
   * there is no ORDER BY.
   */
  @Override
  public Object getDaySport(final long from, final long to, final Continuation<? super List<SportMode>> continuation) {
    final String _sql = "SELECT * FROM SportMode WHERE time_point BETWEEN ? AND ?";
    // Pooled query sized for two arguments; bound here on the caller's thread and released in the
    // callable's finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    // false: this read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<SportMode>>() {
      @Override
      public List<SportMode> call() throws Exception {
        // No cursor copy and no cancellation signal are requested.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if a
          // column is missing, failing the whole call rather than reading a wrong index.
          final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "time_point");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_mode");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "step_count");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfHeartRateMax = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_max");
          final int _cursorIndexOfHeartRateMin = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_min");
          final int _cursorIndexOfHeartRateAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_avg");
          final int _cursorIndexOfSportHeartRateDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_heart_rate_detail");
          // Presized to the row count; an empty range yields an empty list, never null.
          final List<SportMode> _result = new ArrayList<SportMode>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
          // loop stops after the last row.
          while(_cursor.moveToNext()) {
            final SportMode _item;
            final long _tmpTimePoint;
            // time_point is the only column read as a long; the other eight numeric columns are
            // read with getInt.
            _tmpTimePoint = _cursor.getLong(_cursorIndexOfTimePoint);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpCalorie;
            _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
            final int _tmpHeartRateMax;
            _tmpHeartRateMax = _cursor.getInt(_cursorIndexOfHeartRateMax);
            final int _tmpHeartRateMin;
            _tmpHeartRateMin = _cursor.getInt(_cursorIndexOfHeartRateMin);
            final int _tmpHeartRateAvg;
            _tmpHeartRateAvg = _cursor.getInt(_cursorIndexOfHeartRateAvg);
            final String _tmpSportHeartRateDetail;
            // getString returns null for a SQL NULL, matching how bind stores a null detail.
            _tmpSportHeartRateDetail = _cursor.getString(_cursorIndexOfSportHeartRateDetail);
            // Constructor argument order mirrors the column order of the insert.
            _item = new SportMode(_tmpTimePoint,_tmpModeType,_tmpTime,_tmpStepCount,_tmpDistance,_tmpCalorie,_tmpHeartRateMax,_tmpHeartRateMin,_tmpHeartRateAvg,_tmpSportHeartRateDetail);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, so the pooled query goes back
          // only once nothing reads from it.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the single row with the largest time_point, or null when the table is empty. If
   * several rows share that time_point, LIMIT 1 keeps whichever one SQLite yields first.
   */
  @Override
  public Object getLastSport(final Continuation<? super SportMode> continuation) {
    final String _sql = "SELECT * FROM SportMode ORDER BY time_point DESC LIMIT 1";
    // No arguments, so the pooled query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<SportMode>() {
      @Override
      public SportMode call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "time_point");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_mode");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "step_count");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfHeartRateMax = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_max");
          final int _cursorIndexOfHeartRateMin = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_min");
          final int _cursorIndexOfHeartRateAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_avg");
          final int _cursorIndexOfSportHeartRateDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_heart_rate_detail");
          final SportMode _result;
          // moveToFirst is false on an empty result, the only path to a null return.
          if (_cursor.moveToFirst()) {
            final long _tmpTimePoint;
            _tmpTimePoint = _cursor.getLong(_cursorIndexOfTimePoint);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpCalorie;
            _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
            final int _tmpHeartRateMax;
            _tmpHeartRateMax = _cursor.getInt(_cursorIndexOfHeartRateMax);
            final int _tmpHeartRateMin;
            _tmpHeartRateMin = _cursor.getInt(_cursorIndexOfHeartRateMin);
            final int _tmpHeartRateAvg;
            _tmpHeartRateAvg = _cursor.getInt(_cursorIndexOfHeartRateAvg);
            final String _tmpSportHeartRateDetail;
            _tmpSportHeartRateDetail = _cursor.getString(_cursorIndexOfSportHeartRateDetail);
            _result = new SportMode(_tmpTimePoint,_tmpModeType,_tmpTime,_tmpStepCount,_tmpDistance,_tmpCalorie,_tmpHeartRateMax,_tmpHeartRateMin,_tmpHeartRateAvg,_tmpSportHeartRateDetail);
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

  /**
   * COUNT(*) yields exactly one row, so the result is the table's row count; an empty table gives
   * 0.
   */
  @Override
  public Object countSportRecord(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM SportMode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Column 0 is read by position because COUNT(*) has no named column; a missing row or
          // NULL value maps to null.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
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

  /**
   * Returns one row per distinct sport_mode value. The inner query sorts all rows by time_point
   * descending before grouping, and the outer ORDER BY sorts the per-mode rows the same way. With
   * rows for modes 1 and 2 only, the list holds exactly two entries.
   */
  @Override
  public Object getLastSports(final Continuation<? super List<SportMode>> continuation) {
    final String _sql = "SELECT * FROM (SELECT * FROM SportMode ORDER BY time_point DESC) GROUP BY sport_mode ORDER BY time_point DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<SportMode>>() {
      @Override
      public List<SportMode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "time_point");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_mode");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "step_count");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfHeartRateMax = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_max");
          final int _cursorIndexOfHeartRateMin = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_min");
          final int _cursorIndexOfHeartRateAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_avg");
          final int _cursorIndexOfSportHeartRateDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_heart_rate_detail");
          // An empty table gives an empty list.
          final List<SportMode> _result = new ArrayList<SportMode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SportMode _item;
            final long _tmpTimePoint;
            _tmpTimePoint = _cursor.getLong(_cursorIndexOfTimePoint);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpCalorie;
            _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
            final int _tmpHeartRateMax;
            _tmpHeartRateMax = _cursor.getInt(_cursorIndexOfHeartRateMax);
            final int _tmpHeartRateMin;
            _tmpHeartRateMin = _cursor.getInt(_cursorIndexOfHeartRateMin);
            final int _tmpHeartRateAvg;
            _tmpHeartRateAvg = _cursor.getInt(_cursorIndexOfHeartRateAvg);
            final String _tmpSportHeartRateDetail;
            _tmpSportHeartRateDetail = _cursor.getString(_cursorIndexOfSportHeartRateDetail);
            _item = new SportMode(_tmpTimePoint,_tmpModeType,_tmpTime,_tmpStepCount,_tmpDistance,_tmpCalorie,_tmpHeartRateMax,_tmpHeartRateMin,_tmpHeartRateAvg,_tmpSportHeartRateDetail);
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

  /**
   * Returns the newest row (largest time_point) for the given sport_mode, or null if that mode has
   * no rows. For example, sportMode=3 with rows at time_point 10 and 20 returns the row at 20.
   */
  @Override
  public Object getSportDetail(final int sportMode, final Continuation<? super SportMode> continuation) {
    final String _sql = "SELECT * FROM SportMode WHERE sport_mode=? ORDER BY time_point DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int mode is widened to long for binding.
    _statement.bindLong(_argIndex, sportMode);
    return CoroutinesRoom.execute(__db, false, new Callable<SportMode>() {
      @Override
      public SportMode call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "time_point");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_mode");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "step_count");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfHeartRateMax = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_max");
          final int _cursorIndexOfHeartRateMin = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_min");
          final int _cursorIndexOfHeartRateAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_avg");
          final int _cursorIndexOfSportHeartRateDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_heart_rate_detail");
          final SportMode _result;
          // No row for this mode leaves the result null.
          if (_cursor.moveToFirst()) {
            final long _tmpTimePoint;
            _tmpTimePoint = _cursor.getLong(_cursorIndexOfTimePoint);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpCalorie;
            _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
            final int _tmpHeartRateMax;
            _tmpHeartRateMax = _cursor.getInt(_cursorIndexOfHeartRateMax);
            final int _tmpHeartRateMin;
            _tmpHeartRateMin = _cursor.getInt(_cursorIndexOfHeartRateMin);
            final int _tmpHeartRateAvg;
            _tmpHeartRateAvg = _cursor.getInt(_cursorIndexOfHeartRateAvg);
            final String _tmpSportHeartRateDetail;
            _tmpSportHeartRateDetail = _cursor.getString(_cursorIndexOfSportHeartRateDetail);
            _result = new SportMode(_tmpTimePoint,_tmpModeType,_tmpTime,_tmpStepCount,_tmpDistance,_tmpCalorie,_tmpHeartRateMax,_tmpHeartRateMin,_tmpHeartRateAvg,_tmpSportHeartRateDetail);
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

  /**
   * Looks up the row matching both a sport_mode and an exact time_point, or null if none matches.
   * ORDER BY and LIMIT 1 only matter when several rows share both values; one of them is then
   * returned.
   */
  @Override
  public Object getSportFromPointTime(final int sportType, final long pointTime,
      final Continuation<? super SportMode> continuation) {
    final String _sql = "SELECT * FROM SportMode WHERE sport_mode=? AND time_point=? ORDER BY time_point DESC LIMIT 1";
    // Two bind slots: the mode first, then the time point, matching the placeholder order in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sportType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pointTime);
    return CoroutinesRoom.execute(__db, false, new Callable<SportMode>() {
      @Override
      public SportMode call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "time_point");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_mode");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "step_count");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfHeartRateMax = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_max");
          final int _cursorIndexOfHeartRateMin = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_min");
          final int _cursorIndexOfHeartRateAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_avg");
          final int _cursorIndexOfSportHeartRateDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_heart_rate_detail");
          final SportMode _result;
          // Without a match the cursor is empty and null is returned.
          if (_cursor.moveToFirst()) {
            final long _tmpTimePoint;
            _tmpTimePoint = _cursor.getLong(_cursorIndexOfTimePoint);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpCalorie;
            _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
            final int _tmpHeartRateMax;
            _tmpHeartRateMax = _cursor.getInt(_cursorIndexOfHeartRateMax);
            final int _tmpHeartRateMin;
            _tmpHeartRateMin = _cursor.getInt(_cursorIndexOfHeartRateMin);
            final int _tmpHeartRateAvg;
            _tmpHeartRateAvg = _cursor.getInt(_cursorIndexOfHeartRateAvg);
            final String _tmpSportHeartRateDetail;
            _tmpSportHeartRateDetail = _cursor.getString(_cursorIndexOfSportHeartRateDetail);
            _result = new SportMode(_tmpTimePoint,_tmpModeType,_tmpTime,_tmpStepCount,_tmpDistance,_tmpCalorie,_tmpHeartRateMax,_tmpHeartRateMin,_tmpHeartRateAvg,_tmpSportHeartRateDetail);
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

  /**
   * Overload taking only the mode: returns every row of that sport_mode, newest time_point first,
   * or an empty list when the mode has none. Unlike getSportDetail, it keeps all matching rows
   * rather than the first.
   */
  @Override
  public Object getSportFromPointTime(final int sportType,
      final Continuation<? super List<SportMode>> continuation) {
    final String _sql = "SELECT * FROM SportMode WHERE sport_mode=? ORDER BY time_point DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sportType);
    return CoroutinesRoom.execute(__db, false, new Callable<List<SportMode>>() {
      @Override
      public List<SportMode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "time_point");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_mode");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "step_count");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfHeartRateMax = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_max");
          final int _cursorIndexOfHeartRateMin = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_min");
          final int _cursorIndexOfHeartRateAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_avg");
          final int _cursorIndexOfSportHeartRateDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_heart_rate_detail");
          // Presized to the number of matching rows.
          final List<SportMode> _result = new ArrayList<SportMode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SportMode _item;
            final long _tmpTimePoint;
            _tmpTimePoint = _cursor.getLong(_cursorIndexOfTimePoint);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpCalorie;
            _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
            final int _tmpHeartRateMax;
            _tmpHeartRateMax = _cursor.getInt(_cursorIndexOfHeartRateMax);
            final int _tmpHeartRateMin;
            _tmpHeartRateMin = _cursor.getInt(_cursorIndexOfHeartRateMin);
            final int _tmpHeartRateAvg;
            _tmpHeartRateAvg = _cursor.getInt(_cursorIndexOfHeartRateAvg);
            final String _tmpSportHeartRateDetail;
            _tmpSportHeartRateDetail = _cursor.getString(_cursorIndexOfSportHeartRateDetail);
            _item = new SportMode(_tmpTimePoint,_tmpModeType,_tmpTime,_tmpStepCount,_tmpDistance,_tmpCalorie,_tmpHeartRateMax,_tmpHeartRateMin,_tmpHeartRateAvg,_tmpSportHeartRateDetail);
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

  /**
   * Returns every row in the table, newest time_point first; an empty table gives an empty list.
   */
  @Override
  public Object getALLSportDetail(final Continuation<? super List<SportMode>> continuation) {
    final String _sql = "SELECT * FROM SportMode ORDER BY time_point DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<SportMode>>() {
      @Override
      public List<SportMode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "time_point");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_mode");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "step_count");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfHeartRateMax = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_max");
          final int _cursorIndexOfHeartRateMin = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_min");
          final int _cursorIndexOfHeartRateAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_avg");
          final int _cursorIndexOfSportHeartRateDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_heart_rate_detail");
          // One list entry per table row, in the descending order the query produced.
          final List<SportMode> _result = new ArrayList<SportMode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SportMode _item;
            final long _tmpTimePoint;
            _tmpTimePoint = _cursor.getLong(_cursorIndexOfTimePoint);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            final int _tmpStepCount;
            _tmpStepCount = _cursor.getInt(_cursorIndexOfStepCount);
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            final int _tmpCalorie;
            _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
            final int _tmpHeartRateMax;
            _tmpHeartRateMax = _cursor.getInt(_cursorIndexOfHeartRateMax);
            final int _tmpHeartRateMin;
            _tmpHeartRateMin = _cursor.getInt(_cursorIndexOfHeartRateMin);
            final int _tmpHeartRateAvg;
            _tmpHeartRateAvg = _cursor.getInt(_cursorIndexOfHeartRateAvg);
            final String _tmpSportHeartRateDetail;
            _tmpSportHeartRateDetail = _cursor.getString(_cursorIndexOfSportHeartRateDetail);
            _item = new SportMode(_tmpTimePoint,_tmpModeType,_tmpTime,_tmpStepCount,_tmpDistance,_tmpCalorie,_tmpHeartRateMax,_tmpHeartRateMin,_tmpHeartRateAvg,_tmpSportHeartRateDetail);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before its pooled statement is released, even when mapping a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
