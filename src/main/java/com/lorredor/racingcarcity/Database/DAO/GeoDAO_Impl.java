/*
 * Implements GeoDAO on a RoomDatabase with fixed SQL, following the same shape for each Geo
 * operation. Insert, delete and update run one statement inside a transaction that commits only
 * when the statement returns, and the shared delete and update statements are acquired per call
 * and released in finally. Each read binds at most one id, walks the cursor copying id, flag,
 * time, lat and lng into new Geo objects by column name, then closes the cursor and releases the
 * pooled query.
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

import com.lorredor.racingcarcity.Database.Entity.Geo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GeoDAO_Impl implements GeoDAO {
  /**
   * Database every query uses; its transactions wrap the three writes.
   */
  private final RoomDatabase db;

  /**
   * Maps a Geo onto the five insert placeholders.
   */
  private final EntityInsertionAdapter insertionAdapterOfGeo;

  /**
   * Reused delete statement; acquire and release are paired in deleteGeo.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteGeo;

  /**
   * Reused update statement with placeholders lat, lng, id in that order.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateGeo;

  public GeoDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfGeo = new EntityInsertionAdapter<Geo>(db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, letting SQLite assign the key; any other id is
        // kept and may replace an existing row.
        return "INSERT OR REPLACE INTO `Geo`(`id`,`isGenerate`,`time`,`lat`,`lng`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Geo value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // Stored as 1 for true and 0 for false, matching the two list filters.
        _tmp = value.isGenerate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTime());
        // Null coordinates are stored as SQL NULL; bindString cannot take null.
        if (value.getLat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLng());
        }
      }
    };
    this.preparedStmtOfDeleteGeo = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Geo WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateGeo = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Geo SET lat = ?, lng = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertGeo(final Geo geo) {
    // Throws if called within a suspending transaction, since this call blocks.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfGeo.insertAndReturnId(geo);
      // Commits only when insertAndReturnId returned; an exception skips this and the finally
      // block rolls back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteGeo(final long id) {
    db.assertNotSuspendingTransaction();
    // Must be released in finally so later calls can reuse the statement.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteGeo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Rows affected are not checked, so deleting a missing id does nothing.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteGeo.release(_stmt);
    }
  }

  @Override
  public void updateGeo(final long id, final String lat, final String lng) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateGeo.acquire();
    int _argIndex = 1;
    // Null lat or lng clears the stored value to NULL.
    if (lat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lat);
    }
    _argIndex = 2;
    if (lng == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lng);
    }
    _argIndex = 3;
    // The id fills the last slot, the WHERE clause.
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Affects only the row with this id; none matching is not an error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateGeo.release(_stmt);
    }
  }

  @Override
  public List<Geo> getGeoScan() {
    final String _sql = "SELECT * FROM Geo WHERE isGenerate = 0 ORDER BY time DESC";
    // No bind slots; the flag value 0 is written into the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      // Resolved by column name, so the table may order columns freely, but a missing column
      // throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      // Empty result yields an empty list sized 0, never null.
      final List<Geo> _result = new ArrayList<Geo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Geo _item;
        _item = new Geo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsGenerate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGenerate);
        // Nonzero means true.
        _tmpIsGenerate = _tmp != 0;
        _item.setGenerate(_tmpIsGenerate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and query released even if building a Geo throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Geo> getGeoGenerate() {
    // Same as getGeoScan but selects rows with isGenerate 1.
    final String _sql = "SELECT * FROM Geo WHERE isGenerate = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenerate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final List<Geo> _result = new ArrayList<Geo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Geo _item;
        _item = new Geo();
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
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Geo getGeo(final long id) {
    final String _sql = "SELECT * FROM Geo WHERE id = ?";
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
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final Geo _result;
      // Reads only the first match; returns null when the id has no row.
      if(_cursor.moveToFirst()) {
        _result = new Geo();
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
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        _result.setLng(_tmpLng);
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
