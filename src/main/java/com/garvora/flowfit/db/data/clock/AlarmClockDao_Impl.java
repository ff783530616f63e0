package com.garvora.flowfit.db.data.clock;

import static com.garvora.flowfit.db.RoomQueries.col;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvora.flowfit.db.RoomQueries;

import java.util.List;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmClockDao_Impl implements AlarmClockDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AlarmClock> __insertionAdapterOfAlarmClock;

  private final EntityDeletionOrUpdateAdapter<AlarmClock> __updateAdapterOfAlarmClock;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public AlarmClockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmClock = new EntityInsertionAdapter<AlarmClock>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AlarmClock` (`id`,`deep_total`,`time`,`repeat`,`isOpen`,`hour`,`minute`,`label`,`isShow`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmClock value) {
        __bind(stmt, value);
      }
    };
    this.__updateAdapterOfAlarmClock = new EntityDeletionOrUpdateAdapter<AlarmClock>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `AlarmClock` SET `id` = ?,`deep_total` = ?,`time` = ?,`repeat` = ?,`isOpen` = ?,`hour` = ?,`minute` = ?,`label` = ?,`isShow` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmClock value) {
        __bind(stmt, value);
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDelete = RoomQueries.statement(__db, "DELETE FROM AlarmClock WHERE id = ?");
    this.__preparedStmtOfUpdate = RoomQueries.statement(__db, "UPDATE AlarmClock SET hour=?,minute=?,repeat=?,isOpen=?,isShow=?,time=? WHERE id=?");
  }

  private static void __bind(SupportSQLiteStatement stmt, AlarmClock value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getDeepTotal());
    stmt.bindLong(3, value.getTime());
    stmt.bindLong(4, value.getRepeat());
    stmt.bindLong(5, value.isOpen());
    stmt.bindLong(6, value.getHour());
    stmt.bindLong(7, value.getMinute());
    stmt.bindLong(8, value.getLabel());
    stmt.bindLong(9, value.isShow());
  }

  @Override
  public Object insert(final AlarmClock alarmClock, final Continuation<? super Long> continuation) {
    return RoomQueries.insert(__db, __insertionAdapterOfAlarmClock, alarmClock, continuation);
  }

  @Override
  public Object insertAll(final List<AlarmClock> alarmClocks,
      final Continuation<? super List<Long>> continuation) {
    return RoomQueries.insertAll(__db, __insertionAdapterOfAlarmClock, alarmClocks, continuation);
  }

  @Override
  public Object updateAll(final List<AlarmClock> alarmClocks,
      final Continuation<? super Integer> continuation) {
    return RoomQueries.updateAll(__db, __updateAdapterOfAlarmClock, alarmClocks, continuation);
  }

  @Override
  public Object delete(final int id, final Continuation<? super Integer> continuation) {
    return RoomQueries.update(__db, __preparedStmtOfDelete, _stmt -> _stmt.bindLong(1, id), continuation);
  }

  @Override
  public Object update(final int code, final int hour, final int minute, final int repeat,
      final int isOpen, final int isShow, final long time,
      final Continuation<? super Integer> continuation) {
    return RoomQueries.update(__db, __preparedStmtOfUpdate, _stmt -> {
      _stmt.bindLong(1, hour);
      _stmt.bindLong(2, minute);
      _stmt.bindLong(3, repeat);
      _stmt.bindLong(4, isOpen);
      _stmt.bindLong(5, isShow);
      _stmt.bindLong(6, time);
      _stmt.bindLong(7, code);
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<AlarmClock>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AlarmClock ORDER BY id ASC", 0);
    return RoomQueries.list(__db, _statement, _cursor -> new AlarmClock(
        _cursor.getInt(col(_cursor, "id")), _cursor.getInt(col(_cursor, "deep_total")),
        _cursor.getLong(col(_cursor, "time")), _cursor.getInt(col(_cursor, "repeat")),
        _cursor.getInt(col(_cursor, "isOpen")), _cursor.getInt(col(_cursor, "hour")),
        _cursor.getInt(col(_cursor, "minute")), _cursor.getInt(col(_cursor, "label")),
        _cursor.getInt(col(_cursor, "isShow"))), continuation);
  }
}
