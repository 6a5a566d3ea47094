/*
 * Implements EmailDAO on a RoomDatabase with fixed SQL. Writes use statements built once in the
 * constructor, an insertion adapter for INSERT OR REPLACE and shared statements for delete and
 * update, and each write runs in its own transaction that commits only if the statement finishes
 * without throwing. Reads take a pooled RoomSQLiteQuery, run it through DBUtil, copy each cursor
 * row into a new Email by column name, and close the cursor and release the query in finally.
 * Every method blocks the calling thread and first asserts that no suspending transaction is in
 * progress.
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

import com.lorredor.racingcarcity.Database.Entity.Email;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EmailDAO_Impl implements EmailDAO {
  /**
   * Database that every statement and query here runs against and whose transactions wrap the
   * writes.
   */
  private final RoomDatabase db;

  /**
   * Binds one Email to the six placeholders of the insert SQL; only insertEmail uses it.
   */
  private final EntityInsertionAdapter insertionAdapterOfEmail;

  /**
   * Delete statement shared across calls; each acquire must be matched by a release.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteEmail;

  /**
   * Update statement shared the same way; its placeholders are mail, body, then id.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateEmail;

  public EmailDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfEmail = new EntityInsertionAdapter<Email>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an Email not yet stored gets a key chosen by
        // SQLite, while a nonzero id is written as given and OR REPLACE overwrites a conflicting
        // row. The column order here fixes the bind indices 1 to 6 below.
        return "INSERT OR REPLACE INTO `Email`(`id`,`isGenerate`,`time`,`mail`,`subject`,`body`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // The flag is stored as 1 or 0, the two values the list queries filter on, so every
        // inserted row lands in exactly one of them.
        _tmp = value.isGenerate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTime());
        // Null strings go through bindNull because bindString rejects null; the same rule holds
        // for subject and body.
        if (value.getMail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMail());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubject());
        }
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
      }
    };
    this.preparedStmtOfDeleteEmail = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Email WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateEmail = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Email SET mail = ?, body = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertEmail(final Email email) {
    // Fails fast if a suspending transaction is active, since this method blocks the caller.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Rowid of the written row; for an Email passed with id 0 this is the newly assigned key.
      long _result = insertionAdapterOfEmail.insertAndReturnId(email);
      // Marked successful before endTransaction so the insert commits; if insertAndReturnId
      // throws, endTransaction in finally rolls it back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteEmail(final long id) {
    db.assertNotSuspendingTransaction();
    // Acquired before binding; the release in finally hands the statement back for the next call
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteEmail.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // The deleted-row count is discarded, so an id with no row is a silent no-op.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteEmail.release(_stmt);
    }
  }

  @Override
  public void updateEmail(final long id, final String mail, final String body) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateEmail.acquire();
    int _argIndex = 1;
    // A null mail or body is written as SQL NULL rather than rejected.
    if (mail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mail);
    }
    _argIndex = 2;
    if (body == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, body);
    }
    // Index 3 is the WHERE id placeholder, matching the order of ? in the update SQL.
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // An id with no row changes nothing and reports no error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateEmail.release(_stmt);
    }
  }

  @Override
  public List<Email> getEmailScan() {
    final String _sql = "SELECT * FROM Email WHERE isGenerate = 0 ORDER BY time DESC";
    // Zero bind slots: the isGenerate value is part of the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Columns are found by name, not position, since SELECT * follows table order; a renamed or
      // dropped column makes this throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMail = CursorUtil.getColumnIndexOrThrow(_cursor, "mail");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      // Sized from the row count; no matching rows gives an empty list, not null.
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item;
        _item = new Email();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        // Any nonzero stored value reads back as true.
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpMail;
        _tmpMail = _cursor.getString(_cursorIndexOfMail);
        _item.setMail(_tmpMail);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query only after the cursor is closed; both steps run even if mapping a
      // row throws.
      _statement.release();
    }
  }

  @Override
  public List<Email> getEmailGenerate() {
    // Same row mapping as getEmailScan, but for rows with isGenerate 1, largest time first.
    final String _sql = "SELECT * FROM Email WHERE isGenerate = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMail = CursorUtil.getColumnIndexOrThrow(_cursor, "mail");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Email _item;
        _item = new Email();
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
        final String _tmpMail;
        _tmpMail = _cursor.getString(_cursorIndexOfMail);
        _item.setMail(_tmpMail);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Email getEmail(final long id) {
    final String _sql = "SELECT * FROM Email WHERE id = ?";
    // One bind slot, filled with the requested id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMail = CursorUtil.getColumnIndexOrThrow(_cursor, "mail");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final Email _result;
      // Only the first row is read; when no row has this id the method returns null, so callers
      // must check before use.
      if(_cursor.moveToFirst()) {
        _result = new Email();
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
        final String _tmpMail;
        _tmpMail = _cursor.getString(_cursorIndexOfMail);
        _result.setMail(_tmpMail);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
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
