/*
 * Implements CalendarDAO against a RoomDatabase by running SQL on the Calendar table. Writes go
 * through objects built once in the constructor: an insertion adapter for insertCalendar, and two
 * shared statements for delete and update that are each acquired, bound, run inside a transaction
 * and released. Reads take a pooled query, walk the cursor and copy every column into a new
 * Calendar through its setters. They always close the cursor and release the query in a finally
 * block. The two list readers differ only in the isGenerate value they filter on.
 */
package com.lorredor.racingcarcity.Database.DAO;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorredor.racingcarcity.Database.Entity.Calendar;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CalendarDAO_Impl implements CalendarDAO {
  /**
   * Database shared by every method; all transactions and queries run on it.
   */
  private final RoomDatabase db;

  /**
   * Built once and reused for every insert; it holds the INSERT OR REPLACE text and the mapping
   * from a Calendar to its eight parameters.
   */
  private final EntityInsertionAdapter insertionAdapterOfCalendar;

  /**
   * Reusable compiled DELETE statement; a method must acquire it before binding and release it
   * afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteCalendar;

  /**
   * Reusable compiled UPDATE statement, handled with the same acquire and release pairing as the
   * delete statement.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateCalendar;

  public CalendarDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfCalendar = new EntityInsertionAdapter<Calendar>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved Calendar gets a key chosen by
        // SQLite when id is an integer primary key, while a nonzero id replaces the row with that
        // id. The column order here fixes the parameter positions used in bind.
        return "INSERT OR REPLACE INTO `Calendar`(`id`,`isGenerate`,`time`,`eventName`,`description`,`location`,`dateStart`,`dateEnd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Calendar value) {
        // Positions 1 to 8 follow the column list in createQuery; changing one without the other
        // writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0, which is what the
        // isGenerate = 0 and isGenerate = 1 filters below compare against.
        _tmp = value.isGenerate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTime());
        // Each text field is bound as NULL when absent, since bindString does not accept a null
        // value.
        if (value.getEventName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getDateStart() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateStart());
        }
        if (value.getDateEnd() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDateEnd());
        }
      }
    };
    this.preparedStmtOfDeleteCalendar = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Calendar WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateCalendar = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Calendar SET eventName = ?, description = ?, location = ?, dateStart = ?, dateEnd = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertCalendar(final Calendar calendar) {
    // Room guard that throws if this blocking call is made while a suspending transaction is in
    // progress elsewhere.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row: inserting id 0 yields the fresh key, and a
      // replaced row keeps the id that was passed in.
      long _result = insertionAdapterOfCalendar.insertAndReturnId(calendar);
      // Only marking success commits the insert; if the adapter throws first, endTransaction rolls
      // it back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteCalendar(final long id) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction, so it is returned even when execution throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteCalendar.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error; the affected-row count is
      // discarded.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteCalendar.release(_stmt);
    }
  }

  @Override
  public void updateCalendar(final long id, final String eventName, final String description,
      final String location, final String dateStart, final String dateEnd) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateCalendar.acquire();
    int _argIndex = 1;
    // Bind positions 1 to 5 match the SET clause order (eventName, description, location,
    // dateStart, dateEnd), and position 6 is the WHERE id.
    if (eventName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventName);
    }
    _argIndex = 2;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 3;
    if (location == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, location);
    }
    _argIndex = 4;
    if (dateStart == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateStart);
    }
    _argIndex = 5;
    if (dateEnd == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateEnd);
    }
    _argIndex = 6;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // An id that matches no row changes nothing and reports nothing, since the count from
      // executeUpdateDelete is ignored.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateCalendar.release(_stmt);
    }
  }

  @Override
  public List<Calendar> getCalendarScan() {
    final String _sql = "SELECT * FROM Calendar WHERE isGenerate = 0 ORDER BY time DESC";
    // Takes a pooled query object with zero arguments; it must be released after the cursor is
    // closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEnd");
      // The cursor's row count pre-sizes the list; no matching rows gives an empty list, never
      // null.
      final List<Calendar> _result = new ArrayList<Calendar>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Calendar _item;
        _item = new Calendar();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        // Any nonzero stored value reads back as true, the inverse of the 1/0 written on insert.
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpEventName;
        // getString yields null for a NULL column, so unset fields come back as null.
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpDateStart;
        _tmpDateStart = _cursor.getString(_cursorIndexOfDateStart);
        _item.setDateStart(_tmpDateStart);
        final String _tmpDateEnd;
        _tmpDateEnd = _cursor.getString(_cursorIndexOfDateEnd);
        _item.setDateEnd(_tmpDateEnd);
        _result.add(_item);
      }
      // Rows keep the query order, so index 0 is the scanned entry with the largest time.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Calendar> getCalendarGenerate() {
    // Same mapping as getCalendarScan, but only rows stored with isGenerate = 1.
    final String _sql = "SELECT * FROM Calendar WHERE isGenerate = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEnd");
      final List<Calendar> _result = new ArrayList<Calendar>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Calendar _item;
        _item = new Calendar();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpDateStart;
        _tmpDateStart = _cursor.getString(_cursorIndexOfDateStart);
        _item.setDateStart(_tmpDateStart);
        final String _tmpDateEnd;
        _tmpDateEnd = _cursor.getString(_cursorIndexOfDateEnd);
        _item.setDateEnd(_tmpDateEnd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Calendar getCalendar(final long id) {
    final String _sql = "SELECT * FROM Calendar WHERE id = ?";
    // One argument slot, filled with the id below before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEnd");
      final Calendar _result;
      // Only the first row is read; if several rows matched the id, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new Calendar();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        _tmpIsGenerate = _tmp != 0;
        _result.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpDateStart;
        _tmpDateStart = _cursor.getString(_cursorIndexOfDateStart);
        _result.setDateStart(_tmpDateStart);
        final String _tmpDateEnd;
        _tmpDateEnd = _cursor.getString(_cursorIndexOfDateEnd);
        _result.setDateEnd(_tmpDateEnd);
      } else {
        // No row for this id returns null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
