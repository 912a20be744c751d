/*
 * Gson model of the reasons reply: status, then Data holding its own responseCode, responseMsg and
 * a list of Reason entries, each an id and a text. Keys come from the @SerializedName strings, and
 * absent keys leave 0 or null, so reasons is null when the reply lists none.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getReportIssueReason: the exception reasons a property or building can be reported with.
 */
public class ReportIssueResponse {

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

        @SerializedName("reasons")
        @Expose
        private List<Reason> reasons;

        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }

        public List<Reason> getReasons() {
            return reasons;
        }
    }

    public static class Reason {

        /**
         * An int, the same type as reason_id in ReportIssueSubmitRequest, so it can be passed to
         * setReasonId without conversion.
         */
        @SerializedName("id")
        @Expose
        private int id;

        /**
         * Text to show for the reason; null if the key is missing.
         */
        @SerializedName("reason")
        @Expose
        private String reason;

        public int getId() {
            return id;
        }

        public String getReason() {
            return reason;
        }
    }
}
