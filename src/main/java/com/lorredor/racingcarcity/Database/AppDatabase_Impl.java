/*
 * Defines the app's SQLite schema of nine record tables (Calendar, Contact, Email, Geo, Link,
 * Phone, SMS, Text, Wifi) on top of Room, and hands out one lazily built DAO per table.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the tables
 * and relays open/create events to registered callbacks. createInvalidationTracker lists the same
 * nine table names, so DAO queries observing them are told of writes. clearAllTables empties every
 * table in one transaction, then checkpoints and compacts the file. The DAO getters share the
 * instance lock and the volatile fields, so each DAO is built at most once per database object.
 */
package com.lorredor.racingcarcity.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorredor.racingcarcity.Database.DAO.CalendarDAO;
import com.lorredor.racingcarcity.Database.DAO.CalendarDAO_Impl;
import com.lorredor.racingcarcity.Database.DAO.ContactDAO;
import com.lorredor.racingcarcity.Database.DAO.ContactDAO_Impl;
import com.lorredor.racingcarcity.Database.DAO.EmailDAO;
import com.lorredor.racingcarcity.Database.DAO.EmailDAO_Impl;
import com.lorredor.racingcarcity.Database.DAO.GeoDAO;
import com.lorredor.racingcarcity.Database.DAO.GeoDAO_Impl;
import com.lorredor.racingcarcity.Database.DAO.LinkDAO;
import com.lorredor.racingcarcity.Database.DAO.LinkDAO_Impl;
import com.lorredor.racingcarcity.Database.DAO.PhoneDAO;
import com.lorredor.racingcarcity.Database.DAO.PhoneDAO_Impl;
import com.lorredor.racingcarcity.Database.DAO.SMSDAO;
import com.lorredor.racingcarcity.Database.DAO.SMSDAO_Impl;
import com.lorredor.racingcarcity.Database.DAO.TextDAO;
import com.lorredor.racingcarcity.Database.DAO.TextDAO_Impl;
import com.lorredor.racingcarcity.Database.DAO.WifiDAO;
import com.lorredor.racingcarcity.Database.DAO.WifiDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete AppDatabase whose table list appears in four places (create, drop, validate,
 * tracker/clear); adding or renaming a table means editing every one of them together or the
 * schema checks below will fail at open.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, null until their getter first runs; volatile so the unlocked first read
   * in each getter sees a fully constructed object published by another thread.
   */
  private volatile CalendarDAO _calendarDAO;

  private volatile ContactDAO _contactDAO;

  private volatile EmailDAO _emailDAO;

  private volatile GeoDAO _geoDAO;

  private volatile LinkDAO _linkDAO;

  private volatile PhoneDAO _phoneDAO;

  private volatile SMSDAO _sMSDAO;

  private volatile TextDAO _textDAO;

  private volatile WifiDAO _wifiDAO;

  /**
   * Builds the open helper Room uses for every connection; the callback created here decides what
   * happens when the file is new, older, or opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version; RoomOpenHelper compares it with the
    // file's stored version to choose between create, migrate, or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only for a brand-new database file; IF NOT EXISTS keeps it harmless if a table
      // already exists, for example after dropAllTables followed by a recreate.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table shares the same three leading columns: an auto-incremented id, a NOT NULL
        // isGenerate stored as INTEGER and a NOT NULL INTEGER time, followed by nullable TEXT
        // payload columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Calendar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isGenerate` INTEGER NOT NULL, `time` INTEGER NOT NULL, `eventName` TEXT, `description` TEXT, `location` TEXT, `dateStart` TEXT, `dateEnd` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isGenerate` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `tel` TEXT, `email` TEXT, `org` TEXT, `title` TEXT, `adr` TEXT, `url` TEXT, `version` TEXT, `note` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Email` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isGenerate` INTEGER NOT NULL, `time` INTEGER NOT NULL, `mail` TEXT, `subject` TEXT, `body` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Geo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isGenerate` INTEGER NOT NULL, `time` INTEGER NOT NULL, `lat` TEXT, `lng` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Link` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isGenerate` INTEGER NOT NULL, `time` INTEGER NOT NULL, `link` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Phone` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isGenerate` INTEGER NOT NULL, `time` INTEGER NOT NULL, `phone` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SMS` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isGenerate` INTEGER NOT NULL, `time` INTEGER NOT NULL, `phoneNumber` TEXT, `message` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isGenerate` INTEGER NOT NULL, `time` INTEGER NOT NULL, `text` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Wifi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isGenerate` INTEGER NOT NULL, `time` INTEGER NOT NULL, `name` TEXT, `pass` TEXT, `security` TEXT, `type` TEXT)");
        // Room's bookkeeping table holding the schema identity; Room reads it at open to confirm
        // the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so rerunning creation overwrites
        // the stored identity instead of adding a second row; the string must equal the first
        // string passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '64fcd9cc3485e5da6449312246df50e5')");
      }

      // Drops the nine record tables but leaves room_master_table, whose row the subsequent table
      // creation replaces.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Calendar`");
        _db.execSQL("DROP TABLE IF EXISTS `Contact`");
        _db.execSQL("DROP TABLE IF EXISTS `Email`");
        _db.execSQL("DROP TABLE IF EXISTS `Geo`");
        _db.execSQL("DROP TABLE IF EXISTS `Link`");
        _db.execSQL("DROP TABLE IF EXISTS `Phone`");
        _db.execSQL("DROP TABLE IF EXISTS `SMS`");
        _db.execSQL("DROP TABLE IF EXISTS `Text`");
        _db.execSQL("DROP TABLE IF EXISTS `Wifi`");
      }

      // Forwards the creation event to every callback registered on the database builder, in
      // registration order; a null list means none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference must be stored before the tracker is initialised, since the
        // tracker and later queries work through it.
        mDatabase = _db;
        // Sets up the change tracking that lets observers of these tables be notified; it must run
        // before callbacks so their work is already tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Room calls this before running migrations; removing full-text-search sync triggers keeps
      // them from interfering with table changes made by a migration.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migration because this schema has no full-text or view objects
      // that need rebuilding.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map is sized to the column count, here 8, so it holds every column without resizing;
        // column order does not matter since TableInfo compares by name.
        final HashMap<String, TableInfo.Column> _columnsCalendar = new HashMap<String, TableInfo.Column>(8);
        // TableInfo.Column takes name, declared type, NOT NULL flag and primary-key position; id
        // is key column 1, and every other column uses 0 to mark it as outside the key.
        _columnsCalendar.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // true here matches the NOT NULL in the CREATE statement; if the entity field becomes
        // nullable, both this flag and the DDL must change or validation throws.
        _columnsCalendar.put("isGenerate", new TableInfo.Column("isGenerate", "INTEGER", true, 0));
        _columnsCalendar.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsCalendar.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0));
        _columnsCalendar.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCalendar.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsCalendar.put("dateStart", new TableInfo.Column("dateStart", "TEXT", false, 0));
        _columnsCalendar.put("dateEnd", new TableInfo.Column("dateEnd", "TEXT", false, 0));
        // Empty foreign-key and index sets mean the existing table must also have none; an index
        // added by hand in a migration would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendar = new TableInfo("Calendar", _columnsCalendar, _foreignKeysCalendar, _indicesCalendar);
        // Reads the live table's columns, keys and indices from the open database, so a missing
        // table yields a TableInfo with no columns and fails the check.
        final TableInfo _existingCalendar = TableInfo.read(_db, "Calendar");
        // On mismatch the message prints both the expected and the found description, which is the
        // fastest way to see which column type, nullability or key differs.
        if (! _infoCalendar.equals(_existingCalendar)) {
          throw new IllegalStateException("Migration didn't properly handle Calendar(com.lorredor.racingcarcity.Database.Entity.Calendar).\n"
                  + " Expected:\n" + _infoCalendar + "\n"
                  + " Found:\n" + _existingCalendar);
        }
        // Contact carries 13 columns: the three shared ones plus ten nullable text fields,
        // matching the CREATE statement column for column.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(13);
        _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContact.put("isGenerate", new TableInfo.Column("isGenerate", "INTEGER", true, 0));
        _columnsContact.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsContact.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsContact.put("tel", new TableInfo.Column("tel", "TEXT", false, 0));
        _columnsContact.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsContact.put("org", new TableInfo.Column("org", "TEXT", false, 0));
        _columnsContact.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsContact.put("adr", new TableInfo.Column("adr", "TEXT", false, 0));
        _columnsContact.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsContact.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsContact.put("note", new TableInfo.Column("note", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "Contact");
        if (! _infoContact.equals(_existingContact)) {
          throw new IllegalStateException("Migration didn't properly handle Contact(com.lorredor.racingcarcity.Database.Entity.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // The Email, Geo, Link, Phone, SMS, Text and Wifi checks below repeat the same pattern,
        // each with its own column count as the map capacity.
        final HashMap<String, TableInfo.Column> _columnsEmail = new HashMap<String, TableInfo.Column>(6);
        _columnsEmail.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEmail.put("isGenerate", new TableInfo.Column("isGenerate", "INTEGER", true, 0));
        _columnsEmail.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsEmail.put("mail", new TableInfo.Column("mail", "TEXT", false, 0));
        _columnsEmail.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsEmail.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmail = new TableInfo("Email", _columnsEmail, _foreignKeysEmail, _indicesEmail);
        final TableInfo _existingEmail = TableInfo.read(_db, "Email");
        if (! _infoEmail.equals(_existingEmail)) {
          throw new IllegalStateException("Migration didn't properly handle Email(com.lorredor.racingcarcity.Database.Entity.Email).\n"
                  + " Expected:\n" + _infoEmail + "\n"
                  + " Found:\n" + _existingEmail);
        }
        final HashMap<String, TableInfo.Column> _columnsGeo = new HashMap<String, TableInfo.Column>(5);
        _columnsGeo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGeo.put("isGenerate", new TableInfo.Column("isGenerate", "INTEGER", true, 0));
        _columnsGeo.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsGeo.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsGeo.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeo = new TableInfo("Geo", _columnsGeo, _foreignKeysGeo, _indicesGeo);
        final TableInfo _existingGeo = TableInfo.read(_db, "Geo");
        if (! _infoGeo.equals(_existingGeo)) {
          throw new IllegalStateException("Migration didn't properly handle Geo(com.lorredor.racingcarcity.Database.Entity.Geo).\n"
                  + " Expected:\n" + _infoGeo + "\n"
                  + " Found:\n" + _existingGeo);
        }
        final HashMap<String, TableInfo.Column> _columnsLink = new HashMap<String, TableInfo.Column>(4);
        _columnsLink.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLink.put("isGenerate", new TableInfo.Column("isGenerate", "INTEGER", true, 0));
        _columnsLink.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsLink.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLink = new TableInfo("Link", _columnsLink, _foreignKeysLink, _indicesLink);
        final TableInfo _existingLink = TableInfo.read(_db, "Link");
        if (! _infoLink.equals(_existingLink)) {
          throw new IllegalStateException("Migration didn't properly handle Link(com.lorredor.racingcarcity.Database.Entity.Link).\n"
                  + " Expected:\n" + _infoLink + "\n"
                  + " Found:\n" + _existingLink);
        }
        final HashMap<String, TableInfo.Column> _columnsPhone = new HashMap<String, TableInfo.Column>(4);
        _columnsPhone.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPhone.put("isGenerate", new TableInfo.Column("isGenerate", "INTEGER", true, 0));
        _columnsPhone.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsPhone.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhone = new TableInfo("Phone", _columnsPhone, _foreignKeysPhone, _indicesPhone);
        final TableInfo _existingPhone = TableInfo.read(_db, "Phone");
        if (! _infoPhone.equals(_existingPhone)) {
          throw new IllegalStateException("Migration didn't properly handle Phone(com.lorredor.racingcarcity.Database.Entity.Phone).\n"
                  + " Expected:\n" + _infoPhone + "\n"
                  + " Found:\n" + _existingPhone);
        }
        // The SMS check uses phoneNumber and message, which must stay in sync with the SMS CREATE
        // statement above.
        final HashMap<String, TableInfo.Column> _columnsSMS = new HashMap<String, TableInfo.Column>(5);
        _columnsSMS.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSMS.put("isGenerate", new TableInfo.Column("isGenerate", "INTEGER", true, 0));
        _columnsSMS.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsSMS.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0));
        _columnsSMS.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSMS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSMS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSMS = new TableInfo("SMS", _columnsSMS, _foreignKeysSMS, _indicesSMS);
        final TableInfo _existingSMS = TableInfo.read(_db, "SMS");
        if (! _infoSMS.equals(_existingSMS)) {
          throw new IllegalStateException("Migration didn't properly handle SMS(com.lorredor.racingcarcity.Database.Entity.SMS).\n"
                  + " Expected:\n" + _infoSMS + "\n"
                  + " Found:\n" + _existingSMS);
        }
        final HashMap<String, TableInfo.Column> _columnsText = new HashMap<String, TableInfo.Column>(4);
        _columnsText.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsText.put("isGenerate", new TableInfo.Column("isGenerate", "INTEGER", true, 0));
        _columnsText.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsText.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoText = new TableInfo("Text", _columnsText, _foreignKeysText, _indicesText);
        final TableInfo _existingText = TableInfo.read(_db, "Text");
        if (! _infoText.equals(_existingText)) {
          throw new IllegalStateException("Migration didn't properly handle Text(com.lorredor.racingcarcity.Database.Entity.Text).\n"
                  + " Expected:\n" + _infoText + "\n"
                  + " Found:\n" + _existingText);
        }
        // Wifi is checked last; only if all nine tables pass does the open continue to
        // onPostMigrate and onOpen.
        final HashMap<String, TableInfo.Column> _columnsWifi = new HashMap<String, TableInfo.Column>(7);
        _columnsWifi.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWifi.put("isGenerate", new TableInfo.Column("isGenerate", "INTEGER", true, 0));
        _columnsWifi.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsWifi.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsWifi.put("pass", new TableInfo.Column("pass", "TEXT", false, 0));
        _columnsWifi.put("security", new TableInfo.Column("security", "TEXT", false, 0));
        _columnsWifi.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifi = new TableInfo("Wifi", _columnsWifi, _foreignKeysWifi, _indicesWifi);
        final TableInfo _existingWifi = TableInfo.read(_db, "Wifi");
        if (! _infoWifi.equals(_existingWifi)) {
          throw new IllegalStateException("Migration didn't properly handle Wifi(com.lorredor.racingcarcity.Database.Entity.Wifi).\n"
                  + " Expected:\n" + _infoWifi + "\n"
                  + " Found:\n" + _existingWifi);
        }
      }
    }, "64fcd9cc3485e5da6449312246df50e5", "a27f648bdf2e729045d70855fe526a34");
    // Passes the configured file name and the callback into the platform helper configuration; the
    // database name comes from the builder, not from this class.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory from the builder creates the actual SQLite open helper, so a different
    // factory can be swapped in without changing the schema code above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the nine tables for change tracking; the names must match the CREATE statements
   * exactly or writes to a misnamed table will not notify observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps because this schema declares no full-text shadow tables and no views whose base
    // tables need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Calendar","Contact","Email","Geo","Link","Phone","SMS","Text","Wifi");
  }

  /**
   * Deletes every row from all nine tables while keeping the tables themselves, then shrinks the
   * file.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM below can
    // block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The nine deletes share one transaction, so either all tables are emptied or, on an
      // exception, none are, since setTransactionSuccessful is skipped.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Calendar`");
      _db.execSQL("DELETE FROM `Contact`");
      _db.execSQL("DELETE FROM `Email`");
      _db.execSQL("DELETE FROM `Geo`");
      _db.execSQL("DELETE FROM `Link`");
      _db.execSQL("DELETE FROM `Phone`");
      _db.execSQL("DELETE FROM `SMS`");
      _db.execSQL("DELETE FROM `Text`");
      _db.execSQL("DELETE FROM `Wifi`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, which rolls the work back instead of
      // leaving the transaction open.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content into the main file so the following
      // VACUUM can reclaim the freed pages; the cursor is closed immediately since only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so if the caller had an outer transaction
      // open, endTransaction above did not close it and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy getter: the unlocked read returns the cached DAO on the common path, and
   * only the first callers take the lock.
   */
  @Override
  public CalendarDAO calendarDAO() {
    if (_calendarDAO != null) {
      return _calendarDAO;
    } else {
      // Locks on the database object itself, which every DAO getter here shares, so concurrent
      // first calls to different getters also wait on each other briefly.
      synchronized(this) {
        // Second null check inside the lock stops two threads that both saw null from each
        // constructing their own DAO.
        if(_calendarDAO == null) {
          _calendarDAO = new CalendarDAO_Impl(this);
        }
        return _calendarDAO;
      }
    }
  }

  /**
   * Same lazy pattern as calendarDAO; the DAO keeps a reference to this database for running its
   * queries.
   */
  @Override
  public ContactDAO contactDAO() {
    if (_contactDAO != null) {
      return _contactDAO;
    } else {
      synchronized(this) {
        if(_contactDAO == null) {
          _contactDAO = new ContactDAO_Impl(this);
        }
        return _contactDAO;
      }
    }
  }

  @Override
  public EmailDAO emailDAO() {
    if (_emailDAO != null) {
      return _emailDAO;
    } else {
      synchronized(this) {
        if(_emailDAO == null) {
          _emailDAO = new EmailDAO_Impl(this);
        }
        return _emailDAO;
      }
    }
  }

  @Override
  public GeoDAO geoDAO() {
    if (_geoDAO != null) {
      return _geoDAO;
    } else {
      synchronized(this) {
        if(_geoDAO == null) {
          _geoDAO = new GeoDAO_Impl(this);
        }
        return _geoDAO;
      }
    }
  }

  @Override
  public LinkDAO linkDAO() {
    if (_linkDAO != null) {
      return _linkDAO;
    } else {
      synchronized(this) {
        if(_linkDAO == null) {
          _linkDAO = new LinkDAO_Impl(this);
        }
        return _linkDAO;
      }
    }
  }

  @Override
  public PhoneDAO phoneDAO() {
    if (_phoneDAO != null) {
      return _phoneDAO;
    } else {
      synchronized(this) {
        if(_phoneDAO == null) {
          _phoneDAO = new PhoneDAO_Impl(this);
        }
        return _phoneDAO;
      }
    }
  }

  /**
   * The accessor name sMSDAO follows the interface it overrides and must keep this exact spelling
   * to match it.
   */
  @Override
  public SMSDAO sMSDAO() {
    if (_sMSDAO != null) {
      return _sMSDAO;
    } else {
      synchronized(this) {
        if(_sMSDAO == null) {
          _sMSDAO = new SMSDAO_Impl(this);
        }
        return _sMSDAO;
      }
    }
  }

  @Override
  public TextDAO textDAO() {
    if (_textDAO != null) {
      return _textDAO;
    } else {
      synchronized(this) {
        if(_textDAO == null) {
          _textDAO = new TextDAO_Impl(this);
        }
        return _textDAO;
      }
    }
  }

  /**
   * Last of the nine getters; each one must stay paired with its table name in the tracker list
   * above so its queries receive change notifications.
   */
  @Override
  public WifiDAO wifiDAO() {
    if (_wifiDAO != null) {
      return _wifiDAO;
    } else {
      synchronized(this) {
        if(_wifiDAO == null) {
          _wifiDAO = new WifiDAO_Impl(this);
        }
        return _wifiDAO;
      }
    }
  }
}
