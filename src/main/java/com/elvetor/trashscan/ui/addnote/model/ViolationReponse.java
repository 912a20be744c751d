/*
 * Gson target for the reply that stores a violation. The outer status sits beside a Data object
 * holding the inner response code and message next to the id. Callers check getStatus, then the
 * inner code, before trusting the id.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of createViolationV1: violation_id is the server id of the stored violation.
 */
public class ViolationReponse {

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
         * A primitive, so it stays 0 when the reply carries no violation_id key.
         */
        @SerializedName("violation_id")
        @Expose
        private int violationId;

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public int getViolationId() {
            return violationId;
        }
    }
}
