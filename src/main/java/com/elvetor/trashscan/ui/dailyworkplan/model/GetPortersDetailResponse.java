/*
 * Gson model of the porter reply: the outer status and Data wrap a list of Records, one per
 * porter, and each Records carries its Activities, each pointing to a Property and a Building.
 * Keys are matched by the @SerializedName strings, and any key the reply lacks leaves its field
 * null or 0. Every class here has getters only, and none implements Serializable.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getPortersDetails: each porter with the latest activity first.
 */
public class GetPortersDetailResponse {

    /**
     * Outer result code; 0 when absent.
     */
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the reply has no data object.
     */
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
         * Inner result code, read through getResponseCode with a capital C, unlike
         * DailyWorkPlanResponse.
         */
        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        /**
         * Null when no records key arrives.
         */
        @SerializedName("records")
        @Expose
        private List<Records> records;

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public List<Records> getRecords() {
            return records;
        }
    }

    public static class Records {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("firstname")
        @Expose
        private String firstname;

        @SerializedName("lastname")
        @Expose
        private String lastname;

        @SerializedName("mobile")
        @Expose
        private String mobile;

        /**
         * Null for a porter sent without activities.
         */
        @SerializedName("activities")
        @Expose
        private List<Activities> activities;

        public String getTitle() {
            return title;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getMobile() {
            return mobile;
        }

        public List<Activities> getActivities() {
            return activities;
        }
    }

    /**
     * activity_performed: "1".."6" (see MarkerInfoWindowAdapter.getActivityName).
     */
    public static class Activities {

        /**
         * Coordinates arrive as strings and must be parsed to numbers before use on a map; a
         * missing key leaves null, which number parsing rejects.
         */
        @SerializedName("lat")
        @Expose
        private String latitude;

        /**
         * The JSON key is "long", a Java keyword, so the field is named longitude and the
         * annotation carries the key.
         */
        @SerializedName("long")
        @Expose
        private String longitude;

        /**
         * Kept as a string code and compared as text.
         */
        @SerializedName("activity_performed")
        @Expose
        private String activity_performed;

        /**
         * Null when the activity has no property object.
         */
        @SerializedName("property")
        @Expose
        private Property property;

        @SerializedName("building")
        @Expose
        private Building building;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getActivity_performed() {
            return activity_performed;
        }

        public Property getProperty() {
            return property;
        }

        public Building getBuilding() {
            return building;
        }
    }

    public static class Property {

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Building {

        /**
         * Field and getter names keep the JSON underscores.
         */
        @SerializedName("building_name")
        @Expose
        private String building_name;

        @SerializedName("unit_number")
        @Expose
        private String unit_number;

        public String getBuilding_name() {
            return building_name;
        }

        public String getUnit_number() {
            return unit_number;
        }
    }
}
