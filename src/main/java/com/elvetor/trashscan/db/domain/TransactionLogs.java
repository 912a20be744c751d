/*
 * Room entity for the transaction_log table, one row per queued call, with a getter and setter
 * pair for each column.
 */
package com.elvetor.trashscan.db.domain;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One queued call for TransactionWorker. status holds a SyncDataEnum ordinal, module a
 * TransactionModuleEnum ordinal; request is the call's body as JSON.
 */
@Entity(tableName = "transaction_log")
public class TransactionLogs {

    @PrimaryKey()
    @NonNull
    public String id;
    @ColumnInfo(name = "users_id")
    public String usersId;
    /**
     * status and module are stored as plain ints, so their enum meaning holds only if writer and
     * reader use the same ordinal order.
     */
    @ColumnInfo(name = "status")
    public int status;
    @ColumnInfo(name = "module")
    public int module;
    @ColumnInfo(name = "request")
    public String request;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}
