/*
 * Gson maps a reply shaped as status, message and a nested data object with responseCode and
 * responseMsg onto this class and Data. Callers read getStatus first and then the code and message
 * inside getData. A key that is missing keeps its Java default: 0 for the ints and null for the
 * strings. A missing data object makes getData return null.
 */
package com.elvetor.trashscan.ui.forgotPassword.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotResponse {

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

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Inner result block. Its responseCode is checked separately from the outer status.
     */
    public static class Data {

        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }
    }
}
