package com.elvetor.trashscan.db.domain;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A required action of a violation as the server lists it: its server id and its text.
 */
@Entity(tableName = "violation_actions")
public class ViolationActions {

    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "violation_actions_id")
    public int violationActionsId;
    @ColumnInfo(name = "violation_actions_value")
    public String violationActionsValue;
}
