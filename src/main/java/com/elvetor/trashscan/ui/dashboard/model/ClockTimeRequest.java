/*
 * Body for a clock event, filled through setters and written by Gson under the annotated keys. The
 * reason and previous-day clock-out time stay null unless set, and Gson's default settings leave
 * null strings out of the JSON.
 */
package com.elvetor.trashscan.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of clockInClockOut (same keys as ManualCheckoutRequest, without isManualCheckOut).
 */
public class ClockTimeRequest {

    @SerializedName("previousDayClockOutTime")
    @Expose
    private String previousDayClockOutTime;

    @SerializedName("reason")
    @Expose
    private String reason;

    @SerializedName("userId")
    @Expose
    private int userId;

    /**
     * The Java boolean is written as JSON true or false under "isClockIn".
     */
    @SerializedName("isClockIn")
    @Expose
    private boolean isClockIn;

    public void setPreviousDayClockOutTime(String previousDayClockOutTime) {
        this.previousDayClockOutTime = previousDayClockOutTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Named setClockIn though the field and key are isClockIn.
     */
    public void setClockIn(boolean isClockIn) {
        this.isClockIn = isClockIn;
    }
}
