/*
 * Room data access for the note_reasons table: one insert and one unfiltered read of all rows.
 */
package com.elvetor.trashscan.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.elvetor.trashscan.db.domain.NoteReasons;

import java.util.List;

@Dao
public interface NoteReasonsDao {
    /**
     * A key conflict deletes the old row and stores the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(NoteReasons noteReasons);

    @Query("SELECT * FROM note_reasons ")
    public List<NoteReasons> getAllNotesReasons();
}
