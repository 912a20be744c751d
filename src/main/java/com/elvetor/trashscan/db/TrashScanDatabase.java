/*
 * Room database holding violation records, violation images, transaction logs, and the violation
 * reason, note reason and violation action tables, with one DAO accessor for each. getInstance
 * builds one process-wide instance stored as trashscan_db on the first call and returns that same
 * instance afterwards. The schema version is 4 and fallbackToDestructiveMigration is set with no
 * migrations added. Opening a file from another schema version therefore drops and recreates its
 * tables, and the rows stored in them are lost.
 */
package com.elvetor.trashscan.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.elvetor.trashscan.db.dao.NoteReasonsDao;
import com.elvetor.trashscan.db.dao.TransactionLogDao;
import com.elvetor.trashscan.db.dao.ViolationActionDao;
import com.elvetor.trashscan.db.dao.ViolationReasonsDao;
import com.elvetor.trashscan.db.dao.VoilationDao;
import com.elvetor.trashscan.db.dao.VoilationImageDao;
import com.elvetor.trashscan.db.domain.NoteReasons;
import com.elvetor.trashscan.db.domain.TransactionLogs;
import com.elvetor.trashscan.db.domain.ViolationActions;
import com.elvetor.trashscan.db.domain.ViolationReasons;
import com.elvetor.trashscan.db.domain.VoilationImageInfo;
import com.elvetor.trashscan.db.domain.VoilationInfo;

@Database(entities = {VoilationInfo.class, VoilationImageInfo.class, TransactionLogs.class, ViolationReasons.class, NoteReasons.class
        , ViolationActions.class}, version = 4, exportSchema = false)
public abstract class TrashScanDatabase extends RoomDatabase {

    // Table name strings, kept with their spellings as they stand. SQL matches table names
    // literally, so a changed value no longer names the same table.
    public static final String TABLE_VIOLATION_Reasons = "violation_reasons";
    public static final String TABLE_NOTE_REASONS = "note_reasons";
    public static final String TABLE_VIOLATION_ACTIONS = "violation_actions";
    public static final String TABLE_VOILATION = "voilation";
    public static final String TABLE_VOILATION_IMAGE = "voilation_image";
    public static final String TABLE_TRANSACTION = "transaction_log";


    // Static, so the single instance and the context it was built with stay for the life of the
    // process.
    private static TrashScanDatabase pronovosDatabase;


    // The first call builds the shared instance. Later calls return it and ignore their context
    // argument. Synchronized, so threads that call it first at the same time share one instance.
    public static synchronized TrashScanDatabase getInstance(Context context) {
        if (pronovosDatabase == null) {
            pronovosDatabase = buildDatabaseInstance(context);

        }
        return pronovosDatabase;
    }

    private static TrashScanDatabase buildDatabaseInstance(Context context) {
        // build() does not open the file. Room opens it on first use, so any destructive
        // recreation happens at that point.
        return Room.databaseBuilder(context, TrashScanDatabase.class, "trashscan_db").fallbackToDestructiveMigration().build();
    }

    public void clearAllTables() {

    }

    // Room supplies the implementation of each abstract DAO accessor in the subclass it creates
    // for this class.
    public abstract TransactionLogDao transactionDao();

    public abstract VoilationDao voilationDao();

    public abstract VoilationImageDao voilationImageDao();

    public abstract ViolationReasonsDao violationReasonsDao();

    public abstract NoteReasonsDao noteReasonsDao();

    public abstract ViolationActionDao violationActionDao();

}
