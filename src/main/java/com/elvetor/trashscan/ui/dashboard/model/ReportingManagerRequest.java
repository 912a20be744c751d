/*
 * Body with a user id and an int still-working flag, written by Gson as userId and isStillWorking.
 * The id is a String here, though ClockStatusRequest sends it as an int.
 */
package com.elvetor.trashscan.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportingManagerRequest {

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("isStillWorking")
    @Expose
    private int isStillWorking;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsStillWorking(int isStillWorking) {
        this.isStillWorking = isStillWorking;
    }
}
