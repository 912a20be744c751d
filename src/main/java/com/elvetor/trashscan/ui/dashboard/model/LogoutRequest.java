/*
 * Gson request body carrying a user id and a device token, sent under the JSON keys `userId` and
 * `deviceToken` whatever the Java field names are.
 */
package com.elvetor.trashscan.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutRequest {

    @Expose
    @SerializedName("userId")
    private int userid;

    @Expose
    @SerializedName("deviceToken")
    private String devicetoken;

    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
