/*
 * Gson model of the clock status reply: outer status, then Data with its own responseCode and
 * responseMsg plus the day's clock flags and times. ReportFragment checks status and responseCode
 * against the success code before reading the flags. Every Data field but responseCode is a
 * String, so the flags need text comparison, and any missing key gives null.
 */
package com.elvetor.trashscan.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of clockInClockOutDetail. The flags are "true"/"false"; isPreviousDayClockOut is "false"
 * while an earlier day is still open (previousDayClockIn is its clock-in). Times are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class ClockStatusResponse {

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
         * JSON key spelled "isClockedin" with a lower-case i; the string must match the server
         * exactly.
         */
        @SerializedName("isClockedin")
        @Expose
        private String isClockedin;

        /**
         * Null when absent; a null-safe check such as "true".equalsIgnoreCase(value) treats that
         * as not clocked out.
         */
        @SerializedName("isClockedOut")
        @Expose
        private String isClockedOut;

        @SerializedName("isPreviousDayClockOut")
        @Expose
        private String isPreviousDayClockOut;

        @SerializedName("previousDayClockIn")
        @Expose
        private String previousDayClockIn;

        /**
         * ReportFragment shows this text as received, without reformatting.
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

        /**
         * The message ReportFragment shows when responseCode fails or the token has expired.
         */
        public String getResponseMsg() {
            return responseMsg;
        }

        public String getIsClockedin() {
            return isClockedin;
        }

        public String getIsClockedOut() {
            return isClockedOut;
        }

        public String getIsPreviousDayClockOut() {
            return isPreviousDayClockOut;
        }

        public String getPreviousDayClockIn() {
            return previousDayClockIn;
        }

        public String getClockInTime() {
            return clockInTime;
        }

        public String getClockOutTime() {
            return clockOutTime;
        }
    }
}
