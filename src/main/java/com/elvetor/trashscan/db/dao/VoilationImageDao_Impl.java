/*
 * Persists and reads VoilationImageInfo rows in the voilation_image table through Room. The
 * constructor builds four statement holders tied to one database: an insert-or-replace adapter, a
 * delete-by-id adapter, an update adapter and a shared delete-by-voilation_id statement. Each
 * write method opens a transaction, runs its holder, marks success and ends the transaction in
 * finally, so a thrown error rolls the change back. The two read methods run a pooled query, copy
 * each cursor row into a new VoilationImageInfo, and close the cursor and release the query before
 * returning.
 */
package com.elvetor.trashscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvetor.trashscan.db.domain.VoilationImageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class VoilationImageDao_Impl implements VoilationImageDao {
  private final RoomDatabase db;

  /**
   * Shared by every insert call; binds id, voilation_id and path to the three placeholders in that
   * order.
   */
  private final EntityInsertionAdapter<VoilationImageInfo> __insertionAdapterOfVoilationImageInfo;

  private final EntityDeletionOrUpdateAdapter<VoilationImageInfo> __deletionAdapterOfVoilationImageInfo;

  private final EntityDeletionOrUpdateAdapter<VoilationImageInfo> __updateAdapterOfVoilationImageInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteViolationImage;

  public VoilationImageDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfVoilationImageInfo = new EntityInsertionAdapter<VoilationImageInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new rowid: an unsaved object with
        // id 0 gets a fresh key, while id 5 replaces any existing row 5 outright.
        return "INSERT OR REPLACE INTO `voilation_image` (`id`,`voilation_id`,`path`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoilationImageInfo value) {
        stmt.bindLong(1, value.id);
        // Null strings are bound as SQL NULL explicitly rather than passed to bindString.
        if (value.voilationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.voilationId);
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImagePath());
        }
      }
    };
    this.__deletionAdapterOfVoilationImageInfo = new EntityDeletionOrUpdateAdapter<VoilationImageInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `voilation_image` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoilationImageInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVoilationImageInfo = new EntityDeletionOrUpdateAdapter<VoilationImageInfo>(__db) {
      @Override
      public String createQuery() {
        // The fourth placeholder gets the same id as the first, so the row is found and rewritten
        // by its own key and the id cannot be changed this way; a constraint conflict aborts the
        // statement.
        return "UPDATE OR ABORT `voilation_image` SET `id` = ?,`voilation_id` = ?,`path` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoilationImageInfo value) {
        stmt.bindLong(1, value.id);
        if (value.voilationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.voilationId);
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImagePath());
        }
        stmt.bindLong(4, value.id);
      }
    };
    this.__preparedStmtOfDeleteViolationImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every image row linked to one voilation_id in a single statement.
        final String _query = "DELETE FROM voilation_image WHERE voilation_image.voilation_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final VoilationImageInfo voilationInfo) {
    // Throws if called from inside a suspending transaction, before any work begins.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the rowid of the inserted row, which for an id of 0 is the newly assigned key.
      long _result = __insertionAdapterOfVoilationImageInfo.insertAndReturnId(voilationInfo);
      // Without this mark, endTransaction in the finally block rolls the insert back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final VoilationImageInfo voilationInfo) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Matches on id only; an id found in no row deletes nothing and raises no error.
      __deletionAdapterOfVoilationImageInfo.handle(voilationInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final VoilationImageInfo voilationInfo) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If the abort fires, the exception skips setTransactionSuccessful and the change is rolled
      // back.
      __updateAdapterOfVoilationImageInfo.handle(voilationInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteViolationImage(final String id) {
    db.assertNotSuspendingTransaction();
    // Borrows the shared prepared statement, which must be released in finally so later calls can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteViolationImage.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and since voilation_id = NULL is never true in SQL, no rows are
    // deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released only after the transaction ends, whether the delete succeeded or threw.
      __preparedStmtOfDeleteViolationImage.release(_stmt);
    }
  }

  /**
   * Returns every image row whose voilation_id equals the given number, as a new list that is
   * empty, not null, when nothing matches.
   */
  @Override
  public List<VoilationImageInfo> getVoilationImages(final long voilation_id) {
    final String _sql = "SELECT * FROM voilation_image WHERE voilation_id = ?";
    // Takes a pooled query object with one argument slot; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, voilation_id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and each lookup throws if the result lacks
      // that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVoilationId = CursorUtil.getColumnIndexOrThrow(_cursor, "voilation_id");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final List<VoilationImageInfo> _result = new ArrayList<VoilationImageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoilationImageInfo _item;
        _item = new VoilationImageInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpVoilationId;
        // SQL NULL stays Java null instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfVoilationId)) {
          _tmpVoilationId = null;
        } else {
          _tmpVoilationId = _cursor.getString(_cursorIndexOfVoilationId);
        }
        _item.voilationId = _tmpVoilationId;
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        // The path field is private, so it is set through its setter while id and voilationId are
        // assigned directly.
        _item.setImagePath(_tmpImagePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query frees both even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Copies rows the same way as the filtered lookup but over the whole table with no arguments, so
   * the query is acquired with zero slots.
   */
  @Override
  public List<VoilationImageInfo> getVoilationImages() {
    final String _sql = "SELECT * FROM voilation_image";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVoilationId = CursorUtil.getColumnIndexOrThrow(_cursor, "voilation_id");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final List<VoilationImageInfo> _result = new ArrayList<VoilationImageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoilationImageInfo _item;
        _item = new VoilationImageInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpVoilationId;
        if (_cursor.isNull(_cursorIndexOfVoilationId)) {
          _tmpVoilationId = null;
        } else {
          _tmpVoilationId = _cursor.getString(_cursorIndexOfVoilationId);
        }
        _item.voilationId = _tmpVoilationId;
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        _item.setImagePath(_tmpImagePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No custom type converters are needed because every column maps to long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
