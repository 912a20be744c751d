/*
 * Gson holder for the activation reply. It has status and message at the top and a Data with
 * responseCode and responseMsg, both as strings.
 */
package com.elvetor.trashscan.ui.active.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of activateCodeV2. The caller compares responseCode as a string ("200").
 */
public class ActiveResponse {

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

        /**
         * Declared as a String, unlike the int code in some other replies, so a missing code reads
         * as null rather than 0.
         */
        @SerializedName("responseCode")
        @Expose
        private String responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        public String getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }
    }
}
