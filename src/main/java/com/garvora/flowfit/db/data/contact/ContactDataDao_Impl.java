package com.garvora.flowfit.db.data.contact;

import static com.garvora.flowfit.db.RoomQueries.col;
import static com.garvora.flowfit.db.RoomQueries.query;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvora.flowfit.db.RoomQueries;

import java.util.List;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDataDao_Impl implements ContactDataDao {
  private static final RoomQueries.Row<ContactData> __row = _cursor -> new ContactData(
      _cursor.getLong(col(_cursor, "id")), _cursor.getString(col(_cursor, "phone")),
      _cursor.getString(col(_cursor, "name")), _cursor.getLong(col(_cursor, "date")),
      _cursor.getInt(col(_cursor, "itemType")));

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactData> __insertionAdapterOfContactData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactData = new EntityInsertionAdapter<ContactData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact` (`id`,`phone`,`name`,`date`,`itemType`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactData value) {
        stmt.bindLong(1, value.getId());
        RoomQueries.bind(stmt, 2, value.getPhone());
        RoomQueries.bind(stmt, 3, value.getName());
        stmt.bindLong(4, value.getDate());
        stmt.bindLong(5, value.getItemType());
      }
    };
    this.__preparedStmtOfDeleteById = RoomQueries.statement(__db, "DELETE FROM contact WHERE id = ?");
    this.__preparedStmtOfDeleteAll = RoomQueries.statement(__db, "DELETE FROM contact");
  }

  @Override
  public Object getContactList(final Continuation<? super List<ContactData>> continuation) {
    return RoomQueries.list(__db, query("SELECT * FROM contact ORDER BY id ASC"), __row, continuation);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Integer> continuation) {
    return RoomQueries.update(__db, __preparedStmtOfDeleteById, _stmt -> _stmt.bindLong(1, id), continuation);
  }

  @Override
  public Object getLastContact(final Continuation<? super ContactData> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM contact ORDER BY id DESC LIMIT 1"), __row, continuation);
  }

  @Override
  public Object getContactById(final long id, final Continuation<? super ContactData> continuation) {
    return RoomQueries.one(__db, query("SELECT * FROM contact WHERE id = ?", id), __row, continuation);
  }

  @Override
  public Object insert(final ContactData contactData, final Continuation<? super Long> continuation) {
    return RoomQueries.insert(__db, __insertionAdapterOfContactData, contactData, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> continuation) {
    return RoomQueries.update(__db, __preparedStmtOfDeleteAll, _stmt -> { }, continuation);
  }
}
