package com.garvora.flowfit.db.data.health.blood_oxygen;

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
public final class BloodOxygenDao_Impl implements BloodOxygenDao {
  private static final RoomQueries.Row<BloodOxygen> __row = _cursor -> new BloodOxygen(
      _cursor.getLong(col(_cursor, "date")), _cursor.getInt(col(_cursor, "avg")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BloodOxygen> __insertionAdapterOfBloodOxygen;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BloodOxygenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodOxygen = new EntityInsertionAdapter<BloodOxygen>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `BloodOxygen` (`date`,`avg`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygen value) {
        stmt.bindLong(1, value.getDate());
        stmt.bindLong(2, value.getAvg());
      }
    };
    this.__preparedStmtOfDeleteAll = RoomQueries.statement(__db, "Delete from BloodOxygen");
  }

  @Override
  public long insert(final BloodOxygen bloodOxygen) {
    __db.assertNotSuspendingTransaction();
    return RoomQueries.insert(__db, __insertionAdapterOfBloodOxygen, bloodOxygen);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return RoomQueries.execute(__db, __preparedStmtOfDeleteAll, continuation);
  }

  @Override
  public Object getBloodOxygenFromDate(final long timeInMillis,
      final Continuation<? super BloodOxygen> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM BloodOxygen WHERE date =? ORDER BY date DESC LIMIT 1", timeInMillis), __row, continuation);
  }

  @Override
  public Object getLastBloodOxygen(final Continuation<? super BloodOxygen> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM BloodOxygen ORDER BY date DESC LIMIT 1"), __row, continuation);
  }

  @Override
  public Object getBloodOxygenTrend(final Continuation<? super List<BloodOxygen>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM BloodOxygen ORDER BY date DESC LIMIT 7"), __row, continuation);
  }

  @Override
  public Object getBloodOxygenHistory(final Continuation<? super List<BloodOxygen>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM BloodOxygen ORDER BY date DESC LIMIT 31"), __row, continuation);
  }

  @Override
  public Object getBloodOxygenList(final Continuation<? super List<BloodOxygen>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM BloodOxygen ORDER BY date DESC"), __row, continuation);
  }

  @Override
  public Object getMaxMinBloodOxygenHistory(
      final Continuation<? super BloodOxygenMaxMinData> continuation) {
    return RoomQueries.one(__db, query("select max(avg) as maxOxyValue, min(avg) as minOxyValue FROM BloodOxygen"),
        _cursor -> new BloodOxygenMaxMinData(_cursor.getInt(col(_cursor, "maxOxyValue")), _cursor.getInt(col(_cursor, "minOxyValue"))),
        continuation);
  }
}
