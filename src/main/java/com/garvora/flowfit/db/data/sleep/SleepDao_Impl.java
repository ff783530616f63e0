package com.garvora.flowfit.db.data.sleep;

import static com.garvora.flowfit.db.RoomQueries.col;
import static com.garvora.flowfit.db.RoomQueries.query;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvora.flowfit.db.RoomQueries;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepDao_Impl implements SleepDao {
  private static final RoomQueries.Row<Sleep> __row = _cursor -> new Sleep(
      _cursor.getLong(col(_cursor, "date")), _cursor.getLong(col(_cursor, "fall_asleep_date")),
      _cursor.getLong(col(_cursor, "wake_up_date")), _cursor.getInt(col(_cursor, "deep_total")),
      _cursor.getInt(col(_cursor, "light_total")), _cursor.getInt(col(_cursor, "sober_total")),
      _cursor.getString(col(_cursor, "sleep_details")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Sleep> __insertionAdapterOfSleep;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSleep;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleep = new EntityInsertionAdapter<Sleep>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Sleep` (`date`,`fall_asleep_date`,`wake_up_date`,`deep_total`,`light_total`,`sober_total`,`sleep_details`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sleep value) {
        stmt.bindLong(1, value.getDate());
        stmt.bindLong(2, value.getFallASleepDate());
        stmt.bindLong(3, value.getWakeUpDate());
        stmt.bindLong(4, value.getDeepTotal());
        stmt.bindLong(5, value.getLightTotal());
        stmt.bindLong(6, value.getSoberTotal());
        RoomQueries.bind(stmt, 7, value.getSleepDetails());
      }
    };
    this.__preparedStmtOfDeleteSleep = RoomQueries.statement(__db, "delete from Sleep where date between ? and ?");
    this.__preparedStmtOfDeleteAll = RoomQueries.statement(__db, "delete from Sleep");
  }

  @Override
  public long insert(final Sleep sleep) {
    __db.assertNotSuspendingTransaction();
    return RoomQueries.insert(__db, __insertionAdapterOfSleep, sleep);
  }

  @Override
  public void deleteSleep(final long from, final long to) {
    __db.assertNotSuspendingTransaction();
    RoomQueries.update(__db, __preparedStmtOfDeleteSleep, _stmt -> {
      _stmt.bindLong(1, from);
      _stmt.bindLong(2, to);
    });
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return RoomQueries.execute(__db, __preparedStmtOfDeleteAll, continuation);
  }

  @Override
  public Object getDaySleep(final long from, final long to, final Continuation<? super Sleep> continuation) {
    return RoomQueries.one(__db, query("select * from Sleep where date between ? and ?", from, to), __row, continuation);
  }

  @Override
  public Object getWeekSleepList(final long from, final long to,
      final Continuation<? super List<Sleep>> continuation) {
    return RoomQueries.list(__db, query("select * from Sleep where date between ? and ? order by date desc", from, to), __row, continuation);
  }

  @Override
  public Object getMonthSleepList(final long from, final long to,
      final Continuation<? super List<Sleep>> continuation) {
    return getWeekSleepList(from, to, continuation);
  }

  @Override
  public Object getYearSleepList(final long from, final long to,
      final Continuation<? super List<Sleep>> continuation) {
    return getWeekSleepList(from, to, continuation);
  }

  @Override
  public Object getSleepTrend(final long from, final long to,
      final Continuation<? super List<Sleep>> continuation) {
    return RoomQueries.list(__db, query("select * from Sleep where date between ? and ? order by date", from, to), __row, continuation);
  }

  @Override
  public Object getEarlyDate(final long from, final long to, final Continuation<? super Sleep> continuation) {
    return RoomQueries.one(__db, query("select * from Sleep where date between ? and ? order by date ASC limit 1", from, to), __row, continuation);
  }

  @Override
  public Object getSleepList(final Continuation<? super List<Sleep>> continuation) {
    return RoomQueries.list(__db, query("select * from Sleep"), __row, continuation);
  }
}
