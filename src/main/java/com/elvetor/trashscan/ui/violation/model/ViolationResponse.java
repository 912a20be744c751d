/*
 * Gson model of a reply with an outer status and message and a data object. The data object names
 * the unit (building id and unit number) and carries two pick lists. showViolationDialog turns the
 * reasons and actions into spinner items after a placeholder, and the ids of the chosen items go
 * into the queued violation.
 */
package com.elvetor.trashscan.ui.violation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of reportViolation and routeCheck for a known active barcode: the unit it belongs to and
 * the violation reasons and required actions to choose from.
 */
public class ViolationResponse {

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
         * Passed with the unit number to ViolationHistoryActivity when the form opens the unit's
         * history.
         */
        @SerializedName("building_id")
        @Expose
        private String buildingId;

        @SerializedName("unit_number")
        @Expose
        private String unitNumber;

        /**
         * Null when the key is absent; showViolationDialog then uses an empty list, so its spinner
         * offers only the placeholder.
         */
        @SerializedName("reasons")
        @Expose
        private List<Reason> reasons;

        @SerializedName("actions")
        @Expose
        private List<Action> actions;

        public int getResponsecode() {
            return responseCode;
        }

        public String getReponsemsg() {
            return responseMsg;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public List<Reason> getReasons() {
            return reasons;
        }

        public List<Action> getActions() {
            return actions;
        }
    }

    public static class Reason {

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("reason")
        @Expose
        private String reason;

        /**
         * The id stored as the violation's reason id; the text is only shown.
         */
        public int getId() {
            return id;
        }

        public String getReason() {
            return reason;
        }
    }

    public static class Action {

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("action")
        @Expose
        private String action;

        /**
         * The id stored as the required action id; the text is only shown.
         */
        public int getId() {
            return id;
        }

        public String getAction() {
            return action;
        }
    }
}
