/*
 * Gson model of the clock event reply: outer status, then Data with its own responseCode and
 * responseMsg plus the clock-in and clock-out times as strings. Keys map through @SerializedName,
 * missing ones give 0 or null, and data is null when the reply has none.
 */
package com.elvetor.trashscan.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClockTimeResponse {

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

        /**
         * Strings as sent by the server, null when the key is absent.
         */
        @SerializedName("clockInTime")
        @Expose
        private String clockInTime;

        @SerializedName("clockOutTime")
        @Expose
        private String clockOutTime;

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public String getClockInTime() {
            return clockInTime;
        }

        public String getClockOutTime() {
            return clockOutTime;
        }
    }
}
