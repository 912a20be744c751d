/*
 * Gson model with the status, message and data envelope shared by the other replies here, plus the
 * user's time inside data. The time is kept as text, so a caller that needs a date must parse it
 * with the pattern given below. A reply without user_time leaves getUserTime null.
 */
package com.elvetor.trashscan.ui.violation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getUserTime: the current time in the user's zone, "yyyy-MM-dd HH:mm:ss".
 */
public class UserTimeResponse {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        @SerializedName("user_time")
        @Expose
        private String userTime;

        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }

        public String getUserTime() {
            return userTime;
        }
    }
}
