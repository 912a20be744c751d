/*
 * Implements TransactionLogDao on a RoomDatabase. The constructor builds four reusable pieces:
 * insert and update adapters that bind a TransactionLogs object's fields to prepared statements,
 * and two shared statements for delete-by-id and the bulk status change. Each write runs inside
 * its own transaction and commits only once setTransactionSuccessful is reached. The three read
 * methods run a pooled query, copy each cursor row into a new TransactionLogs, and close the
 * cursor and release the statement in finally.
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

import com.elvetor.trashscan.db.domain.TransactionLogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionLogDao_Impl implements TransactionLogDao {
  private final RoomDatabase __db;

  // Built once and reused for every insert; binds five columns in table order.
  private final EntityInsertionAdapter<TransactionLogs> __insertionAdapterOfTransactionLogs;

  // Update adapter; its statement binds the key twice, once to SET id and once in the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<TransactionLogs> __updateAdapterOfTransactionLogs;

  // Compiled once and shared; each acquire must be paired with a release so the next call can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public TransactionLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactionLogs = new EntityInsertionAdapter<TransactionLogs>(__db) {
      @Override
      public String createQuery() {
        // All five columns are written; a row with the same id is deleted first and then replaced.
        return "INSERT OR REPLACE INTO `transaction_log` (`id`,`users_id`,`status`,`module`,`request`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionLogs value) {
        // Nullable String columns bind NULL explicitly instead of passing null to bindString;
        // status and module are ints widened to long.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.usersId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.usersId);
        }
        stmt.bindLong(3, value.status);
        stmt.bindLong(4, value.module);
        if (value.request == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.request);
        }
      }
    };
    this.__updateAdapterOfTransactionLogs = new EntityDeletionOrUpdateAdapter<TransactionLogs>(__db) {
      @Override
      public String createQuery() {
        // The sixth parameter is the existing key; with the same object's id in both places, the
        // key itself does not change.
        return "UPDATE OR ABORT `transaction_log` SET `id` = ?,`users_id` = ?,`status` = ?,`module` = ?,`request` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionLogs value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.usersId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.usersId);
        }
        stmt.bindLong(3, value.status);
        stmt.bindLong(4, value.module);
        if (value.request == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.request);
        }
        // Parameter 6 repeats the id for the WHERE clause; if no row has that id, the update
        // changes nothing and raises no error.
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.id);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transaction_log WHERE transaction_log.id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE transaction_log SET status = ? WHERE status = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TransactionLogs transactionLogs) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, endTransaction runs without the success mark and the replace is rolled
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionLogs.insert(transactionLogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TransactionLogs transactionLogs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which this method does not pass back.
      __updateAdapterOfTransactionLogs.handle(transactionLogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts; a null id binds NULL, and id = NULL deletes
    // no rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is handed back even when the delete
      // throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final int oldStatus, final int newStatus) {
    // Same acquire, bind, transaction and release order as delete.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    // Parameters follow their order in the SQL, SET before WHERE, so newStatus binds first; e.g.
    // updateStatus(3, 0) turns every status-3 row into status 0, for all users, since there is no
    // users_id filter.
    _stmt.bindLong(1, newStatus);
    _stmt.bindLong(2, oldStatus);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public List<TransactionLogs> getNotSyncViolations(final String userId) {
    final String _sql = "SELECT * FROM transaction_log WHERE users_id = ? AND status = 0 ";
    // Acquired from Room's pool with room for one argument, the userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // The null argument means the query runs without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsersId = CursorUtil.getColumnIndexOrThrow(_cursor, "users_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
      // Presized to the row count; no matching rows yields an empty list, not null.
      final List<TransactionLogs> _result = new ArrayList<TransactionLogs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransactionLogs _item;
        _item = new TransactionLogs();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUsersId)) {
          _item.usersId = null;
        } else {
          _item.usersId = _cursor.getString(_cursorIndexOfUsersId);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.module = _cursor.getInt(_cursorIndexOfModule);
        if (_cursor.isNull(_cursorIndexOfRequest)) {
          _item.request = null;
        } else {
          _item.request = _cursor.getString(_cursorIndexOfRequest);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the statement returns to the pool, whether the mapping succeeds
      // or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransactionLogs> getFailedViolations(final String userId) {
    // Same binding and mapping as getNotSyncViolations, filtered to status 3 instead of 0.
    final String _sql = "SELECT * FROM transaction_log WHERE users_id = ? AND status = 3 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsersId = CursorUtil.getColumnIndexOrThrow(_cursor, "users_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
      final List<TransactionLogs> _result = new ArrayList<TransactionLogs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransactionLogs _item;
        _item = new TransactionLogs();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUsersId)) {
          _item.usersId = null;
        } else {
          _item.usersId = _cursor.getString(_cursorIndexOfUsersId);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.module = _cursor.getInt(_cursorIndexOfModule);
        if (_cursor.isNull(_cursorIndexOfRequest)) {
          _item.request = null;
        } else {
          _item.request = _cursor.getString(_cursorIndexOfRequest);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransactionLogs> getAll() {
    // No filter: returns rows of every user and every status.
    final String _sql = "SELECT * FROM transaction_log ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsersId = CursorUtil.getColumnIndexOrThrow(_cursor, "users_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
      final List<TransactionLogs> _result = new ArrayList<TransactionLogs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransactionLogs _item;
        _item = new TransactionLogs();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUsersId)) {
          _item.usersId = null;
        } else {
          _item.usersId = _cursor.getString(_cursorIndexOfUsersId);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.module = _cursor.getInt(_cursorIndexOfModule);
        if (_cursor.isNull(_cursorIndexOfRequest)) {
          _item.request = null;
        } else {
          _item.request = _cursor.getString(_cursorIndexOfRequest);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps to a String or an int, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
