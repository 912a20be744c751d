package com.elvetor.trashscan.utils;

/**
 * Two callbacks, one for the scan event and one for the manual event.
 */
public interface VoilationConformationEvent {
    void callScanEvent();
    void callManualEvent();
}
