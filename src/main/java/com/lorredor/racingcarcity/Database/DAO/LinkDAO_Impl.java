/*
 * Implements LinkDAO on a RoomDatabase with fixed SQL. The constructor builds an insertion adapter
 * and two shared statements; each write method binds its values, runs inside a transaction that
 * commits only on success, and releases the shared statement in finally. Reads acquire a pooled
 * query, copy each cursor row into a new Link by column name, then close the cursor and release
 * the query.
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

import com.lorredor.racingcarcity.Database.Entity.Link;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LinkDAO_Impl implements LinkDAO {
  /**
   * Target of all queries and owner of the write transactions.
   */
  private final RoomDatabase db;

  /**
   * Binds a Link to the four insert placeholders.
   */
  private final EntityInsertionAdapter insertionAdapterOfLink;

  /**
   * Shared delete statement, acquired and released around each deleteLink call.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteLink;

  /**
   * Shared update statement; placeholder 1 is the link, 2 the id.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateLink;

  public LinkDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfLink = new EntityInsertionAdapter<Link>(db) {
      @Override
      public String createQuery() {
        // nullif maps id 0 to NULL so SQLite assigns a key; other ids are written as given and can
        // replace a row.
        return "INSERT OR REPLACE INTO `Link`(`id`,`isGenerate`,`time`,`link`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Link value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // true becomes 1 and false 0, the values the list queries select on.
        _tmp = value.isGenerate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTime());
        // A null link is stored as SQL NULL, since bindString rejects null.
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
      }
    };
    this.preparedStmtOfDeleteLink = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Link WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateLink = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Link SET link = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertLink(final Link link) {
    // Blocking call, so it asserts no suspending transaction is active.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfLink.insertAndReturnId(link);
      // Set before endTransaction so the insert commits; a thrown insert is rolled back in
      // finally.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteLink(final long id) {
    db.assertNotSuspendingTransaction();
    // Returned in finally so the cached statement stays reusable.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteLink.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Row count ignored; an unknown id is a no-op.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteLink.release(_stmt);
    }
  }

  @Override
  public void updateLink(final long id, final String link) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateLink.acquire();
    int _argIndex = 1;
    // Null clears the link column.
    if (link == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, link);
    }
    _argIndex = 2;
    // Second slot is the WHERE id.
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Only the row with this id changes; none matching is not reported.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateLink.release(_stmt);
    }
  }

  @Override
  public List<Link> getLinkScan() {
    final String _sql = "SELECT * FROM Link WHERE isGenerate = 0 ORDER BY time DESC";
    // No bind slots; isGenerate 0 is fixed in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Looked up by name; a missing column throws before rows are read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      // An empty result gives an empty list, not null.
      final List<Link> _result = new ArrayList<Link>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Link _item;
        _item = new Link();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        // Nonzero reads as true.
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanup steps run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Link> getLinkGenerate() {
    // Mirrors getLinkScan for rows with isGenerate 1.
    final String _sql = "SELECT * FROM Link WHERE isGenerate = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final List<Link> _result = new ArrayList<Link>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Link _item;
        _item = new Link();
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
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Link getLink(final long id) {
    final String _sql = "SELECT * FROM Link WHERE id = ?";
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
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final Link _result;
      // Only the first match is read; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new Link();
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
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _result.setLink(_tmpLink);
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
