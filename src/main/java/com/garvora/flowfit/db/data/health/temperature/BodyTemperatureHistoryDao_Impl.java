package com.garvora.flowfit.db.data.health.temperature;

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
public final class BodyTemperatureHistoryDao_Impl implements BodyTemperatureHistoryDao {
  private static final RoomQueries.Row<BodyTemperatureHistory> __row = _cursor -> new BodyTemperatureHistory(
      _cursor.getLong(col(_cursor, "date")), _cursor.getFloat(col(_cursor, "body_temperature_avg")),
      _cursor.getString(col(_cursor, "details")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BodyTemperatureHistory> __insertionAdapterOfBodyTemperatureHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBodyTemperatureHistory;

  public BodyTemperatureHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBodyTemperatureHistory = new EntityInsertionAdapter<BodyTemperatureHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BodyTemperatureHistory` (`date`,`body_temperature_avg`,`details`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BodyTemperatureHistory value) {
        stmt.bindLong(1, value.getDate());
        stmt.bindDouble(2, value.getBodyTemperatureAvg());
        RoomQueries.bind(stmt, 3, value.getBodyTemperatureDetails());
      }
    };
    this.__preparedStmtOfDeleteAllBodyTemperatureHistory = RoomQueries.statement(__db, "DELETE FROM BodyTemperatureHistory");
  }

  @Override
  public Object insert(final BodyTemperatureHistory bodyTemperatureHistory,
      final Continuation<? super Long> continuation) {
    return RoomQueries.insert(__db, __insertionAdapterOfBodyTemperatureHistory, bodyTemperatureHistory, continuation);
  }

  @Override
  public Object insertAll(final List<BodyTemperatureHistory> bodyTemperatureHistoryList,
      final Continuation<? super List<Long>> continuation) {
    return RoomQueries.insertAll(__db, __insertionAdapterOfBodyTemperatureHistory, bodyTemperatureHistoryList, continuation);
  }

  @Override
  public Object getWeekBodyTemperatureList(final long from, final long to,
      final Continuation<? super List<BodyTemperatureHistory>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM BodyTemperatureHistory WHERE date BETWEEN ? AND ? ORDER BY date ASC", from, to), __row, continuation);
  }

  @Override
  public Object getMonthBodyTemperatureList(final long from, final long to,
      final Continuation<? super List<BodyTemperatureHistory>> continuation) {
    return getWeekBodyTemperatureList(from, to, continuation);
  }

  @Override
  public Object getYearBodyTemperatureList(final long from, final long to,
      final Continuation<? super List<BodyTemperatureHistory>> continuation) {
    return getWeekBodyTemperatureList(from, to, continuation);
  }

  @Override
  public Object getLastDayBodyTemperatureHistory(final long from, final long to,
      final Continuation<? super BodyTemperatureHistory> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM BodyTemperatureHistory WHERE date BETWEEN ? AND ? ORDER BY date DESC LIMIT 1", from, to), __row, continuation);
  }

  @Override
  public Object getEarlyDate(final long from, final long to,
      final Continuation<? super BodyTemperatureHistory> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM BodyTemperatureHistory WHERE date BETWEEN ? AND ? ORDER BY date ASC LIMIT 1", from, to), __row, continuation);
  }

  @Override
  public Object getBodyTemperatureHistoryList(
      final Continuation<? super List<BodyTemperatureHistory>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM BodyTemperatureHistory"), __row, continuation);
  }

  @Override
  public Object deleteAllBodyTemperatureHistory(final Continuation<? super Unit> continuation) {
    return RoomQueries.execute(__db, __preparedStmtOfDeleteAllBodyTemperatureHistory, continuation);
  }
}
