/*
 * Declares a callback that refreshes one scanned item by list position.
 */
package com.elvetor.trashscan.utils;

public interface ScanItemUpdate {
    void updateScanView(int position, boolean scanType);
}
