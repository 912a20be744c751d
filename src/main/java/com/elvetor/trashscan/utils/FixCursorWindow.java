package com.elvetor.trashscan.utils;

import android.database.CursorWindow;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Enlarges the SQLite cursor window (2 MB by default) so rows with large values, such as encoded
 * images in the offline queue, can be read back.
 */
public class FixCursorWindow {

    private static final int CURSOR_WINDOW_SIZE = 100 * 1024 * 1024;

    public static void fix() {
        try {
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, CURSOR_WINDOW_SIZE);
        } catch (Exception e) {
            Log.e("FixCursorWindow", "cursor window size not changed: " + e);
        }
    }
}
