/*
 * Reads and writes the areas table. It offers a batch upsert, a full wipe, a paged read ordered by
 * id, and four filtered lookups that return one row per country, state or city code for a given
 * language. The two write helpers are built once in the constructor and kept for the object's
 * life. Each read acquires its own query, binds its arguments in placeholder order, runs it and
 * maps every cursor row to an Area through the same thirteen-column read. Each blocking method
 * first checks that it isn't inside a suspending transaction. Both writes run in their own
 * transaction, so a failure part-way leaves no partial change.
 */
package com.garvora.flowfit.db.data.area;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query and both write helpers are bound to the single database passed to the constructor.
 */
public final class AreaDao_Impl implements AreaDao {
  /**
   * Database handle used for every transaction, guard check and query, and also handed to the
   * insert, delete and paging helpers so they compile their statements against it.
   */
  private final RoomDatabase db;

  /**
   * Holds the insert-or-replace statement and rebinds it for each Area; insertAreas relies on it
   * to return row ids in input order.
   */
  private final EntityInsertionAdapter<Area> insertionAdapterOfArea;

  /**
   * One compiled DELETE shared across calls; every acquire must be matched by a release so that
   * the next caller can reuse it.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAllArea;

  /**
   * Builds both write helpers up front; their SQL text is only asked for when a statement is first
   * acquired, so no SQL is compiled during construction.
   */
  public AreaDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfArea = new EntityInsertionAdapter<Area>(db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose key clashes with an existing row overwrites it instead of
        // failing. nullif(?, 0) turns an id of 0 into NULL so the database assigns the id: an Area
        // with id 0 is stored under an assigned id, while an Area with id 7 replaces any row
        // already at 7.
        return "INSERT OR REPLACE INTO `areas` (`id`,`country`,`state`,`city`,`stateCode`,`cityCode`,`countryCode`,`addTime`,`updateTime`,`addTimeStr`,`updateTimeStr`,`isDelete`,`language`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the thirteen placeholders in the order of the column list; an index out of step with
      // that list would put a value into the wrong column. Nullable fields bind NULL explicitly
      // because bindString does not accept null.
      @Override
      public void bind(SupportSQLiteStatement stmt, Area value) {
        // The id is bound as a plain long with no null branch; the nullif in the SQL handles the 0
        // case.
        stmt.bindLong(1, value.getId());
        if (value.getCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountry());
        }
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getState());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getStateCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStateCode());
        }
        if (value.getCityCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCityCode());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryCode());
        }
        // The two times are boxed Longs, so a missing time is written as NULL rather than 0,
        // matching how the readers below keep NULL apart from 0.
        if (value.getAddTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAddTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getUpdateTime());
        }
        if (value.getAddTimeStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddTimeStr());
        }
        if (value.getUpdateTimeStr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUpdateTimeStr());
        }
        // isDelete has no null branch; its value is always written as a number.
        stmt.bindLong(12, value.isDelete());
        if (value.getLanguage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLanguage());
        }
      }
    };
    // Empties the areas table with no WHERE clause and no parameters to bind.
    this.preparedStmtOfDeleteAllArea = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM areas";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces the whole list in one transaction and returns each row's id in the same
   * order as the input, so three Areas give three ids. If any insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the entire batch, so none of
   * the Areas is kept.
   */
  @Override
  public List<Long> insertAreas(final List<Area> areas) {
    // Room's guard against running this blocking call inside a suspending (coroutine) transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      List<Long> _result = insertionAdapterOfArea.insertAndReturnIdsList(areas);
      // Marking the transaction successful before endTransaction is what makes endTransaction
      // commit rather than roll back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes every row in one transaction. The shared statement is taken before the transaction
   * opens and handed back in finally after it ends, so it is returned even if the delete throws.
   */
  @Override
  public void deleteAllArea() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAllArea.acquire();
    db.beginTransaction();
    try {
      // Runs the DELETE; the count of affected rows that it returns is discarded.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Releasing only after endTransaction keeps the statement held until the transaction is
      // fully closed.
      preparedStmtOfDeleteAllArea.release(_stmt);
    }
  }

  /**
   * Returns a factory for paged reads of all areas in ascending id order; it runs no query itself.
   * Each create() call builds a new LimitOffsetDataSource, which fetches pages by adding LIMIT and
   * OFFSET to the SQL. The source is invalidated when the areas table changes, so the pager then
   * asks the factory for a fresh one. COLLATE NOCASE changes only how text values compare.
   */
  @Override
  public DataSource.Factory<Integer, Area> concertsById() {
    final String _sql = "SELECT * FROM areas ORDER BY id COLLATE NOCASE ASC";
    // Acquired once here, outside create(), so every data source from this factory reuses this one
    // query object; it has no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Area>() {
      @Override
      public LimitOffsetDataSource<Area> create() {
        // false means the count and page queries are not wrapped in a transaction; "areas" names
        // the table watched for changes.
        return new LimitOffsetDataSource<Area>(db, _statement, false, "areas") {
          @Override
          protected List<Area> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(cursor, "stateCode");
            final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(cursor, "addTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final int _cursorIndexOfAddTimeStr = CursorUtil.getColumnIndexOrThrow(cursor, "addTimeStr");
            final int _cursorIndexOfUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(cursor, "updateTimeStr");
            final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(cursor, "isDelete");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            // Presizes the list to the number of rows in this page.
            final List<Area> _result = new ArrayList<Area>(cursor.getCount());
            // Each pass reads one row and builds one Area, reading the columns in the
            // constructor's parameter order.
            while(cursor.moveToNext()) {
              final Area _item;
              final int _tmpId;
              // id and isDelete are read as plain ints without a null check, unlike the two time
              // columns.
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpCountry;
              // Text columns need no null check: on a SQLite cursor getString returns null for a
              // NULL value, and the Area receives it unchanged.
              _tmpCountry = cursor.getString(_cursorIndexOfCountry);
              final String _tmpState;
              _tmpState = cursor.getString(_cursorIndexOfState);
              final String _tmpCity;
              _tmpCity = cursor.getString(_cursorIndexOfCity);
              final String _tmpStateCode;
              _tmpStateCode = cursor.getString(_cursorIndexOfStateCode);
              final String _tmpCityCode;
              _tmpCityCode = cursor.getString(_cursorIndexOfCityCode);
              final String _tmpCountryCode;
              _tmpCountryCode = cursor.getString(_cursorIndexOfCountryCode);
              final Long _tmpAddTime;
              // The null check comes first because getLong on a SQLite cursor returns 0 for NULL;
              // checking keeps an unset time as null instead of 0.
              if (cursor.isNull(_cursorIndexOfAddTime)) {
                _tmpAddTime = null;
              } else {
                _tmpAddTime = cursor.getLong(_cursorIndexOfAddTime);
              }
              final Long _tmpUpdateTime;
              if (cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmpUpdateTime = null;
              } else {
                _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
              }
              final String _tmpAddTimeStr;
              _tmpAddTimeStr = cursor.getString(_cursorIndexOfAddTimeStr);
              final String _tmpUpdateTimeStr;
              _tmpUpdateTimeStr = cursor.getString(_cursorIndexOfUpdateTimeStr);
              final int _tmpIsDelete;
              _tmpIsDelete = cursor.getInt(_cursorIndexOfIsDelete);
              final String _tmpLanguage;
              _tmpLanguage = cursor.getString(_cursorIndexOfLanguage);
              // The arguments must stay in the constructor's parameter order; the types line up
              // for most neighbouring fields, so a swap would compile silently.
              _item = new Area(_tmpId,_tmpCountry,_tmpState,_tmpCity,_tmpStateCode,_tmpCityCode,_tmpCountryCode,_tmpAddTime,_tmpUpdateTime,_tmpAddTimeStr,_tmpUpdateTimeStr,_tmpIsDelete,_tmpLanguage);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns one Area per distinct countryCode among rows in the given language. For example, rows
   * in one language with countryCode X, X, Y give two Areas. SQLite takes the other selected
   * columns from some row of each group, so state, city and the rest belong to one unspecified row
   * of that country. There is no ORDER BY, so the result order is not fixed.
   */
  @Override
  public List<Area> getCountryList(final String lang) {
    final String _sql = "SELECT * FROM areas WHERE language=? GROUP BY countryCode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lang binds NULL, and language=NULL is never true in SQL, so the result is then an
    // empty list rather than an error.
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; false means the cursor is not copied into memory
    // first, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Same lookup-by-name and row mapping as the paging reader: each name is resolved once, and
      // NULL times stay null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stateCode");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAddTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStr");
      final int _cursorIndexOfUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStr");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      // Presized to the row count, which is the number of distinct countryCode groups.
      final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Area _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpStateCode;
        _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final Long _tmpAddTime;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAddTime = null;
        } else {
          _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final String _tmpAddTimeStr;
        _tmpAddTimeStr = _cursor.getString(_cursorIndexOfAddTimeStr);
        final String _tmpUpdateTimeStr;
        _tmpUpdateTimeStr = _cursor.getString(_cursorIndexOfUpdateTimeStr);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _item = new Area(_tmpId,_tmpCountry,_tmpState,_tmpCity,_tmpStateCode,_tmpCityCode,_tmpCountryCode,_tmpAddTime,_tmpUpdateTime,_tmpAddTimeStr,_tmpUpdateTimeStr,_tmpIsDelete,_tmpLanguage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to Room's shared query pool, and both
      // happen even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one Area per stateCode within one country and language. For example, rows (X, S1), (X,
   * S1), (X, S2) for country X give two Areas. Columns outside the grouping, such as city, come
   * from an unspecified row of each group, and a null for either argument matches no rows.
   */
  @Override
  public List<Area> getStateList(final String countryCode, final String lang) {
    final String _sql = "SELECT * FROM areas WHERE countryCode=? AND language=? GROUP BY stateCode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Argument indexes are 1-based and follow placeholder order: countryCode fills the first ?,
    // lang the second. Swapping them would compare each value against the wrong column.
    int _argIndex = 1;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    db.assertNotSuspendingTransaction();
    // Executes on the calling thread with no copy and no cancellation, as in getCountryList.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stateCode");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAddTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStr");
      final int _cursorIndexOfUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStr");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      // One list slot per distinct stateCode group returned.
      final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Area _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpStateCode;
        _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final Long _tmpAddTime;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAddTime = null;
        } else {
          _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final String _tmpAddTimeStr;
        _tmpAddTimeStr = _cursor.getString(_cursorIndexOfAddTimeStr);
        final String _tmpUpdateTimeStr;
        _tmpUpdateTimeStr = _cursor.getString(_cursorIndexOfUpdateTimeStr);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        // Each grouped row maps to a full Area, so cityCode and city are filled even though they
        // describe only one city of the state.
        _item = new Area(_tmpId,_tmpCountry,_tmpState,_tmpCity,_tmpStateCode,_tmpCityCode,_tmpCountryCode,_tmpAddTime,_tmpUpdateTime,_tmpAddTimeStr,_tmpUpdateTimeStr,_tmpIsDelete,_tmpLanguage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as the other readers: close the cursor, then release the statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one Area per cityCode inside one state of one country in the given language. All three
   * filters must match, so a null for any of them gives an empty list. Rows that share a cityCode
   * collapse into one Area whose other columns come from an unspecified row.
   */
  @Override
  public List<Area> getCityList(final String countryCode, final String stateCode, final String lang) {
    final String _sql = "SELECT * FROM areas WHERE countryCode=? AND stateCode=? AND language=? GROUP BY cityCode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Three placeholders bound in order: countryCode, stateCode, lang.
    int _argIndex = 1;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    _argIndex = 2;
    if (stateCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stateCode);
    }
    _argIndex = 3;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    db.assertNotSuspendingTransaction();
    // Runs the three-filter query on the calling thread.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stateCode");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAddTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStr");
      final int _cursorIndexOfUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStr");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      // Each group of rows yields one Area.
      final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Area _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpStateCode;
        _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final Long _tmpAddTime;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAddTime = null;
        } else {
          _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final String _tmpAddTimeStr;
        _tmpAddTimeStr = _cursor.getString(_cursorIndexOfAddTimeStr);
        final String _tmpUpdateTimeStr;
        _tmpUpdateTimeStr = _cursor.getString(_cursorIndexOfUpdateTimeStr);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _item = new Area(_tmpId,_tmpCountry,_tmpState,_tmpCity,_tmpStateCode,_tmpCityCode,_tmpCountryCode,_tmpAddTime,_tmpUpdateTime,_tmpAddTimeStr,_tmpUpdateTimeStr,_tmpIsDelete,_tmpLanguage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed, then the statement released, whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Overload without stateCode: it groups by cityCode across every state of the country. If states
   * S1 and S2 of country X both hold cityCode C, the result has one row for C whose stateCode is
   * either S1 or S2.
   */
  @Override
  public List<Area> getCityList(final String countryCode, final String lang) {
    final String _sql = "SELECT * FROM areas WHERE countryCode=? AND language=? GROUP BY cityCode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // countryCode binds to the first placeholder and lang to the second; there is no stateCode
    // filter here.
    int _argIndex = 1;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    db.assertNotSuspendingTransaction();
    // Query executed synchronously, with the cursor left uncopied.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stateCode");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAddTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStr");
      final int _cursorIndexOfUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStr");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      // The list holds one Area per distinct cityCode found in the country.
      final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Area _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpStateCode;
        _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
        final String _tmpCityCode;
        _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final Long _tmpAddTime;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAddTime = null;
        } else {
          _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final String _tmpAddTimeStr;
        _tmpAddTimeStr = _cursor.getString(_cursorIndexOfAddTimeStr);
        final String _tmpUpdateTimeStr;
        _tmpUpdateTimeStr = _cursor.getString(_cursorIndexOfUpdateTimeStr);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        // Built the same way as in the other readers, so a change to Area's constructor must be
        // made in all five mappings.
        _item = new Area(_tmpId,_tmpCountry,_tmpState,_tmpCity,_tmpStateCode,_tmpCityCode,_tmpCountryCode,_tmpAddTime,_tmpUpdateTime,_tmpAddTimeStr,_tmpUpdateTimeStr,_tmpIsDelete,_tmpLanguage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing the statement returns it to the shared pool, so it must not be used after this
      // point.
      _cursor.close();
      _statement.release();
    }
  }
}
