package com.garvora.flowfit.db.data.health.heart_rate;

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
public final class HeartRateHistoryDao_Impl implements HeartRateHistoryDao {
  private static final RoomQueries.Row<HeartRateHistory> __row = _cursor -> new HeartRateHistory(
      _cursor.getLong(col(_cursor, "date")), _cursor.getInt(col(_cursor, "heart_rate_avg")),
      _cursor.getString(col(_cursor, "heart_rate_detail")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HeartRateHistory> __insertionAdapterOfHeartRateHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHeartRate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHeartRateHistory;

  public HeartRateHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeartRateHistory = new EntityInsertionAdapter<HeartRateHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HeartRateHistory` (`date`,`heart_rate_avg`,`heart_rate_detail`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateHistory value) {
        stmt.bindLong(1, value.getDate());
        stmt.bindLong(2, value.getHeartRateAvg());
        RoomQueries.bind(stmt, 3, value.getHeartRateDetail());
      }
    };
    this.__preparedStmtOfDeleteAllHeartRate = RoomQueries.statement(__db, "DELETE FROM HeartRate ");
    this.__preparedStmtOfDeleteAllHeartRateHistory = RoomQueries.statement(__db, "DELETE FROM HeartRateHistory ");
  }

  @Override
  public long insert(final HeartRateHistory heartRateHistory) {
    __db.assertNotSuspendingTransaction();
    return RoomQueries.insert(__db, __insertionAdapterOfHeartRateHistory, heartRateHistory);
  }

  @Override
  public Object getHeartRateHistoryList(final Continuation<? super List<HeartRateHistory>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM HeartRateHistory"), __row, continuation);
  }

  @Override
  public Object getSevenHeartRate(final Continuation<? super List<HeartRate>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM HeartRate"), HeartRateDao_Impl.__row, continuation);
  }

  @Override
  public Object getMonthHeartRateList(final long from, final long to,
      final Continuation<? super List<HeartRateHistory>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM HeartRateHistory WHERE date BETWEEN ? AND ? ", from, to), __row, continuation);
  }

  @Override
  public Object getWeekHeartRateList(final long from, final long to,
      final Continuation<? super List<HeartRateHistory>> continuation) {
    return getMonthHeartRateList(from, to, continuation);
  }

  @Override
  public Object getYearHeartRateList(final long from, final long to,
      final Continuation<? super List<HeartRateHistory>> continuation) {
    return getMonthHeartRateList(from, to, continuation);
  }

  @Override
  public Object getLastDayHeartRateHistory(final long from, final long to,
      final Continuation<? super HeartRateHistory> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM HeartRateHistory WHERE date = ? AND date BETWEEN ? AND ? ", to, from, to), __row, continuation);
  }

  @Override
  public Object getEarlyDate(final long from, final long to,
      final Continuation<? super HeartRateHistory> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM HeartRateHistory WHERE date BETWEEN ? AND ? ORDER BY date ASC LIMIT 1", from, to), __row, continuation);
  }

  @Override
  public Object deleteAllHeartRate(final Continuation<? super Unit> continuation) {
    return RoomQueries.execute(__db, __preparedStmtOfDeleteAllHeartRate, continuation);
  }

  @Override
  public Object deleteAllHeartRateHistory(final Continuation<? super Unit> continuation) {
    return RoomQueries.execute(__db, __preparedStmtOfDeleteAllHeartRateHistory, continuation);
  }
}
