/*
 * Room data access for voilation_info rows: insert, update, delete and lookup by id, and a full
 * read mapped into VoilationDatabaseRequest objects.
 */
package com.elvetor.trashscan.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.elvetor.trashscan.db.domain.VoilationInfo;
import com.elvetor.trashscan.ui.violation.model.VoilationDatabaseRequest;

import java.util.List;

@Dao
public interface VoilationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(VoilationInfo voilationInfo);

    @Update(onConflict = OnConflictStrategy.ABORT)
    public void update(VoilationInfo voilationInfo);

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM voilation_info WHERE id = :voilationId ")
    public VoilationInfo getVoilationDataById(String voilationId);

    /**
     * Rows are mapped into VoilationDatabaseRequest rather than VoilationInfo; Room fills the
     * fields whose names match the columns.
     */
    @Query("SELECT * FROM voilation_info ")
    public List<VoilationDatabaseRequest> getVoilationData();

    @Query("DELETE FROM voilation_info WHERE id = :voilationId ")
    public void deleteVoilation(String voilationId);

}
