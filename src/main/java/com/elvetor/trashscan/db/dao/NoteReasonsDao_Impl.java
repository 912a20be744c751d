/*
 * Implements NoteReasonsDao on a RoomDatabase. An insertion adapter built once in the constructor
 * binds a NoteReasons object's three fields to a prepared INSERT OR REPLACE. The read method runs
 * a pooled query and copies each cursor row into a new NoteReasons.
 */
package com.elvetor.trashscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvetor.trashscan.db.domain.NoteReasons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteReasonsDao_Impl implements NoteReasonsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteReasons> __insertionAdapterOfNoteReasons;

  public NoteReasonsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteReasons = new EntityInsertionAdapter<NoteReasons>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an object whose id is still 0 is stored
        // without an explicit id; e.g. id 0 binds NULL, id 7 binds 7.
        return "INSERT OR REPLACE INTO `note_reasons` (`id`,`reason_id`,`reason_value`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteReasons value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.reasonId);
        // A null reasonValue binds SQL NULL explicitly rather than passing null to bindString.
        if (value.reasonValue == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.reasonValue);
        }
      }
    };
  }

  @Override
  public void insert(final NoteReasons noteReasons) {
    __db.assertNotSuspendingTransaction();
    // Removing the conflicting row and writing the new one commit together; if insert throws,
    // endTransaction runs without the success mark and both are rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoteReasons.insert(noteReasons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NoteReasons> getAllNotesReasons() {
    final String _sql = "SELECT * FROM note_reasons ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_id");
      final int _cursorIndexOfReasonValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reason_value");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<NoteReasons> _result = new ArrayList<NoteReasons>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteReasons _item;
        _item = new NoteReasons();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.reasonId = _cursor.getInt(_cursorIndexOfReasonId);
        if (_cursor.isNull(_cursorIndexOfReasonValue)) {
          _item.reasonValue = null;
        } else {
          _item.reasonValue = _cursor.getString(_cursorIndexOfReasonValue);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before returning the statement to Room's shared pool, on success or on
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column maps to a long, int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
