/*
 * Declares the concrete Room database for six tables and wires it into SQLite through an
 * open-helper callback that creates, drops, validates and opens the schema at version 4. On first
 * open the callback either runs createAllTables and onCreate, or migrates and then checks every
 * table with onValidateSchema before onOpen stores the connection and starts the invalidation
 * tracker. The invalidation tracker, clearAllTables and the table DDL must all name the same six
 * tables. Each DAO accessor builds its implementation lazily, at most once per database instance,
 * passing this database so all DAOs share one open helper.
 */
package com.elvetor.trashscan.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elvetor.trashscan.db.dao.NoteReasonsDao;
import com.elvetor.trashscan.db.dao.NoteReasonsDao_Impl;
import com.elvetor.trashscan.db.dao.TransactionLogDao;
import com.elvetor.trashscan.db.dao.TransactionLogDao_Impl;
import com.elvetor.trashscan.db.dao.ViolationActionDao;
import com.elvetor.trashscan.db.dao.ViolationActionDao_Impl;
import com.elvetor.trashscan.db.dao.ViolationReasonsDao;
import com.elvetor.trashscan.db.dao.ViolationReasonsDao_Impl;
import com.elvetor.trashscan.db.dao.VoilationDao;
import com.elvetor.trashscan.db.dao.VoilationDao_Impl;
import com.elvetor.trashscan.db.dao.VoilationImageDao;
import com.elvetor.trashscan.db.dao.VoilationImageDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class overrides the abstract DAO accessors and lifecycle hooks of TrashScanDatabase, so
 * adding an entity means touching table creation, dropping, validation, invalidation tracking,
 * clearing, converters and a new accessor together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrashScanDatabase_Impl extends TrashScanDatabase {
  // Each DAO field is volatile so the unsynchronized null check in its accessor sees a fully
  // constructed instance published by another thread.
  private volatile VoilationDao _voilationDao;

  private volatile VoilationImageDao _voilationImageDao;

  private volatile TransactionLogDao _transactionLogDao;

  private volatile NoteReasonsDao _noteReasonsDao;

  private volatile ViolationReasonsDao _violationReasonsDao;

  private volatile ViolationActionDao _violationActionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 4; the first string passed after it is the same value
    // inserted into room_master_table below, so the stored and expected identity can be compared
    // when an existing file is opened, and the two copies must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primary key is the caller-supplied text id, so inserting a row requires a non-null id;
        // status, isGenratedId and type are NOT NULL integers, so their entity fields must be
        // primitives or always set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `voilation` (`id` TEXT NOT NULL, `users_id` TEXT, `reason_id` TEXT, `action_id` TEXT, `special_note` TEXT, `barcode_id` TEXT, `status` INTEGER NOT NULL, `isGenratedId` INTEGER NOT NULL, `serverId` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps a per-table counter in sqlite_sequence, so ids are never reused even
        // after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `voilation_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `voilation_id` TEXT, `path` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_log` (`id` TEXT NOT NULL, `users_id` TEXT, `status` INTEGER NOT NULL, `module` INTEGER NOT NULL, `request` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `note_reasons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reason_id` INTEGER NOT NULL, `reason_value` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `violation_reasons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `violation_reason_id` INTEGER NOT NULL, `violation_reason_value` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `violation_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `violation_actions_id` INTEGER NOT NULL, `violation_actions_value` TEXT)");
        // room_master_table holds a single row with id 42 whose identity_hash is read back on
        // later opens; INSERT OR REPLACE keeps it at one row if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49109d60e9f73c7dada49155aea9e06d')");
      }

      // Runs during a destructive migration; no table declares foreign keys, so the drop order has
      // no effect.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `voilation`");
        _db.execSQL("DROP TABLE IF EXISTS `voilation_image`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_log`");
        _db.execSQL("DROP TABLE IF EXISTS `note_reasons`");
        _db.execSQL("DROP TABLE IF EXISTS `violation_reasons`");
        _db.execSQL("DROP TABLE IF EXISTS `violation_actions`");
        // Callbacks are told after the drops, so they see an empty schema that createAllTables
        // will then rebuild.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called only when the file is new, after createAllTables has run, so user callbacks can
      // seed data into existing tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned and the invalidation tracker initialised before user callbacks
        // run, so a callback that queries or observes tables works against a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations so that any FTS sync triggers are removed before tables change
      // shape.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table, reads the actual one from the open database
      // and compares them; the first mismatch returns failure, so tables after it are not checked
      // in that pass.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, NOT NULL flag, position within the primary key (1
        // for the sole key column, 0 otherwise), default value and origin; these must mirror the
        // CREATE TABLE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsVoilation = new HashMap<String, TableInfo.Column>(10);
        _columnsVoilation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilation.put("users_id", new TableInfo.Column("users_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilation.put("reason_id", new TableInfo.Column("reason_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilation.put("action_id", new TableInfo.Column("action_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilation.put("special_note", new TableInfo.Column("special_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilation.put("barcode_id", new TableInfo.Column("barcode_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilation.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilation.put("isGenratedId", new TableInfo.Column("isGenratedId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilation.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilation.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean a table that has gained an index or foreign key
        // outside this schema will fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoilation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoilation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoilation = new TableInfo("voilation", _columnsVoilation, _foreignKeysVoilation, _indicesVoilation);
        // TableInfo.read queries the live database, so a missing table yields a TableInfo with no
        // columns and the comparison fails.
        final TableInfo _existingVoilation = TableInfo.read(_db, "voilation");
        // For example, if an older file lacks the `type` column, equality fails and the message
        // shows the expected ten columns next to the nine found.
        if (! _infoVoilation.equals(_existingVoilation)) {
          return new RoomOpenHelper.ValidationResult(false, "voilation(com.elvetor.trashscan.db.domain.VoilationInfo).\n"
                  + " Expected:\n" + _infoVoilation + "\n"
                  + " Found:\n" + _existingVoilation);
        }
        // voilation_image links to voilation only through the nullable voilation_id text; with no
        // foreign key, deleting a violation leaves its image rows in place.
        final HashMap<String, TableInfo.Column> _columnsVoilationImage = new HashMap<String, TableInfo.Column>(3);
        _columnsVoilationImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilationImage.put("voilation_id", new TableInfo.Column("voilation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoilationImage.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoilationImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoilationImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoilationImage = new TableInfo("voilation_image", _columnsVoilationImage, _foreignKeysVoilationImage, _indicesVoilationImage);
        final TableInfo _existingVoilationImage = TableInfo.read(_db, "voilation_image");
        if (! _infoVoilationImage.equals(_existingVoilationImage)) {
          return new RoomOpenHelper.ValidationResult(false, "voilation_image(com.elvetor.trashscan.db.domain.VoilationImageInfo).\n"
                  + " Expected:\n" + _infoVoilationImage + "\n"
                  + " Found:\n" + _existingVoilationImage);
        }
        // transaction_log also uses a text primary key, so callers supply its id as for voilation.
        final HashMap<String, TableInfo.Column> _columnsTransactionLog = new HashMap<String, TableInfo.Column>(5);
        _columnsTransactionLog.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionLog.put("users_id", new TableInfo.Column("users_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionLog.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionLog.put("module", new TableInfo.Column("module", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionLog.put("request", new TableInfo.Column("request", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionLog = new TableInfo("transaction_log", _columnsTransactionLog, _foreignKeysTransactionLog, _indicesTransactionLog);
        final TableInfo _existingTransactionLog = TableInfo.read(_db, "transaction_log");
        if (! _infoTransactionLog.equals(_existingTransactionLog)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_log(com.elvetor.trashscan.db.domain.TransactionLogs).\n"
                  + " Expected:\n" + _infoTransactionLog + "\n"
                  + " Found:\n" + _existingTransactionLog);
        }
        // The three lookup tables share one shape: autoincrement row id, a NOT NULL integer id and
        // a nullable text value.
        final HashMap<String, TableInfo.Column> _columnsNoteReasons = new HashMap<String, TableInfo.Column>(3);
        _columnsNoteReasons.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteReasons.put("reason_id", new TableInfo.Column("reason_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteReasons.put("reason_value", new TableInfo.Column("reason_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteReasons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteReasons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteReasons = new TableInfo("note_reasons", _columnsNoteReasons, _foreignKeysNoteReasons, _indicesNoteReasons);
        final TableInfo _existingNoteReasons = TableInfo.read(_db, "note_reasons");
        if (! _infoNoteReasons.equals(_existingNoteReasons)) {
          return new RoomOpenHelper.ValidationResult(false, "note_reasons(com.elvetor.trashscan.db.domain.NoteReasons).\n"
                  + " Expected:\n" + _infoNoteReasons + "\n"
                  + " Found:\n" + _existingNoteReasons);
        }
        final HashMap<String, TableInfo.Column> _columnsViolationReasons = new HashMap<String, TableInfo.Column>(3);
        _columnsViolationReasons.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViolationReasons.put("violation_reason_id", new TableInfo.Column("violation_reason_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViolationReasons.put("violation_reason_value", new TableInfo.Column("violation_reason_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViolationReasons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViolationReasons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoViolationReasons = new TableInfo("violation_reasons", _columnsViolationReasons, _foreignKeysViolationReasons, _indicesViolationReasons);
        final TableInfo _existingViolationReasons = TableInfo.read(_db, "violation_reasons");
        if (! _infoViolationReasons.equals(_existingViolationReasons)) {
          return new RoomOpenHelper.ValidationResult(false, "violation_reasons(com.elvetor.trashscan.db.domain.ViolationReasons).\n"
                  + " Expected:\n" + _infoViolationReasons + "\n"
                  + " Found:\n" + _existingViolationReasons);
        }
        final HashMap<String, TableInfo.Column> _columnsViolationActions = new HashMap<String, TableInfo.Column>(3);
        _columnsViolationActions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViolationActions.put("violation_actions_id", new TableInfo.Column("violation_actions_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViolationActions.put("violation_actions_value", new TableInfo.Column("violation_actions_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViolationActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViolationActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoViolationActions = new TableInfo("violation_actions", _columnsViolationActions, _foreignKeysViolationActions, _indicesViolationActions);
        final TableInfo _existingViolationActions = TableInfo.read(_db, "violation_actions");
        if (! _infoViolationActions.equals(_existingViolationActions)) {
          return new RoomOpenHelper.ValidationResult(false, "violation_actions(com.elvetor.trashscan.db.domain.ViolationActions).\n"
                  + " Expected:\n" + _infoViolationActions + "\n"
                  + " Found:\n" + _existingViolationActions);
        }
        // Reached only when all six tables matched; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "49109d60e9f73c7dada49155aea9e06d", "bef95b50a3a98062fe530cd549a6e923");
    // The helper gets the configured file name and this callback; the database is not opened here,
    // so creation, migration and validation happen on the first request for a readable or writable
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches exactly these six tables; a table missing from this list would not notify
  // observers of its changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "voilation","voilation_image","transaction_log","note_reasons","violation_reasons","violation_actions");
  }

  // Deletes every row from all six tables in one transaction, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running all deletes in one transaction means a failure partway rolls back every table
      // rather than leaving some cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `voilation`");
      _db.execSQL("DELETE FROM `voilation_image`");
      _db.execSQL("DELETE FROM `transaction_log`");
      _db.execSQL("DELETE FROM `note_reasons`");
      _db.execSQL("DELETE FROM `violation_reasons`");
      _db.execSQL("DELETE FROM `violation_actions`");
      // Marking success inside try means an exception from any DELETE skips this, and
      // endTransaction then rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction through the base class also lets the invalidation tracker see the
      // cleared tables.
      super.endTransaction();
      // A full WAL checkpoint copies pending pages into the main file before VACUUM, and the
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Pairs each DAO interface with the converter classes its implementation reports, so the base
  // class can check they were supplied; all six entries are needed even if a list is empty.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VoilationDao.class, VoilationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoilationImageDao.class, VoilationImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionLogDao.class, TransactionLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteReasonsDao.class, NoteReasonsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViolationReasonsDao.class, ViolationReasonsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViolationActionDao.class, ViolationActionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because getAutoMigrations below declares no automatic migrations that
  // would need specs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The spec map is ignored since no automatic migrations exist; any version upgrade must come
  // from migrations set in the builder configuration or from destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size list, so callers cannot add to it.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked locking: the fast path skips the lock once the field is set, and the second
  // null check inside the lock stops two threads from each building an instance.
  @Override
  public VoilationDao voilationDao() {
    if (_voilationDao != null) {
      return _voilationDao;
    } else {
      synchronized(this) {
        if(_voilationDao == null) {
          _voilationDao = new VoilationDao_Impl(this);
        }
        return _voilationDao;
      }
    }
  }

  @Override
  public VoilationImageDao voilationImageDao() {
    if (_voilationImageDao != null) {
      return _voilationImageDao;
    } else {
      synchronized(this) {
        if(_voilationImageDao == null) {
          _voilationImageDao = new VoilationImageDao_Impl(this);
        }
        return _voilationImageDao;
      }
    }
  }

  // Same lazy pattern as the other accessors, although the method name differs from the field and
  // type names.
  @Override
  public TransactionLogDao transactionDao() {
    if (_transactionLogDao != null) {
      return _transactionLogDao;
    } else {
      synchronized(this) {
        if(_transactionLogDao == null) {
          _transactionLogDao = new TransactionLogDao_Impl(this);
        }
        return _transactionLogDao;
      }
    }
  }

  @Override
  public NoteReasonsDao noteReasonsDao() {
    if (_noteReasonsDao != null) {
      return _noteReasonsDao;
    } else {
      synchronized(this) {
        if(_noteReasonsDao == null) {
          _noteReasonsDao = new NoteReasonsDao_Impl(this);
        }
        return _noteReasonsDao;
      }
    }
  }

  @Override
  public ViolationReasonsDao violationReasonsDao() {
    if (_violationReasonsDao != null) {
      return _violationReasonsDao;
    } else {
      synchronized(this) {
        if(_violationReasonsDao == null) {
          _violationReasonsDao = new ViolationReasonsDao_Impl(this);
        }
        return _violationReasonsDao;
      }
    }
  }

  @Override
  public ViolationActionDao violationActionDao() {
    if (_violationActionDao != null) {
      return _violationActionDao;
    } else {
      synchronized(this) {
        if(_violationActionDao == null) {
          _violationActionDao = new ViolationActionDao_Impl(this);
        }
        return _violationActionDao;
      }
    }
  }
}
