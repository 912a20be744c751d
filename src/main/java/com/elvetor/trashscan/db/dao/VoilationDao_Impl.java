/*
 * Implements VoilationDao over a RoomDatabase. The constructor prepares three reusable pieces: an
 * insert-or-replace adapter, an update-by-id adapter and a shared delete statement. Each
 * VoilationDao method wraps its database work in a transaction, and marks it successful only after
 * that work completes, so an exception rolls it back. getVoilationData reads the voilation rows
 * and collects their distinct ids. It then loads the matching voilation_image rows through a
 * private batching helper and pairs each row with its images in a VoilationDatabaseRequest.
 * getVoilationDataById maps at most one row to a VoilationInfo and loads no images.
 */
package com.elvetor.trashscan.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvetor.trashscan.db.domain.VoilationImageInfo;
import com.elvetor.trashscan.db.domain.VoilationInfo;
import com.elvetor.trashscan.ui.violation.model.VoilationDatabaseRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VoilationDao_Impl implements VoilationDao {
  // Database shared by every adapter and query below; all transactions are opened on it.
  private final RoomDatabase __db;

  // Writes one VoilationInfo as a full row; used only by insert.
  private final EntityInsertionAdapter<VoilationInfo> __insertionAdapterOfVoilationInfo;

  // Rewrites every column of the row matched by the entity's id; used only by update.
  private final EntityDeletionOrUpdateAdapter<VoilationInfo> __updateAdapterOfVoilationInfo;

  // One compiled DELETE reused across calls; it must be acquired and released around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteVoilation;

  public VoilationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoilationInfo = new EntityInsertionAdapter<VoilationInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 follow this column order, and bind fills them in the same order, so
        // adding or reordering a column means changing both. A row that conflicts on a key or
        // unique constraint is replaced instead of failing.
        return "INSERT OR REPLACE INTO `voilation` (`id`,`users_id`,`reason_id`,`action_id`,`special_note`,`barcode_id`,`status`,`isGenratedId`,`serverId`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoilationInfo value) {
        // Each nullable String field is stored as SQL NULL when null, so it reads back as null
        // rather than an empty string.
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
        if (value.reasonId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.reasonId);
        }
        if (value.actionId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.actionId);
        }
        if (value.specialNote == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.specialNote);
        }
        if (value.barcodeId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.barcodeId);
        }
        stmt.bindLong(7, value.status);
        final int _tmp;
        // The boolean is stored as 1 or 0; the query methods read any nonzero value back as true.
        _tmp = value.isGenratedId ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.serverId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.serverId);
        }
        stmt.bindLong(10, value.type);
      }
    };
    this.__updateAdapterOfVoilationInfo = new EntityDeletionOrUpdateAdapter<VoilationInfo>(__db) {
      @Override
      public String createQuery() {
        // A constraint violation aborts the statement. The WHERE placeholder is the eleventh
        // parameter and receives the same id as the first, so the row is located by the entity's
        // current id. An entity whose id has no row changes nothing.
        return "UPDATE OR ABORT `voilation` SET `id` = ?,`users_id` = ?,`reason_id` = ?,`action_id` = ?,`special_note` = ?,`barcode_id` = ?,`status` = ?,`isGenratedId` = ?,`serverId` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoilationInfo value) {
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
        if (value.reasonId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.reasonId);
        }
        if (value.actionId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.actionId);
        }
        if (value.specialNote == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.specialNote);
        }
        if (value.barcodeId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.barcodeId);
        }
        stmt.bindLong(7, value.status);
        final int _tmp;
        _tmp = value.isGenratedId ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.serverId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.serverId);
        }
        stmt.bindLong(10, value.type);
        // Binds the WHERE id, duplicating parameter 1.
        if (value.id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteVoilation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The id is bound at call time; binding null makes the comparison never true under SQL
        // rules, so nothing is deleted.
        final String _query = "DELETE FROM voilation WHERE voilation.id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VoilationInfo voilationInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls back.
      __insertionAdapterOfVoilationInfo.insert(voilationInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VoilationInfo voilationInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed; it is discarded here, so an unmatched id passes
      // silently.
      __updateAdapterOfVoilationInfo.handle(voilationInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVoilation(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and is released in the finally,
    // so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVoilation.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVoilation.release(_stmt);
    }
  }

  @Override
  public List<VoilationDatabaseRequest> getVoilationData() {
    final String _sql = "SELECT * FROM voilation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The parent rows and the image rows are read inside one transaction, so both queries see the
    // same database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUsersId = CursorUtil.getColumnIndexOrThrow(_cursor, "users_id");
        final int _cursorIndexOfReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_id");
        final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
        final int _cursorIndexOfSpecialNote = CursorUtil.getColumnIndexOrThrow(_cursor, "special_note");
        final int _cursorIndexOfBarcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_id");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfIsGenratedId = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenratedId");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        // Maps each voilation id to the list that will collect its images; the helper fills these
        // lists in place.
        final ArrayMap<String, ArrayList<VoilationImageInfo>> _collectionVoilationImageInfo = new ArrayMap<String, ArrayList<VoilationImageInfo>>();
        while (_cursor.moveToNext()) {
          // Rows with a null id get no map entry, so no images are looked up for them.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<VoilationImageInfo> _tmpVoilationImageInfoCollection = _collectionVoilationImageInfo.get(_tmpKey);
            // Duplicate ids reuse the first list, so rows sharing an id end up holding the same
            // list object.
            if (_tmpVoilationImageInfoCollection == null) {
              _tmpVoilationImageInfoCollection = new ArrayList<VoilationImageInfo>();
              _collectionVoilationImageInfo.put(_tmpKey, _tmpVoilationImageInfoCollection);
            }
          }
        }
        // Rewinds to before the first row so the second loop walks the whole result again.
        _cursor.moveToPosition(-1);
        // Fills the map's lists before any result item is built, because the items take their
        // lists from this map.
        __fetchRelationshipvoilationImageAscomElvetorTrashscanDbDomainVoilationImageInfo(_collectionVoilationImageInfo);
        final List<VoilationDatabaseRequest> _result = new ArrayList<VoilationDatabaseRequest>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final VoilationDatabaseRequest _item;
          final VoilationInfo _tmpVoilationInfo;
          // The VoilationInfo is null only when all ten columns are null. A row with a non-null id
          // therefore always yields an object.
          final boolean _tmpVoilationInfo_isNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUsersId) && _cursor.isNull(_cursorIndexOfReasonId) && _cursor.isNull(_cursorIndexOfActionId) && _cursor.isNull(_cursorIndexOfSpecialNote) && _cursor.isNull(_cursorIndexOfBarcodeId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfIsGenratedId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfType);
          if (_tmpVoilationInfo_isNull) {
            _tmpVoilationInfo = null;
          } else {
            _tmpVoilationInfo = new VoilationInfo();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpVoilationInfo.id = null;
            } else {
              _tmpVoilationInfo.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfUsersId)) {
              _tmpVoilationInfo.usersId = null;
            } else {
              _tmpVoilationInfo.usersId = _cursor.getString(_cursorIndexOfUsersId);
            }
            if (_cursor.isNull(_cursorIndexOfReasonId)) {
              _tmpVoilationInfo.reasonId = null;
            } else {
              _tmpVoilationInfo.reasonId = _cursor.getString(_cursorIndexOfReasonId);
            }
            if (_cursor.isNull(_cursorIndexOfActionId)) {
              _tmpVoilationInfo.actionId = null;
            } else {
              _tmpVoilationInfo.actionId = _cursor.getString(_cursorIndexOfActionId);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialNote)) {
              _tmpVoilationInfo.specialNote = null;
            } else {
              _tmpVoilationInfo.specialNote = _cursor.getString(_cursorIndexOfSpecialNote);
            }
            if (_cursor.isNull(_cursorIndexOfBarcodeId)) {
              _tmpVoilationInfo.barcodeId = null;
            } else {
              _tmpVoilationInfo.barcodeId = _cursor.getString(_cursorIndexOfBarcodeId);
            }
            // status and type are plain ints copied straight from their columns.
            _tmpVoilationInfo.status = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGenratedId);
            _tmpVoilationInfo.isGenratedId = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpVoilationInfo.serverId = null;
            } else {
              _tmpVoilationInfo.serverId = _cursor.getString(_cursorIndexOfServerId);
            }
            _tmpVoilationInfo.type = _cursor.getInt(_cursorIndexOfType);
          }
          final ArrayList<VoilationImageInfo> _tmpVoilationImageInfoCollection_1;
          // Looks up the list filled earlier for this row's id.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            _tmpVoilationImageInfoCollection_1 = _collectionVoilationImageInfo.get(_tmpKey_1);
          } else {
            _tmpVoilationImageInfoCollection_1 = null;
          }
          ArrayList<VoilationImageInfo> _tmpVoilationImageInfoCollection_2 = _tmpVoilationImageInfoCollection_1;
          // A null id, or an id that was not found, gets a fresh empty list, so voilationImageInfo
          // is never null.
          if (_tmpVoilationImageInfoCollection_2 == null) {
            _tmpVoilationImageInfoCollection_2 = new ArrayList<VoilationImageInfo>();
          }
          _item = new VoilationDatabaseRequest();
          _item.voilationInfo = _tmpVoilationInfo;
          _item.voilationImageInfo = _tmpVoilationImageInfoCollection_2;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Releases the pooled query object only after the cursor is closed.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VoilationInfo getVoilationDataById(final String id) {
    final String _sql = "SELECT * FROM voilation  WHERE voilation.id = ?";
    // One argument slot for the id placeholder; a null id matches no row, so the method returns
    // null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUsersId = CursorUtil.getColumnIndexOrThrow(_cursor, "users_id");
        final int _cursorIndexOfReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_id");
        final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
        final int _cursorIndexOfSpecialNote = CursorUtil.getColumnIndexOrThrow(_cursor, "special_note");
        final int _cursorIndexOfBarcodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_id");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfIsGenratedId = CursorUtil.getColumnIndexOrThrow(_cursor, "isGenratedId");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final VoilationInfo _result;
        // Only the first matching row is mapped; any further rows are ignored.
        if (_cursor.moveToFirst()) {
          _result = new VoilationInfo();
          if (_cursor.isNull(_cursorIndexOfId)) {
            _result.id = null;
          } else {
            _result.id = _cursor.getString(_cursorIndexOfId);
          }
          if (_cursor.isNull(_cursorIndexOfUsersId)) {
            _result.usersId = null;
          } else {
            _result.usersId = _cursor.getString(_cursorIndexOfUsersId);
          }
          if (_cursor.isNull(_cursorIndexOfReasonId)) {
            _result.reasonId = null;
          } else {
            _result.reasonId = _cursor.getString(_cursorIndexOfReasonId);
          }
          if (_cursor.isNull(_cursorIndexOfActionId)) {
            _result.actionId = null;
          } else {
            _result.actionId = _cursor.getString(_cursorIndexOfActionId);
          }
          if (_cursor.isNull(_cursorIndexOfSpecialNote)) {
            _result.specialNote = null;
          } else {
            _result.specialNote = _cursor.getString(_cursorIndexOfSpecialNote);
          }
          if (_cursor.isNull(_cursorIndexOfBarcodeId)) {
            _result.barcodeId = null;
          } else {
            _result.barcodeId = _cursor.getString(_cursorIndexOfBarcodeId);
          }
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsGenratedId);
          _result.isGenratedId = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _result.serverId = null;
          } else {
            _result.serverId = _cursor.getString(_cursorIndexOfServerId);
          }
          _result.type = _cursor.getInt(_cursorIndexOfType);
        } else {
          // No row matched, so the caller receives null instead of an empty object.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // The entity uses only types that bind directly, so the method lists no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Adds to each list in _map the voilation_image rows whose voilation_id equals that list's key.
  // Its only caller is getVoilationData, which already holds a transaction open, so this helper
  // opens none.
  private void __fetchRelationshipvoilationImageAscomElvetorTrashscanDbDomainVoilationImageInfo(
      final ArrayMap<String, ArrayList<VoilationImageInfo>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set would build "IN ()", so the helper returns before any query is made.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys would exceed the bind-parameter limit. For example, 2100 keys are split into
    // batches of 999, 999 and 102, and each batch runs as its own recursive call.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively fetch batches of <= 999
      ArrayMap<String, ArrayList<VoilationImageInfo>> _tmpInnerMap = new ArrayMap<String, ArrayList<VoilationImageInfo>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch map holds the same list objects as _map, so rows found for a batch land in the
        // caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipvoilationImageAscomElvetorTrashscanDbDomainVoilationImageInfo(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<VoilationImageInfo>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial batch; with exactly 999 × n keys, nothing is left over and this
      // is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipvoilationImageAscomElvetorTrashscanDbDomainVoilationImageInfo(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`voilation_id`,`path` FROM `voilation_image` WHERE `voilation_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key; for example, 3 keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Arguments are only the keys; the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // column that links each image row to its parent key
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "voilation_id");
      // If the column is absent, the lists stay empty rather than the helper throwing.
      if (_itemKeyIndex == -1) {
        return;
      }
      // cursor's column indices
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfVoilationId = 1;
      final int _cursorIndexOfPath = 2;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<VoilationImageInfo> _tmpRelation = _map.get(_tmpKey);
          // Rows whose key is not in this map are skipped, which also covers keys held by other
          // batches.
          if (_tmpRelation != null) {
            final VoilationImageInfo _item_1;
            _item_1 = new VoilationImageInfo();
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfVoilationId)) {
              _item_1.voilationId = null;
            } else {
              _item_1.voilationId = _cursor.getString(_cursorIndexOfVoilationId);
            }
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _item_1.setImagePath(null);
            } else {
              _item_1.setImagePath(_cursor.getString(_cursorIndexOfPath));
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
