/*
 * Implements PhoneDAO on a RoomDatabase with fixed SQL. Writes use an insertion adapter and two
 * shared statements made in the constructor, each run inside a transaction that commits only when
 * the statement returns, with shared statements released in finally. Reads bind at most the id,
 * copy every cursor row into a new Phone by column name, and close the cursor and release the
 * pooled query afterwards.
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

import com.lorredor.racingcarcity.Database.Entity.Phone;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PhoneDAO_Impl implements PhoneDAO {
  /**
   * Database all statements run on and whose transactions wrap the writes.
   */
  private final RoomDatabase db;

  /**
   * Binds a Phone to the four insert placeholders.
   */
  private final EntityInsertionAdapter insertionAdapterOfPhone;

  /**
   * Shared delete statement; deletePhone pairs acquire with release.
   */
  private final SharedSQLiteStatement preparedStmtOfDeletePhone;

  /**
   * Shared update statement; slot 1 is the phone text, slot 2 the id.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdatePhone;

  public PhoneDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfPhone = new EntityInsertionAdapter<Phone>(db) {
      @Override
      public String createQuery() {
        // With nullif, id 0 is inserted as NULL so SQLite picks a key; a nonzero id is kept and
        // may overwrite an existing row.
        return "INSERT OR REPLACE INTO `Phone`(`id`,`isGenerate`,`time`,`phone`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Phone value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // Written as 1 or 0, the values the two list queries filter on.
        _tmp = value.isGenerate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTime());
        // A null phone is bound as NULL because bindString rejects null.
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
      }
    };
    this.preparedStmtOfDeletePhone = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Phone WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdatePhone = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Phone SET phone = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertPhone(final Phone phone) {
    // Asserts no suspending transaction is active, as this call blocks.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfPhone.insertAndReturnId(phone);
      // Commits only if the insert returned; otherwise endTransaction rolls back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deletePhone(final long id) {
    db.assertNotSuspendingTransaction();
    // Released in finally so the statement can serve later calls.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeletePhone.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // The deleted count is dropped; a missing id changes nothing.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeletePhone.release(_stmt);
    }
  }

  @Override
  public void updatePhone(final long id, final String phone) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdatePhone.acquire();
    int _argIndex = 1;
    // Null stores SQL NULL in the phone column.
    if (phone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    // Last slot binds the WHERE id.
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // An id with no row is a silent no-op.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdatePhone.release(_stmt);
    }
  }

  @Override
  public List<Phone> getPhoneScan() {
    final String _sql = "SELECT * FROM Phone WHERE isGenerate = 0 ORDER BY time DESC";
    // No bind slots; the flag value 0 is in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Found by column name; a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      // Sized from the row count; no rows gives an empty list.
      final List<Phone> _result = new ArrayList<Phone>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Phone _item;
        _item = new Phone();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        // Any nonzero value becomes true.
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if building a Phone throws, so the cursor and pooled query are freed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Phone> getPhoneGenerate() {
    // Mirrors getPhoneScan but selects isGenerate 1 rows.
    final String _sql = "SELECT * FROM Phone WHERE isGenerate = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final List<Phone> _result = new ArrayList<Phone>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Phone _item;
        _item = new Phone();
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
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Phone getPhone(final long id) {
    final String _sql = "SELECT * FROM Phone WHERE id = ?";
    // One slot for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final Phone _result;
      // Only the first row is used; when none matches, null is returned.
      if(_cursor.moveToFirst()) {
        _result = new Phone();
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
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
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
