/*
 * Sync states of a record; the worker stores and compares them as ordinals.
 */
package com.elvetor.trashscan.utils;

public enum SyncDataEnum {
    NOTSYNC,
    PROCESSING,
    SYNC,
    SYNC_FAILED
}
