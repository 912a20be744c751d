/*
 * Gson request body for a manual clock-out, made up of the previous day's clock-out time, a
 * reason, a user id and two flags. `@SerializedName` fixes the JSON keys, so renaming the fields
 * or accessors leaves the wire format unchanged.
 */
package com.elvetor.trashscan.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManualCheckoutRequest {

    @Expose
    @SerializedName("previousDayClockOutTime")
    private String previousDayClockOutTime;

    public String getPreviousDayClockOutTime() {
        return previousDayClockOutTime;
    }

    public void setPreviousDayClockOutTime(String previousDayClockOutTime) {
        this.previousDayClockOutTime = previousDayClockOutTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Bean-style accessors for the boolean fields; Gson reads the fields themselves, so these
     * names don't affect the JSON.
     */
    public boolean isClockIn() {
        return isClockIn;
    }

    public void setClockIn(boolean clockIn) {
        isClockIn = clockIn;
    }

    public boolean isManualCheckOut() {
        return isManualCheckOut;
    }

    public void setManualCheckOut(boolean manualCheckOut) {
        isManualCheckOut = manualCheckOut;
    }

    /**
     * Gson works on fields regardless of where they are declared. Unset primitives go out as 0 or
     * false, while unset strings are left out under Gson's default null handling.
     */
    @Expose
    @SerializedName("reason")
    private String reason;

    @Expose
    @SerializedName("userId")
    private int userId;
    @Expose
    @SerializedName("isClockIn")
    private boolean isClockIn;
    @Expose
    @SerializedName("isManualCheckOut")
    private boolean isManualCheckOut;


}
