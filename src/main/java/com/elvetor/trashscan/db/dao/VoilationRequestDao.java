/*
 * Declares a single operation for violation requests that takes no arguments and returns nothing.
 */
package com.elvetor.trashscan.db.dao;

public interface VoilationRequestDao {
  void insertVoilation();
}
