/*
 * Gson data holder for the activity-log reply. The reply has an outer envelope with status,
 * message and data, and Data carries a result code, paging counts and a list of activity records.
 * Gson fills the private fields by reflection from the JSON keys named in @SerializedName, so the
 * getters are the usual read path and most fields have no setter. A key missing from the JSON
 * leaves its field at the Java default: 0 for the int fields, and null for the strings and the
 * records list.
 */
package com.elvetor.trashscan.ui.active.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getActivityLog: the user's activities, newest first, one page at a time.
 */
public class ActiveLogResponse {

    /**
     * Envelope status, kept apart from the result code that the inner Data carries as
     * responseCode.
     */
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

    /**
     * Payload of the reply: the result code and message, the paging counts and the page of
     * records.
     */
    public static class Data {

        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        /**
         * An int, so a reply without this key reads as 0 instead of failing.
         */
        @SerializedName("total_no_of_records")
        @Expose
        private int totalNoOfRecords;

        /**
         * Page number echoed by the reply, matched against the page sent in ActiveLogRequest.
         */
        @SerializedName("current_page")
        @Expose
        private int currentPage;

        /**
         * Null, not an empty list, when the key is absent, so a reader must check for null before
         * iterating.
         */
        @SerializedName("records")
        @Expose
        private List<Records> records;

        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }

        public int getTotalNoOfRecords() {
            return totalNoOfRecords;
        }

        public List<Records> getRecords() {
            return records;
        }
    }

    /**
     * One activity of the user. Dates are "yyyy-MM-dd HH:mm:ss"; action, unit_number and floor
     * must not be null (the log rows compare them).
     */
    public static class Records {

        @SerializedName("activity_id")
        @Expose
        private int activityId;

        @SerializedName("action")
        @Expose
        private String action;

        /**
         * Activity kind, rollback kind and rollback flag all arrive as plain ints, with 0 when the
         * key is missing.
         */
        @SerializedName("activity_type")
        @Expose
        private int activityType;

        @SerializedName("rollback_type")
        @Expose
        private int rollbackType;

        @SerializedName("is_rollback")
        @Expose
        private int isRollback;

        /**
         * Kept as the raw string; turning it into a date is left to the reader.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;

        @SerializedName("updated_at")
        @Expose
        private String updatedAt;

        @SerializedName("name")
        @Expose
        private String name;

        /**
         * Property address, city, state, zip and type arrive as separate strings, and any of them
         * may be null.
         */
        @SerializedName("property_address")
        @Expose
        private String propertyAddress;

        @SerializedName("city")
        @Expose
        private String city;

        @SerializedName("state")
        @Expose
        private String state;

        @SerializedName("zip")
        @Expose
        private String zip;

        @SerializedName("property_type")
        @Expose
        private String propertyType;

        @SerializedName("building")
        @Expose
        private String building;

        @SerializedName("floor")
        @Expose
        private String floor;

        @SerializedName("unit_number")
        @Expose
        private String unitNumber;

        @SerializedName("address1")
        @Expose
        private String address1;

        @SerializedName("address2")
        @Expose
        private String address2;

        public int getActivityId() {
            return activityId;
        }

        public String getAction() {
            return action;
        }

        /**
         * Replaces the action text of this record object; the records list holds the same object,
         * so the new text shows wherever the record is read.
         */
        public void setAction(String action) {
            this.action = action;
        }

        public int getActivityType() {
            return activityType;
        }

        public int getRollbackType() {
            return rollbackType;
        }

        public int getIsRollback() {
            return isRollback;
        }

        /**
         * Changes the rollback flag of this parsed record in place, without asking the server.
         */
        public void setIsRollback(int isRollback) {
            this.isRollback = isRollback;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getName() {
            return name;
        }

        public String getPropertyAddress() {
            return propertyAddress;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getZip() {
            return zip;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public String getBuilding() {
            return building;
        }

        public String getFloor() {
            return floor;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }
    }
}
