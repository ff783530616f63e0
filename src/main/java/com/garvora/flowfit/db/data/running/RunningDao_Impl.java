package com.garvora.flowfit.db.data.running;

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
public final class RunningDao_Impl implements RunningDao {
  private static final RoomQueries.Row<Running> __row = _cursor -> new Running(
      _cursor.getLong(col(_cursor, "start_time")), _cursor.getDouble(col(_cursor, "calories")),
      _cursor.getDouble(col(_cursor, "distance")), _cursor.getDouble(col(_cursor, "speed")),
      _cursor.getLong(col(_cursor, "sport_time")), _cursor.getLong(col(_cursor, "end_time")),
      _cursor.getString(col(_cursor, "running_detail")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Running> __insertionAdapterOfRunning;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RunningDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRunning = new EntityInsertionAdapter<Running>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Running` (`start_time`,`calories`,`distance`,`speed`,`sport_time`,`end_time`,`running_detail`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Running value) {
        stmt.bindLong(1, value.getStartTime());
        stmt.bindDouble(2, value.getCalories());
        stmt.bindDouble(3, value.getDistance());
        stmt.bindDouble(4, value.getSpeed());
        stmt.bindLong(5, value.getSportTime());
        stmt.bindLong(6, value.getEndTime());
        RoomQueries.bind(stmt, 7, value.getRunningDetail());
      }
    };
    this.__preparedStmtOfDeleteAll = RoomQueries.statement(__db, "DELETE FROM Running");
  }

  @Override
  public Object insert(final Running running, final Continuation<? super Long> continuation) {
    return RoomQueries.insert(__db, __insertionAdapterOfRunning, running, continuation);
  }

  @Override
  public Object getRunningList(final Continuation<? super List<Running>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM Running  ORDER BY start_time DESC LIMIT 30"), __row, continuation);
  }

  @Override
  public Object getLastDayRunning(final long from, final long to,
      final Continuation<? super Running> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM Running  WHERE start_time > ? AND start_time < ? ORDER BY start_time DESC LIMIT 5", from, to), __row, continuation);
  }

  @Override
  public Object getRunning(final long startTime, final Continuation<? super Running> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM Running WHERE start_time = ?", startTime), __row, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return RoomQueries.execute(__db, __preparedStmtOfDeleteAll, continuation);
  }

  @Override
  public Object deleteRunning(final Continuation<? super Unit> continuation) {
    return RoomQueries.execute(__db, __preparedStmtOfDeleteAll, continuation);
  }
}
