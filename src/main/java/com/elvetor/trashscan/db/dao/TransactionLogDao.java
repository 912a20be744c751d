/*
 * Room data access for transaction_log rows: insert, update and delete by id, per-user reads
 * filtered by status 0 or 3, a bulk status change and a full read.
 */
package com.elvetor.trashscan.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.elvetor.trashscan.db.domain.TransactionLogs;

import java.util.List;

@Dao
public interface TransactionLogDao {
    /**
     * An existing row with the same id is replaced entirely.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(TransactionLogs transactionLogs);

    /**
     * Matches the row by id; a constraint violation aborts the statement and throws.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    public void update(TransactionLogs transactionLogs);

    @Query("DELETE FROM transaction_log WHERE transaction_log.id = :id ")
    public void delete(String id);

    /**
     * A null userId matches no row, since SQL equality with NULL is never true.
     */
    @Query("SELECT * FROM transaction_log WHERE users_id = :userId AND status = 0 ")
    public List<TransactionLogs> getNotSyncViolations(String userId);

    @Query("SELECT * FROM transaction_log WHERE users_id = :userId AND status = 3 ")
    public List<TransactionLogs> getFailedViolations(String userId);

    /**
     * Gives every row of one status another status.
     */
    @Query("UPDATE transaction_log SET status = :newStatus WHERE status = :oldStatus")
    public void updateStatus(int oldStatus, int newStatus);

    @Query("SELECT * FROM transaction_log ")
    public List<TransactionLogs> getAll();

}
