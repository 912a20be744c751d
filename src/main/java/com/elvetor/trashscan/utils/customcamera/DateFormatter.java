package com.elvetor.trashscan.utils.customcamera;

/**
 * Capture times for file names and the stamp on pictures.
 */
public class DateFormatter {

    /**
     * The device clock in milliseconds. Callers format it in the default time zone, so no offset
     * is added here.
     */
    public static long currentTimeMillisLocal() {
        return System.currentTimeMillis();
    }
}
