/*
 * Room-side implementation of the DAO. It keeps the database it is built with and adds no query
 * methods of its own.
 */
package com.elvetor.trashscan.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ViolationReasonsDao_Impl implements ViolationReasonsDao {
  private final RoomDatabase __db;

  public ViolationReasonsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // No entity field needs a type converter, so this list is always empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
