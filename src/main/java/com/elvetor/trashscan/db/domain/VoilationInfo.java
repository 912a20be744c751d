/*
 * Maps one row of the voilation_request table, keyed by a string id, with several string
 * references, two integer codes, a boolean flag and a second string identifier. Fields are public
 * and also exposed through getters and setters that read and write those same fields, so either
 * route changes the same state.
 */
package com.elvetor.trashscan.db.domain;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "voilation_request")
public class VoilationInfo {

    @PrimaryKey()
    @NonNull
    public String id;
    @ColumnInfo(name = "users_id")
    public String usersId;
    /**
     * The field name reasonId differs from its column name violation_reason_id; SQL queries must
     * use the column name.
     */
    @ColumnInfo(name = "violation_reason_id")
    public String reasonId;
    @ColumnInfo(name = "action_id")
    public String actionId;
    @ColumnInfo(name = "special_note")
    public String specialNote;
    @ColumnInfo(name = "barcode_id")
    public String barcodeId;
    /**
     * Stored as a plain integer; no allowed range is enforced here, and type below works the same
     * way.
     */
    @ColumnInfo(name = "status")
    public int status;
    @ColumnInfo(name = "type")
    public int type;
    /**
     * The column name matches the field name, while the setter is named setGenratedId without the
     * field's is prefix.
     */
    @ColumnInfo(name = "isGenratedId")
    public boolean isGenratedId;
    /**
     * Kept apart from id, so a row can carry its primary key and this identifier independently.
     */
    @ColumnInfo(name = "server_id")
    public String serverId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public boolean isGenratedId() {
        return isGenratedId;
    }

    public void setGenratedId(boolean genratedId) {
        isGenratedId = genratedId;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getSpecialNote() {
        return specialNote;
    }

    public void setSpecialNote(String specialNote) {
        this.specialNote = specialNote;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Wraps every string value in quotes except serverId, which is printed bare, so a null
        // serverId shows as null and a null string field shows as 'null'.
        return "VoilationInfo{" +
                "id='" + id + '\'' +
                ", usersId='" + usersId + '\'' +
                ", reasonId='" + reasonId + '\'' +
                ", actionId='" + actionId + '\'' +
                ", specialNote='" + specialNote + '\'' +
                ", barcodeId='" + barcodeId + '\'' +
                ", status=" + status +
                ", isGenratedId=" + isGenratedId +
                ", serverId=" + serverId +
                '}';
    }
}
