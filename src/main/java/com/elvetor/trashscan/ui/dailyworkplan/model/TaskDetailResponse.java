/*
 * Gson envelope for a task-detail reply: a top-level status and message wrap a Data object, which
 * holds a responseCode plus lists of Task and CheckPoint entries. Unlike the nested classes, the
 * envelope has setters, so code can also build or change it. Missing keys leave ints at 0 and
 * data, message and the lists null, so callers must check before iterating.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskDetailResponse {
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("message")
    @Expose
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Inner payload; its responseCode is separate from the outer status, and each list is null
     * when its key is absent.
     */
    public static class Data {

        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("task")
        @Expose
        private ArrayList<Task> task;

        @SerializedName("checkPoint")
        @Expose
        private ArrayList<CheckPoint> checkPoint;


        public int getResponseCode() {
            return responseCode;
        }

        public ArrayList<Task> getTask() {
            return task;
        }
        public ArrayList<CheckPoint> getCheckPoint() {
            return checkPoint;
        }
    }

    /**
     * Checkpoint on a property with unit, building and barcode; it implements Serializable so it
     * can travel in an Intent, and its constructor lets code create one without JSON.
     */
    public static class CheckPoint implements Serializable
    {
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("property_id")
        @Expose
        private int property_id;

        @SerializedName("unit_number")
        @Expose
        private String unit_number;

        @SerializedName("building")
        @Expose
        private String building;

        @SerializedName("barcode_id")
        @Expose
        private String barcode_id;

        @SerializedName("is_route")
        @Expose
        private int is_route;


        /**
         * Assigns all six fields as given, with no checks, so null strings pass through unchanged.
         */
        public CheckPoint(int id, int property_id, String unit_number, String building, String barcode_id, int is_route)
        {
            this.id = id;
            this.property_id = property_id;
            this.unit_number = unit_number;
            this.building = building;
            this.barcode_id = barcode_id;
            this.is_route = is_route;
        }

        public int getId() {
            return id;
        }

        public int getProperty_id() {
            return property_id;
        }

        public String getUnit_number() {
            return unit_number;
        }

        public String getBuilding() {
            return building;
        }

        public String getBarcode_id() {
            return barcode_id;
        }

        /**
         * Returns the raw int despite the is-prefix, so callers compare it against a number rather
         * than using it as a boolean.
         */
        public int isIs_route() {
            return is_route;
        }
    }
}
