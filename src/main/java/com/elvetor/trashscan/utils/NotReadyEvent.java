package com.elvetor.trashscan.utils;

/**
 * The two answers of the "not ready" alert (CommonUtils.showNotReadyDialog).
 */
public interface NotReadyEvent {
    void callClockOut();

    void callWorkingApi();
}
