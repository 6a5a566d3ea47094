/*
 * Implements ContactDAO with plain SQL on the Contact table through a RoomDatabase. The
 * constructor builds three reusable write objects: an insertion adapter that maps all thirteen
 * Contact fields to parameters, and shared DELETE and UPDATE statements that each method acquires,
 * binds, runs in a transaction and releases. Each reader takes a pooled query, resolves column
 * positions by name and copies every row into a fresh Contact through its setters. It closes the
 * cursor and releases the query whatever happens. getContactScan and getContactGenerate differ
 * only in the isGenerate value, and getContact returns a single Contact or null.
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

import com.lorredor.racingcarcity.Database.Entity.Contact;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ContactDAO_Impl implements ContactDAO {
  /**
   * Every transaction, statement and query in this class is created against this database.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT OR REPLACE text and the binding of a Contact; it is built once so
   * insertContact reuses the compiled statement.
   */
  private final EntityInsertionAdapter insertionAdapterOfContact;

  /**
   * Compiled DELETE shared between calls; each use is bracketed by acquire and release, so a call
   * made while it is in use gets a separate statement.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteContact;

  /**
   * Compiled UPDATE for updateConTact, with the same acquire and release discipline as the delete
   * statement.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateConTact;

  public ContactDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(db) {
      @Override
      public String createQuery() {
        // Thirteen columns and thirteen placeholders, in the order bind uses. nullif(?, 0) stores
        // an id of 0 as NULL so SQLite can assign a new key when id is an integer primary key,
        // while a nonzero id overwrites that row through OR REPLACE.
        return "INSERT OR REPLACE INTO `Contact`(`id`,`isGenerate`,`time`,`type`,`name`,`tel`,`email`,`org`,`title`,`adr`,`url`,`version`,`note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        // Positions count from 1 in the column order above: id is 1, isGenerate 2, time 3, then
        // type through note take 4 to 13.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // true becomes 1 and false 0, the values the isGenerate filters in the list queries test
        // for.
        _tmp = value.isGenerate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTime());
        // Every nullable text field gets bindNull instead of bindString, since binding a null
        // string throws.
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getTel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTel());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getOrg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOrg());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        // adr is parameter 10 here but parameter 3 in the UPDATE statement; each statement has its
        // own positions, so each must be checked separately when columns change.
        if (value.getAdr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAdr());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVersion());
        }
        if (value.getNote() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNote());
        }
      }
    };
    this.preparedStmtOfDeleteContact = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Contact WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateConTact = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Contact SET name = ?, tel = ?, adr = ?, email = ?, org = ?, title = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertContact(final Contact contact) {
    // Room guard against running this blocking write while a suspending transaction is active.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the row id SQLite wrote. A Contact with id 0 is stored with a NULL id and reports
      // whatever key SQLite assigned, while one with id 12 replaces row 12 and returns 12.
      long _result = insertionAdapterOfContact.insertAndReturnId(contact);
      // Without this mark, endTransaction in the finally block rolls the insert back, which is
      // what happens when binding or executing throws.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteContact(final long id) {
    db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and handed back after endTransaction in the finally block,
    // so a failed delete still returns the statement.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteContact.acquire();
    int _argIndex = 1;
    // The id is bound before beginTransaction, so nothing is left half-bound inside an open
    // transaction.
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Deleting an id that has no row is a silent no-op; the number of rows removed is not
      // returned.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteContact.release(_stmt);
    }
  }

  @Override
  public void updateConTact(final long id, final String name, final String tel,
      final String adr, final String email, final String org, final String title) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateConTact.acquire();
    // Parameters bind in SET order, name at 1 through title at 6, and the id at 7 for the WHERE
    // clause.
    int _argIndex = 1;
    // A null argument is bound as NULL and clears that column; it does not mean keep the old
    // value.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (tel == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tel);
    }
    _argIndex = 3;
    if (adr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adr);
    }
    _argIndex = 4;
    if (email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, email);
    }
    _argIndex = 5;
    if (org == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, org);
    }
    _argIndex = 6;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 7;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Zero matched rows is not reported, so updating a deleted contact quietly does nothing.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after the transaction ends so the next update can reuse the compiled statement.
      preparedStmtOfUpdateConTact.release(_stmt);
    }
  }

  @Override
  public List<Contact> getContactScan() {
    final String _sql = "SELECT * FROM Contact WHERE isGenerate = 0 ORDER BY time DESC";
    // Pooled query with no arguments; the finally block releases it only after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Runs the SELECT on the calling thread and returns a cursor over rows with isGenerate = 0,
    // newest time first.
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Each column index is resolved once by name before iterating; a column missing from the
      // result throws rather than reading a wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "org");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAdr = CursorUtil.getColumnIndexOrThrow(_cursor, "adr");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      // Sized from the row count; with no scanned contacts the method returns an empty list, not
      // null.
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      // Each iteration creates a new Contact, so the returned objects share no state.
      while(_cursor.moveToNext()) {
        final Contact _item;
        _item = new Contact();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        // Any nonzero integer in the column reads as true.
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpType;
        // A NULL column comes back from getString as null, so Contact fields left unset on insert
        // stay null after reading.
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTel;
        _tmpTel = _cursor.getString(_cursorIndexOfTel);
        _item.setTel(_tmpTel);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpOrg;
        _tmpOrg = _cursor.getString(_cursorIndexOfOrg);
        _item.setOrg(_tmpOrg);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAdr;
        _tmpAdr = _cursor.getString(_cursorIndexOfAdr);
        _item.setAdr(_tmpAdr);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        _item.setNote(_tmpNote);
        _result.add(_item);
      }
      // The list keeps ORDER BY time DESC, so the first element has the largest time.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if a column lookup or read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contact> getContactGenerate() {
    // Identical to getContactScan except for the isGenerate = 1 filter.
    final String _sql = "SELECT * FROM Contact WHERE isGenerate = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "org");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAdr = CursorUtil.getColumnIndexOrThrow(_cursor, "adr");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        _item = new Contact();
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
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTel;
        _tmpTel = _cursor.getString(_cursorIndexOfTel);
        _item.setTel(_tmpTel);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpOrg;
        _tmpOrg = _cursor.getString(_cursorIndexOfOrg);
        _item.setOrg(_tmpOrg);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAdr;
        _tmpAdr = _cursor.getString(_cursorIndexOfAdr);
        _item.setAdr(_tmpAdr);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        _item.setNote(_tmpNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Contact getContact(final long id) {
    final String _sql = "SELECT * FROM Contact WHERE id = ?";
    // Pooled query with one argument slot, filled with the id at position 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "org");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAdr = CursorUtil.getColumnIndexOrThrow(_cursor, "adr");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final Contact _result;
      // moveToFirst reads at most one row; if several rows shared the id, only the first would be
      // mapped.
      if(_cursor.moveToFirst()) {
        _result = new Contact();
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
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpTel;
        _tmpTel = _cursor.getString(_cursorIndexOfTel);
        _result.setTel(_tmpTel);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpOrg;
        _tmpOrg = _cursor.getString(_cursorIndexOfOrg);
        _result.setOrg(_tmpOrg);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpAdr;
        _tmpAdr = _cursor.getString(_cursorIndexOfAdr);
        _result.setAdr(_tmpAdr);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        _result.setNote(_tmpNote);
      } else {
        // An id with no stored row yields null, so a caller must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }
}
