/*
 * Gson model of the assigned-properties reply: an outer status, then data holding its own response
 * code, message and property list. AssignedPropertyActivity checks both codes, keeps the list's
 * entries as its cards, and after a successful action writes the check-in and re-route fields back
 * locally instead of loading again.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of propertiesListV2: the properties assigned to the user.
 */
public class AssignedPropertyResponse {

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
         * Checked only after the outer status is success; any other value here empties the
         * activity's list and shows the no-records text.
         */
        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        /**
         * Null when the key is absent, and the activity then handles the reply like a day with
         * nothing assigned.
         */
        @SerializedName("property_list")
        @Expose
        private ArrayList<PropertyList> propertyList;

        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }

        public ArrayList<PropertyList> getPropertyList() {
            return propertyList;
        }
    }

    /**
     * checkinflag > 0 once checked in today; previews_day_checkout false while an earlier check-in
     * is still open (check_out_pending_date is its date).
     */
    public static class PropertyList {

        /**
         * Sent back as the property id in check-in, checkout and re-route requests, and compared
         * with the work plan property id when a building is opened.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("address")
        @Expose
        private String address;

        @SerializedName("city")
        @Expose
        private String city;

        @SerializedName("state")
        @Expose
        private String state;

        @SerializedName("zip")
        @Expose
        private String zip;

        @SerializedName("checkinflag")
        @Expose
        private int checkinflag;

        @SerializedName("re_route_permission")
        @Expose
        private int reRoutePermission;

        /**
         * Written as 0 or 1 by the activity; only 1 counts as started in the building adapter's
         * check.
         */
        @SerializedName("re_route_started")
        @Expose
        private int reRouteStarted;

        /**
         * If the key is missing, Gson leaves the field false, which reads the same as an earlier
         * check-in still being open.
         */
        @SerializedName("previews_day_checkout")
        @Expose
        private boolean previewsDayCheckout;

        @SerializedName("check_out_pending_date")
        @Expose
        private String checkOutPendingDate;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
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

        public int getCheckinflag() {
            return checkinflag;
        }

        /**
         * The activity writes 1 here after a check-in succeeds, so the card changes without a
         * reload.
         */
        public void setCheckinflag(int checkinflag) {
            this.checkinflag = checkinflag;
        }

        public int getReRoutePermission() {
            return reRoutePermission;
        }

        public int getReRouteStarted() {
            return reRouteStarted;
        }

        public void setReRouteStarted(int reRouteStarted) {
            this.reRouteStarted = reRouteStarted;
        }

        public boolean getPreviewsDayCheckout() {
            return previewsDayCheckout;
        }

        public String getCheckOutPendingDate() {
            return checkOutPendingDate;
        }
    }
}
