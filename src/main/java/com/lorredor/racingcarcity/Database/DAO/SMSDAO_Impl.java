/*
 * Implements SMSDAO against a RoomDatabase by binding arguments to SQL statements and copying
 * cursor rows into SMS objects. Writes run inside a transaction that commits only if the statement
 * finishes without throwing. Reads borrow a pooled query and map each row into a new SMS. The
 * insert, delete and update statements are built once in the constructor and reused across calls,
 * so every acquire is paired with a release. The column names read from cursors must match the SMS
 * table, or getColumnIndexOrThrow fails.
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

import com.lorredor.racingcarcity.Database.Entity.SMS;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SMSDAO_Impl implements SMSDAO {
  /**
   * Database that every transaction and query in this class goes through.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfSMS;

  /**
   * One compiled delete statement, shared by all deleteSMS calls between acquire and release.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteSMS;

  private final SharedSQLiteStatement preparedStmtOfUpdateSMS;

  public SMSDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfSMS = new EntityInsertionAdapter<SMS>(db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks a fresh row id, while a nonzero id
        // makes OR REPLACE overwrite the row holding it. For example, an unsaved SMS with id 0
        // gets the next free id, but one with id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `SMS`(`id`,`isGenerate`,`time`,`phoneNumber`,`message`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SMS value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is written as 1 or 0, the values the two list
        // queries filter on.
        _tmp = value.isGenerate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTime());
        // A null string has to go through bindNull, so either text column may end up NULL.
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneNumber());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage());
        }
      }
    };
    this.preparedStmtOfDeleteSMS = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SMS WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateSMS = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE SMS SET phoneNumber = ?, message = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertSMS(final SMS sms) {
    db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful runs; if the insert throws,
    // endTransaction in the finally block rolls it back.
    db.beginTransaction();
    try {
      // This is the row id SQLite assigned or reused, which callers keep to fetch, update or
      // delete this SMS later.
      long _result = insertionAdapterOfSMS.insertAndReturnId(sms);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteSMS(final long id) {
    db.assertNotSuspendingTransaction();
    // Borrows the shared statement, and the id is bound before the transaction opens.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteSMS.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // An id with no row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release comes after endTransaction, so the statement goes back for reuse even when the
      // delete throws.
      preparedStmtOfDeleteSMS.release(_stmt);
    }
  }

  @Override
  public void updateSMS(final long id, final String phoneNumber, final String message) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateSMS.acquire();
    int _argIndex = 1;
    // Arguments follow the placeholder order: phoneNumber at 1, message at 2, id at 3. A null
    // argument clears that column.
    if (phoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phoneNumber);
    }
    _argIndex = 2;
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Only phoneNumber and message change; isGenerate and time keep their stored values.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateSMS.release(_stmt);
    }
  }

  @Override
  public List<SMS> getSMSScan() {
    final String _sql = "SELECT * FROM SMS WHERE isGenerate = 0 ORDER BY time DESC";
    // Borrows a pooled query with zero bind slots, which the finally block hands back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      // The list is sized to the row count, and an empty result gives an empty list, never null.
      final List<SMS> _result = new ArrayList<SMS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SMS _item;
        _item = new SMS();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        // Any nonzero stored value reads back as true, matching the 1 or 0 written by the insert
        // adapter.
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpPhoneNumber;
        // getString returns null for a NULL column, so the SMS may carry a null phone number or
        // message.
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getSMSScan, but this keeps rows whose flag is 1.
   */
  @Override
  public List<SMS> getSMSGenerate() {
    final String _sql = "SELECT * FROM SMS WHERE isGenerate = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final List<SMS> _result = new ArrayList<SMS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SMS _item;
        _item = new SMS();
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
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SMS getSMS(final long id) {
    final String _sql = "SELECT * FROM SMS WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final SMS _result;
      // id is the primary key, so at most one row matches and only the first row is read.
      if(_cursor.moveToFirst()) {
        _result = new SMS();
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
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
      } else {
        // An unknown id yields null, which callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
