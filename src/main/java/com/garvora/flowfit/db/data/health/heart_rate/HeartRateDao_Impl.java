package com.garvora.flowfit.db.data.health.heart_rate;

import static com.garvora.flowfit.db.RoomQueries.col;
import static com.garvora.flowfit.db.RoomQueries.query;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvora.flowfit.db.RoomQueries;

import java.util.List;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HeartRateDao_Impl implements HeartRateDao {
  static final RoomQueries.Row<HeartRate> __row = _cursor -> new HeartRate(
      _cursor.getLong(col(_cursor, "date")), _cursor.getInt(col(_cursor, "heart_rate")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HeartRate> __insertionAdapterOfHeartRate;

  public HeartRateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeartRate = new EntityInsertionAdapter<HeartRate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HeartRate` (`date`,`heart_rate`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRate value) {
        stmt.bindLong(1, value.getDate());
        stmt.bindLong(2, value.getHeartRate());
      }
    };
  }

  @Override
  public long insert(final HeartRate heartRate) {
    __db.assertNotSuspendingTransaction();
    return RoomQueries.insert(__db, __insertionAdapterOfHeartRate, heartRate);
  }

  @Override
  public void insertAll(final List<HeartRate> heartRateList) {
    __db.assertNotSuspendingTransaction();
    RoomQueries.insertAll(__db, __insertionAdapterOfHeartRate, heartRateList);
  }

  @Override
  public Object getHeartRate(final long timeInMillis, final Continuation<? super HeartRate> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM HeartRate WHERE date = ?", timeInMillis), __row, continuation);
  }

  @Override
  public Object getHeartRateList(final Continuation<? super List<HeartRate>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM HeartRate"), __row, continuation);
  }

  @Override
  public Object getHeartRateTrend(final Continuation<? super List<HeartRate>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM HeartRate ORDER BY date DESC LIMIT 30"), __row, continuation);
  }

  @Override
  public Object getHeartRateReport(final Continuation<? super HeartRateReport> continuation) {
    final String _sql = "SELECT date AS date, 0 AS uuid, MAX(heart_rate) AS maxvalue, MIN(heart_rate) AS minvalue,AVG(heart_rate) AS avgvalue FROM HeartRate";
    return RoomQueries.one(__db, query(_sql), _cursor -> new HeartRateReport(
        _cursor.getInt(col(_cursor, "maxvalue")), _cursor.getInt(col(_cursor, "minvalue")),
        _cursor.getInt(col(_cursor, "avgvalue"))), continuation);
  }

  @Override
  public Object getLastDayHeartRate(final Continuation<? super HeartRate> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM HeartRate ORDER BY date DESC LIMIT 1"), __row, continuation);
  }
}
