package com.garvora.flowfit.db.data.push;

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
public final class AppPushDao_Impl implements AppPushDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppPush> __insertionAdapterOfAppPush;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public AppPushDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppPush = new EntityInsertionAdapter<AppPush>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AppPush` (`packages`,`name`,`is_open`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPush value) {
        RoomQueries.bind(stmt, 1, value.getPackages());
        RoomQueries.bind(stmt, 2, value.getName());
        stmt.bindLong(3, value.isOpen());
      }
    };
    this.__preparedStmtOfDeleteAll = RoomQueries.statement(__db, "delete from AppPush");
    this.__preparedStmtOfUpdate = RoomQueries.statement(__db, "UPDATE AppPush SET is_open = ?  WHERE name = ?");
  }

  @Override
  public Object getAll(final Continuation<? super List<AppPush>> continuation) {
    return RoomQueries.list(__db, query("SELECT * from AppPush"), _cursor -> new AppPush(
        _cursor.getString(col(_cursor, "packages")), _cursor.getString(col(_cursor, "name")),
        _cursor.getInt(col(_cursor, "is_open"))), continuation);
  }

  @Override
  public Object insert(final AppPush support, final Continuation<? super Long> continuation) {
    return RoomQueries.insert(__db, __insertionAdapterOfAppPush, support, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return RoomQueries.execute(__db, __preparedStmtOfDeleteAll, continuation);
  }

  @Override
  public Object update(final String packages, final int isOpen,
      final Continuation<? super Integer> continuation) {
    return RoomQueries.update(__db, __preparedStmtOfUpdate, _stmt -> {
      _stmt.bindLong(1, isOpen);
      RoomQueries.bind(_stmt, 2, packages);
    }, continuation);
  }
}
