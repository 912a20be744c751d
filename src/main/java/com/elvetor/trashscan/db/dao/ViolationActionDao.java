/*
 * Room data access interface with no declared queries or operations.
 */
package com.elvetor.trashscan.db.dao;

import androidx.room.Dao;

@Dao
public interface ViolationActionDao {

}
