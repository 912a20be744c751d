/*
 * Body of the clock status request: one int user id written by Gson under the userId key, 0 if
 * never set.
 */
package com.elvetor.trashscan.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClockStatusRequest {

    @SerializedName("userId")
    @Expose
    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
