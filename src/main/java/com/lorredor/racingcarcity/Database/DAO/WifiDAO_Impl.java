/*
 * Stores and reads `Wifi` rows in a Room database. Inserts use insert-or-replace, deletes and
 * updates target a row by `id`, and reads return either the rows with `isGenerate` 0 or with 1,
 * newest `time` first, or a single row by `id`. Every write runs inside its own transaction, and
 * reusable statements are acquired before binding and released in `finally`. Reads map each cursor
 * row to a fresh `Wifi` by resolving column indexes once per query. Every method first asserts it
 * is not inside a suspending transaction, so callers must not invoke it from one.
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

import com.lorredor.racingcarcity.Database.Entity.Wifi;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class WifiDAO_Impl implements WifiDAO {
  /**
   * Database shared by the adapter, both reusable statements and every query, and used to open and
   * close each transaction.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfWifi;

  /**
   * A single compiled DELETE reused across calls; `acquire` hands it out and `release` gives it
   * back, so a call must release what it acquired.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteWifi;

  private final SharedSQLiteStatement preparedStmtOfUpdateWifi;

  public WifiDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfWifi = new EntityInsertionAdapter<Wifi>(db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an `id` of 0 into NULL instead of storing 0, while any other `id`
        // that already exists makes REPLACE remove the old row before inserting this one.
        return "INSERT OR REPLACE INTO `Wifi`(`id`,`isGenerate`,`time`,`name`,`pass`,`security`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wifi value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // The boolean is stored as 1 or 0, which is what the `isGenerate = 0` and `isGenerate = 1`
        // filters in the list queries match.
        _tmp = value.isGenerate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTime());
        // Null strings are bound as SQL NULL; the read methods get them back as null from
        // `getString`.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPass() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPass());
        }
        if (value.getSecurity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSecurity());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
      }
    };
    this.preparedStmtOfDeleteWifi = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Wifi WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateWifi = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Wifi SET name = ?, pass = ?, security = ?, type = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertWifi(final Wifi wifi) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row.
      long _result = insertionAdapterOfWifi.insertAndReturnId(wifi);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // `endTransaction` commits only if `setTransactionSuccessful` was reached; an exception from
      // the insert skips it and the insert is rolled back.
      db.endTransaction();
    }
  }

  @Override
  public void deleteWifi(final long id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteWifi.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens; the statement is held from `acquire` until the
    // `finally` block.
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // The affected-row count is discarded, so an `id` that matches no row completes silently
      // with nothing deleted.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after the transaction ends, so the shared statement is returned even when the
      // delete throws.
      preparedStmtOfDeleteWifi.release(_stmt);
    }
  }

  @Override
  public void updateWifi(final long id, final String name, final String pass,
      final String security, final String type) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateWifi.acquire();
    int _argIndex = 1;
    // Parameters are bound in the order of the placeholders: name 1, pass 2, security 3, type 4,
    // and the `id` of the WHERE clause last at 5.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (pass == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pass);
    }
    _argIndex = 3;
    if (security == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, security);
    }
    _argIndex = 4;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Only the four text columns change; `isGenerate`, `time` and `id` keep their stored values,
      // and an unknown `id` changes no rows.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateWifi.release(_stmt);
    }
  }

  @Override
  public List<Wifi> getWifiScan() {
    // Rows with `isGenerate` 0, the ones stored with a false flag, sorted so the largest `time`
    // comes first.
    final String _sql = "SELECT * FROM Wifi WHERE isGenerate = 0 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The query runs outside any transaction; the cursor and pooled statement are freed in the
    // `finally` below.
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPass = CursorUtil.getColumnIndexOrThrow(_cursor, "pass");
      final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized from the row count so the list does not grow while rows are added.
      final List<Wifi> _result = new ArrayList<Wifi>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Wifi _item;
        _item = new Wifi();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        // Any nonzero stored value reads back as true, not just 1.
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPass;
        _tmpPass = _cursor.getString(_cursorIndexOfPass);
        _item.setPass(_tmpPass);
        final String _tmpSecurity;
        _tmpSecurity = _cursor.getString(_cursorIndexOfSecurity);
        _item.setSecurity(_tmpSecurity);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Wifi> getWifiGenerate() {
    // Same mapping as `getWifiScan` but for rows with `isGenerate` 1.
    final String _sql = "SELECT * FROM Wifi WHERE isGenerate = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPass = CursorUtil.getColumnIndexOrThrow(_cursor, "pass");
      final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<Wifi> _result = new ArrayList<Wifi>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Wifi _item;
        _item = new Wifi();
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
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPass;
        _tmpPass = _cursor.getString(_cursorIndexOfPass);
        _item.setPass(_tmpPass);
        final String _tmpSecurity;
        _tmpSecurity = _cursor.getString(_cursorIndexOfSecurity);
        _item.setSecurity(_tmpSecurity);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Wifi getWifi(final long id) {
    final String _sql = "SELECT * FROM Wifi WHERE id = ?";
    // The pooled query is requested with room for one bind argument, the `id`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPass = CursorUtil.getColumnIndexOrThrow(_cursor, "pass");
      final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final Wifi _result;
      // Only the first row is read. When no row matches, the method returns null, and callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        _result = new Wifi();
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
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpPass;
        _tmpPass = _cursor.getString(_cursorIndexOfPass);
        _result.setPass(_tmpPass);
        final String _tmpSecurity;
        _tmpSecurity = _cursor.getString(_cursorIndexOfSecurity);
        _result.setSecurity(_tmpSecurity);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
