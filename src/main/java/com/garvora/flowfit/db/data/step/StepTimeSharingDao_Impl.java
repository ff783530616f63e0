package com.garvora.flowfit.db.data.step;

import static com.garvora.flowfit.db.RoomQueries.col;
import static com.garvora.flowfit.db.RoomQueries.query;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvora.flowfit.db.RoomQueries;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StepTimeSharingDao_Impl implements StepTimeSharingDao {
  private static final RoomQueries.Row<StepTimeSharing> __row = _cursor -> new StepTimeSharing(
      _cursor.getLong(col(_cursor, "date")), _cursor.getInt(col(_cursor, "calories")),
      _cursor.getInt(col(_cursor, "distances")), _cursor.getInt(col(_cursor, "steps")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StepTimeSharing> __insertionAdapterOfStepTimeSharing;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStepByDate;

  private final SharedSQLiteStatement __preparedStmtOfDelLastDaySteps;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStepTimALL;

  public StepTimeSharingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepTimeSharing = new EntityInsertionAdapter<StepTimeSharing>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `StepTimeSharing` (`date`,`calories`,`distances`,`steps`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepTimeSharing value) {
        stmt.bindLong(1, value.getDate());
        stmt.bindLong(2, value.getCalories());
        stmt.bindLong(3, value.getDistances());
        stmt.bindLong(4, value.getSteps());
      }
    };
    this.__preparedStmtOfDeleteStepByDate = RoomQueries.statement(__db, "delete from StepTimeSharing where date=?");
    this.__preparedStmtOfDelLastDaySteps = RoomQueries.statement(__db, "delete from StepTimeSharing where date >=? and date <=?");
    this.__preparedStmtOfDeleteStepTimALL = RoomQueries.statement(__db, "delete from StepTimeSharing");
  }

  @Override
  public long insert(final StepTimeSharing stepTimeSharing) {
    __db.assertNotSuspendingTransaction();
    return RoomQueries.insert(__db, __insertionAdapterOfStepTimeSharing, stepTimeSharing);
  }

  @Override
  public List<StepTimeSharing> getTodayRealTimeStep(final long from, final long to) {
    return RoomQueries.list(__db, query("SELECT * FROM StepTimeSharing where date >=? and date <=? order by date Asc", from, to), __row);
  }

  @Override
  public void deleteStepByTimeByDate(final long date) {
    deleteStepTimeByTime(date);
  }

  @Override
  public int delLastDaySteps(final long from, final long to) {
    __db.assertNotSuspendingTransaction();
    return RoomQueries.update(__db, __preparedStmtOfDelLastDaySteps, _stmt -> {
      _stmt.bindLong(1, from);
      _stmt.bindLong(2, to);
    });
  }

  @Override
  public StepTimeSharing getStepTimeByTime(final long date) {
    return RoomQueries.one(__db, query("SELECT * FROM StepTimeSharing where date=?", date), __row);
  }

  @Override
  public int deleteStepTimeByTime(final long date) {
    __db.assertNotSuspendingTransaction();
    return RoomQueries.update(__db, __preparedStmtOfDeleteStepByDate, _stmt -> _stmt.bindLong(1, date));
  }

  @Override
  public int deleteStepTimALL() {
    __db.assertNotSuspendingTransaction();
    return RoomQueries.update(__db, __preparedStmtOfDeleteStepTimALL, _stmt -> { });
  }
}
