package com.elvetor.trashscan.utils;

/**
 * Answer of the manual clock-out dialog (CustomManualClcokDialog).
 */
public interface ManualDialogEvent {
    void submitManualTime(boolean isClockIn, String reason, String previousDayClockOutTime, boolean isManualCheckOut);
}
