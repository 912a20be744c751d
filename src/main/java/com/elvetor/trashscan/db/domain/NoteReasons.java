package com.elvetor.trashscan.db.domain;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A note reason as the server lists it: its server id and its text.
 */
@Entity(tableName = "note_reasons")
public class NoteReasons {

    /**
     * 0 means unsaved: insert then assigns a new id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "reason_id")
    public int reasonId;
    @ColumnInfo(name = "reason_value")
    public String reasonValue;
}
