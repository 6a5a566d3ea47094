/*
 * Implements TextDAO on a RoomDatabase, turning each call into SQL on the Text table and each
 * result row into a Text object. The insert, delete and update statements are created once in the
 * constructor and shared. Writes borrow a statement, bind its arguments, run it inside a
 * transaction and hand it back. Reads borrow a pooled query and walk its cursor. Mapping depends
 * on the columns id, isGenerate, time and text being present.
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

import com.lorredor.racingcarcity.Database.Entity.Text;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TextDAO_Impl implements TextDAO {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfText;

  private final SharedSQLiteStatement preparedStmtOfDeleteText;

  private final SharedSQLiteStatement preparedStmtOfUpdateText;

  public TextDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfText = new EntityInsertionAdapter<Text>(db) {
      @Override
      public String createQuery() {
        // Because of nullif, a Text with id 0 is stored under a new row id. A nonzero id makes OR
        // REPLACE overwrite the row that has it; for example, id 3 replaces row 3, time included.
        return "INSERT OR REPLACE INTO `Text`(`id`,`isGenerate`,`time`,`text`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Text value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // The boolean is written as 1 or 0, since SQLite keeps it as an integer.
        _tmp = value.isGenerate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTime());
        // A null text is stored as NULL rather than rejected.
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
      }
    };
    this.preparedStmtOfDeleteText = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Text WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateText = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Text SET text = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertText(final Text text) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The returned id is the key later passed to getText, updateText or deleteText.
      long _result = insertionAdapterOfText.insertAndReturnId(text);
      // Without this call, endTransaction rolls back, so an insert that throws leaves the table
      // unchanged.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteText(final long id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteText.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // An id with no matching row affects zero rows and raises no error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The statement goes back to its shared slot after the transaction ends, whether or not the
      // delete succeeded.
      preparedStmtOfDeleteText.release(_stmt);
    }
  }

  @Override
  public void updateText(final long id, final String text) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateText.acquire();
    int _argIndex = 1;
    // text binds to the first placeholder and id to the second, matching the SET and WHERE order
    // of the SQL.
    if (text == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, text);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Only the text column changes; isGenerate and time stay as stored.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateText.release(_stmt);
    }
  }

  @Override
  public List<Text> getTextScan() {
    final String _sql = "SELECT * FROM Text WHERE isGenerate = 0 ORDER BY time DESC";
    // The query takes no arguments, so it is borrowed with zero bind slots and returned in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      // Capacity comes from the row count; no rows gives an empty list.
      final List<Text> _result = new ArrayList<Text>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Text _item;
        _item = new Text();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        // Nonzero reads as true, so under this query's filter every row comes back false.
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpText;
        // A NULL column becomes a null string in the Text.
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor, then releasing the query, frees both even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same steps as getTextScan, but filtered on isGenerate = 1.
   */
  @Override
  public List<Text> getTextGenerate() {
    final String _sql = "SELECT * FROM Text WHERE isGenerate = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final List<Text> _result = new ArrayList<Text>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Text _item;
        _item = new Text();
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
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Text getText(final long id) {
    final String _sql = "SELECT * FROM Text WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final Text _result;
      // This is a primary key lookup, so at most one row exists and only moveToFirst is tried.
      if(_cursor.moveToFirst()) {
        _result = new Text();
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
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
      } else {
        // An unknown id returns null instead of throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
