/*
 * Concrete Room database that creates, drops, validates, clears and watches match_table and
 * adverts_table, and creates each of its two DAOs lazily. createOpenHelper wraps a RoomOpenHelper
 * delegate for schema version 2, and Room calls that delegate when the database file is created,
 * opened or upgraded. createInvalidationTracker lists the same two tables so that writes to them
 * notify observers. The columns in createAllTables and in validateMigration must match exactly, or
 * opening a migrated database throws.
 */
package com.zenvenix.teltatro.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AdvertDao;
import app.data.dao.AdvertDaoImpl;
import app.data.dao.MatchDao;
import app.data.dao.MatchDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TeltatroRomDatabase_Impl extends TeltatroRomDatabase {
  // Cached DAO filled on the first advertDao call; volatile so that the unlocked null check sees a
  // fully built instance.
  public volatile AdvertDao _advertDao;

  // Cached the same way, filled by matchDao.
  public volatile MatchDao _matchDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares this version with the one stored in the file to choose between
    // creating, migrating or simply opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every INTEGER column is NOT NULL and every TEXT column is nullable; match_id alone is
        // the primary key, so a second row with the same match_id conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `match_table` (`match_id` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `competition_id` INTEGER NOT NULL, `b_status` INTEGER NOT NULL, `sport_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `prioritize` INTEGER NOT NULL, `match_total` INTEGER NOT NULL, `side_bets` INTEGER NOT NULL, `boosted` INTEGER NOT NULL, `parent_match_id` INTEGER NOT NULL, `home_team` TEXT, `away_team` TEXT, `start_time` TEXT, `periodic_time` TEXT, `diff` TEXT, `competition_name` TEXT, `c_binomen` TEXT, `status_desc` TEXT, `result` TEXT, `boosted_text` TEXT, `active_outcomes` TEXT, `sport_name` TEXT, `s_binomen` TEXT, `country_id` TEXT, `country_name` TEXT, `homeOdd` TEXT, `awayOdd` TEXT, `drawOdd` TEXT, PRIMARY KEY(`match_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `adverts_table` (`id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `add_location` INTEGER NOT NULL, `call_back_url` TEXT, `image_link` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the schema identity hash that RoomOpenHelper checks when
        // opening; INSERT OR REPLACE keeps it to a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"119fcb272c75330d3bd7bb429e276b73\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called on the destructive fallback before createAllTables; room_master_table is not
        // dropped, because createAllTables replaces its row.
        _db.execSQL("DROP TABLE IF EXISTS `match_table`");
        _db.execSQL("DROP TABLE IF EXISTS `adverts_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open connection and starts change tracking before user callbacks run, so
        // those callbacks can already query and be observed.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // 31 entries, one for each match_table column in createAllTables; the last argument is the
        // primary-key position, 1 for match_id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsMatch = new HashMap<String, TableInfo.Column>(31);
        _columnsMatch.put("match_id", new TableInfo.Column("match_id", "INTEGER", true, 1));
        _columnsMatch.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0));
        _columnsMatch.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0));
        _columnsMatch.put("competition_id", new TableInfo.Column("competition_id", "INTEGER", true, 0));
        _columnsMatch.put("b_status", new TableInfo.Column("b_status", "INTEGER", true, 0));
        _columnsMatch.put("sport_id", new TableInfo.Column("sport_id", "INTEGER", true, 0));
        _columnsMatch.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMatch.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsMatch.put("prioritize", new TableInfo.Column("prioritize", "INTEGER", true, 0));
        _columnsMatch.put("match_total", new TableInfo.Column("match_total", "INTEGER", true, 0));
        _columnsMatch.put("side_bets", new TableInfo.Column("side_bets", "INTEGER", true, 0));
        _columnsMatch.put("boosted", new TableInfo.Column("boosted", "INTEGER", true, 0));
        _columnsMatch.put("parent_match_id", new TableInfo.Column("parent_match_id", "INTEGER", true, 0));
        _columnsMatch.put("home_team", new TableInfo.Column("home_team", "TEXT", false, 0));
        _columnsMatch.put("away_team", new TableInfo.Column("away_team", "TEXT", false, 0));
        _columnsMatch.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0));
        _columnsMatch.put("periodic_time", new TableInfo.Column("periodic_time", "TEXT", false, 0));
        _columnsMatch.put("diff", new TableInfo.Column("diff", "TEXT", false, 0));
        _columnsMatch.put("competition_name", new TableInfo.Column("competition_name", "TEXT", false, 0));
        _columnsMatch.put("c_binomen", new TableInfo.Column("c_binomen", "TEXT", false, 0));
        _columnsMatch.put("status_desc", new TableInfo.Column("status_desc", "TEXT", false, 0));
        _columnsMatch.put("result", new TableInfo.Column("result", "TEXT", false, 0));
        _columnsMatch.put("boosted_text", new TableInfo.Column("boosted_text", "TEXT", false, 0));
        _columnsMatch.put("active_outcomes", new TableInfo.Column("active_outcomes", "TEXT", false, 0));
        _columnsMatch.put("sport_name", new TableInfo.Column("sport_name", "TEXT", false, 0));
        _columnsMatch.put("s_binomen", new TableInfo.Column("s_binomen", "TEXT", false, 0));
        _columnsMatch.put("country_id", new TableInfo.Column("country_id", "TEXT", false, 0));
        _columnsMatch.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0));
        _columnsMatch.put("homeOdd", new TableInfo.Column("homeOdd", "TEXT", false, 0));
        _columnsMatch.put("awayOdd", new TableInfo.Column("awayOdd", "TEXT", false, 0));
        _columnsMatch.put("drawOdd", new TableInfo.Column("drawOdd", "TEXT", false, 0));
        // Empty sets because the table has no foreign keys or indices, so any that a migration
        // added would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMatch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMatch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMatch = new TableInfo("match_table", _columnsMatch, _foreignKeysMatch, _indicesMatch);
        final TableInfo _existingMatch = TableInfo.read(_db, "match_table");
        // Any difference in a column's name, type, nullability or key position throws, which stops
        // the database opening with a mismatched schema.
        if (! _infoMatch.equals(_existingMatch)) {
          throw new IllegalStateException("Migration didn't properly handle match_table(com.zenvenix.teltatro.models.Match).\n"
                  + " Expected:\n" + _infoMatch + "\n"
                  + " Found:\n" + _existingMatch);
        }
        // Same check for adverts_table: five columns, with id as the primary key.
        final HashMap<String, TableInfo.Column> _columnsAdverts = new HashMap<String, TableInfo.Column>(5);
        _columnsAdverts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAdverts.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsAdverts.put("add_location", new TableInfo.Column("add_location", "INTEGER", true, 0));
        _columnsAdverts.put("call_back_url", new TableInfo.Column("call_back_url", "TEXT", false, 0));
        _columnsAdverts.put("image_link", new TableInfo.Column("image_link", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdverts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdverts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdverts = new TableInfo("adverts_table", _columnsAdverts, _foreignKeysAdverts, _indicesAdverts);
        final TableInfo _existingAdverts = TableInfo.read(_db, "adverts_table");
        if (! _infoAdverts.equals(_existingAdverts)) {
          throw new IllegalStateException("Migration didn't properly handle adverts_table(com.zenvenix.teltatro.models.Adverts).\n"
                  + " Expected:\n" + _infoAdverts + "\n"
                  + " Found:\n" + _existingAdverts);
        }
      }
    }, "119fcb272c75330d3bd7bb429e276b73", "a9b29e3c83f92117e3a6b38d3e0acf93");
    // Attaches the open callback to the file name from the builder configuration, and the
    // configured factory then makes the helper that opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only the two real tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "match_table","adverts_table");
  }

  @Override
  public void clearAllTables() {
    // Getting the writable database opens the file if needed; the deletes then run in one
    // transaction, so either both tables are emptied or neither is.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `match_table`");
      _db.execSQL("DELETE FROM `adverts_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, so a failed delete
      // rolls both back.
      super.endTransaction();
    }
  }

  @Override
  public MatchDao matchDao() {
    // Fast path without locking once the DAO exists.
    if (_matchDao != null) {
      return _matchDao;
    }
    // Checked again under the lock so that two threads racing here still create only one
    // MatchDaoImpl.
    synchronized (this) {
      if (_matchDao == null) {
        _matchDao = new MatchDaoImpl(this);
      }
      return _matchDao;
    }
  }

  @Override
  public AdvertDao advertDao() {
    // Same lazy, double-checked creation as matchDao, using the same lock on this instance.
    if (_advertDao != null) {
      return _advertDao;
    }
    synchronized (this) {
      if (_advertDao == null) {
        _advertDao = new AdvertDaoImpl(this);
      }
      return _advertDao;
    }
  }
}
