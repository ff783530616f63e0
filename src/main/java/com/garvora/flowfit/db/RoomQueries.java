package com.garvora.flowfit.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The query, insert, update and delete steps that Room's generated *Dao_Impl code writes out in every method,
 * kept once for the DAO _Impl classes written by hand against FlowFitDatabase_Impl's schema.
 */
public final class RoomQueries {
  /** Reads the cursor's current row. */
  public interface Row<T> {
    T read(Cursor cursor);
  }

  /** Binds the arguments of a shared statement. */
  public interface Args {
    void bind(SupportSQLiteStatement stmt);
  }

  private RoomQueries() {
  }

  public static SharedSQLiteStatement statement(RoomDatabase db, String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  /** Binds a String argument, or NULL. */
  public static void bind(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  public static int col(Cursor cursor, String name) {
    return CursorUtil.getColumnIndexOrThrow(cursor, name);
  }

  public static RoomSQLiteQuery query(String sql, long... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      _statement.bindLong(_i + 1, args[_i]);
    }
    return _statement;
  }

  private static <T> List<T> read(RoomDatabase db, RoomSQLiteQuery statement, Row<T> row) {
    final Cursor _cursor = DBUtil.query(db, statement, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(row.read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  private static <T> T first(List<T> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  public static <T> List<T> list(RoomDatabase db, RoomSQLiteQuery statement, Row<T> row) {
    db.assertNotSuspendingTransaction();
    return read(db, statement, row);
  }

  public static <T> T one(RoomDatabase db, RoomSQLiteQuery statement, Row<T> row) {
    return first(list(db, statement, row));
  }

  public static <T> Object list(RoomDatabase db, RoomSQLiteQuery statement, Row<T> row,
      Continuation<? super List<T>> continuation) {
    return CoroutinesRoom.execute(db, false, () -> read(db, statement, row), continuation);
  }

  public static <T> Object one(RoomDatabase db, RoomSQLiteQuery statement, Row<T> row,
      Continuation<? super T> continuation) {
    return CoroutinesRoom.execute(db, false, () -> first(read(db, statement, row)), continuation);
  }

  /** Runs an UPDATE / DELETE statement in a transaction; the number of rows it changed. */
  public static int update(RoomDatabase db, SharedSQLiteStatement shared, Args args) {
    final SupportSQLiteStatement _stmt = shared.acquire();
    args.bind(_stmt);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      shared.release(_stmt);
    }
  }

  public static Object update(RoomDatabase db, SharedSQLiteStatement shared, Args args,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, () -> update(db, shared, args), continuation);
  }

  public static Object execute(RoomDatabase db, SharedSQLiteStatement shared,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, () -> {
      update(db, shared, stmt -> { });
      return Unit.INSTANCE;
    }, continuation);
  }

  public static <T> long insert(RoomDatabase db, EntityInsertionAdapter<T> adapter, T entity) {
    db.beginTransaction();
    try {
      final long _result = adapter.insertAndReturnId(entity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  public static <T> void insertAll(RoomDatabase db, EntityInsertionAdapter<T> adapter, Iterable<? extends T> entities) {
    db.beginTransaction();
    try {
      adapter.insert(entities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  public static <T> Object insert(RoomDatabase db, EntityInsertionAdapter<T> adapter, T entity,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(db, true, () -> insert(db, adapter, entity), continuation);
  }

  public static <T> Object insertAll(RoomDatabase db, EntityInsertionAdapter<T> adapter, List<T> entities,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(db, true, () -> {
      db.beginTransaction();
      try {
        final List<Long> _result = adapter.insertAndReturnIdsList(entities);
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    }, continuation);
  }

  public static <T> Object updateAll(RoomDatabase db, EntityDeletionOrUpdateAdapter<T> adapter, Iterable<? extends T> entities,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, () -> {
      db.beginTransaction();
      try {
        final int _total = adapter.handleMultiple(entities);
        db.setTransactionSuccessful();
        return _total;
      } finally {
        db.endTransaction();
      }
    }, continuation);
  }
}
