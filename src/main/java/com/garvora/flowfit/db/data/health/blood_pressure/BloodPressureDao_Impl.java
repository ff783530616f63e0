package com.garvora.flowfit.db.data.health.blood_pressure;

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
public final class BloodPressureDao_Impl implements BloodPressureDao {
  private static final RoomQueries.Row<BloodPressure> __row = _cursor -> new BloodPressure(
      _cursor.getLong(col(_cursor, "date")), _cursor.getInt(col(_cursor, "blood_diastolic")),
      _cursor.getInt(col(_cursor, "blood_systolic")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BloodPressure> __insertionAdapterOfBloodPressure;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BloodPressureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodPressure = new EntityInsertionAdapter<BloodPressure>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `BloodPressure` (`date`,`blood_diastolic`,`blood_systolic`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodPressure value) {
        stmt.bindLong(1, value.getDate());
        stmt.bindLong(2, value.getBloodDiastolic());
        stmt.bindLong(3, value.getBloodSystolic());
      }
    };
    this.__preparedStmtOfDeleteAll = RoomQueries.statement(__db, "DELETE FROM BloodPressure");
  }

  @Override
  public void insertAll(final List<BloodPressure> bloodPressureList) {
    __db.assertNotSuspendingTransaction();
    RoomQueries.insertAll(__db, __insertionAdapterOfBloodPressure, bloodPressureList);
  }

  @Override
  public long insert(final BloodPressure bloodPressure) {
    __db.assertNotSuspendingTransaction();
    return RoomQueries.insert(__db, __insertionAdapterOfBloodPressure, bloodPressure);
  }

  @Override
  public Object getBloodPressureFromDate(final long timeInMillis,
      final Continuation<? super BloodPressure> continuation) {
    final String _sql = "SELECT * FROM BloodPressure where ((date BETWEEN strftime('%s', ? / 1000, 'unixepoch', 'start of day') * 1000 "
        + "AND strftime('%s', ? / 1000, 'unixepoch', 'start of day', '+1 day') * 1000))";
    return RoomQueries.one(__db, query(_sql, timeInMillis, timeInMillis), __row, continuation);
  }

  @Override
  public Object getLastDayBloodPressure(final Continuation<? super BloodPressure> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM BloodPressure ORDER BY date DESC LIMIT 1"), __row, continuation);
  }

  @Override
  public Object getBloodPressureTrend(final Continuation<? super List<BloodPressure>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM BloodPressure WHERE date != (Select MAX(date) FROM BloodPressure) Order By date DESC LIMIT 1"), __row, continuation);
  }

  @Override
  public Object getMaxBloodPressure(final Continuation<? super BloodPressure> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM BloodPressure ORDER BY blood_systolic DESC LIMIT 1"), __row, continuation);
  }

  @Override
  public Object getMinBloodPressure(final Continuation<? super BloodPressure> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM BloodPressure ORDER BY blood_systolic ASC LIMIT 1"), __row, continuation);
  }

  @Override
  public Object getBloodPressureList(final Continuation<? super List<BloodPressure>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM BloodPressure Order By date DESC"), __row, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return RoomQueries.execute(__db, __preparedStmtOfDeleteAll, continuation);
  }
}
