/*
 * Gson maps a reply with status and a nested data object carrying responseCode and responseMsg.
 * Callers check getStatus and then the data code; message is parsed but has no getter.
 */
package com.elvetor.trashscan.ui.pickup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickUpResponse {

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

        public int getResponsecode() {
            return responseCode;
        }

        /**
         * The getter name is spelled getReponsemsg; callers must use that spelling.
         */
        public String getReponsemsg() {
            return responseMsg;
        }
    }
}
