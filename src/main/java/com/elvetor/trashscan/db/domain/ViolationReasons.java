package com.elvetor.trashscan.db.domain;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A violation reason as the server lists it: its server id and its text.
 */
@Entity(tableName = "violation_reasons")
public class ViolationReasons {

    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "violation_reason_id")
    public int violationReasonId;
    @ColumnInfo(name = "violation_reason_value")
    public String violationReasonValue;
}
