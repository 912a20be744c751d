/*
 * Gson model of the property detail reply. The outer status and message wrap a Data that holds the
 * result code and message, the property name and four lists. Those lists are buildings with their
 * nested units, porters, tasks, and route check points that reuse the daily work plan types.
 * Buildings and Unit are Serializable, so a building with its units can travel as an Intent extra,
 * while Data and Porter are not. Getters return the stored lists themselves, so a change made
 * through them shows in the model.
 */
package com.elvetor.trashscan.ui.serviceReport.model;

import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.Task;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of subProDetail: today's service of one property (buildings with their units and
 * pickups, the porters assigned, the tasks and the route check points).
 */
public class GetPropertyDetailResponse {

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

        @SerializedName("property_name")
        @Expose
        private String propertyName;

        /**
         * A missing key leaves a list null. Callers that call size() on these lists, such as
         * showDetail for the route check points, rely on the server sending them.
         */
        @SerializedName("buildings")
        @Expose
        private ArrayList<Buildings> buildings;

        @SerializedName("porters")
        @Expose
        private ArrayList<Porter> porters;

        @SerializedName("tasks")
        @Expose
        private ArrayList<Task> tasks;

        @SerializedName("route_check_points")
        @Expose
        private ArrayList<DailyWorkPlanResponse.RouteCheckPoints> routeCheckPoints;

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public ArrayList<Buildings> getBuildings() {
            return buildings;
        }

        public ArrayList<Porter> getPorters() {
            return porters;
        }

        public ArrayList<Task> getTasks() {
            return tasks;
        }

        public ArrayList<DailyWorkPlanResponse.RouteCheckPoints> getRouteCheckPoints() {
            return routeCheckPoints;
        }
    }

    public static class Buildings implements Serializable {

        @SerializedName("building")
        @Expose
        private String building;

        @SerializedName("building_address")
        @Expose
        private String buildingAddress;

        /**
         * The JSON key units maps to the field unit. UnitActivity calls size() on this list
         * directly.
         */
        @SerializedName("units")
        @Expose
        private ArrayList<Unit> unit;

        /**
         * total_pickup and walk_through are ints, so an absent key reads as 0.
         */
        @SerializedName("total_pickup")
        @Expose
        private int totalPickup;

        @SerializedName("walk_through")
        @Expose
        private int walkThrough;

        public String getBuilding() {
            return building;
        }

        public String getBuildingAddress() {
            return buildingAddress;
        }

        public ArrayList<Unit> getUnit() {
            return unit;
        }

        public int getTotalPickup() {
            return totalPickup;
        }

        public int getWalkThrough() {
            return walkThrough;
        }
    }

    public static class Unit implements Serializable {

        @SerializedName("unit_number")
        @Expose
        private String unitNumber;

        @SerializedName("pickup")
        @Expose
        private int pickup;

        public String getUnitNumber() {
            return unitNumber;
        }

        public int getPickup() {
            return pickup;
        }
    }

    /**
     * Not Serializable, so porters are passed around only in memory, for example to showAction
     * through the click listener.
     */
    public static class Porter {

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("firstname")
        @Expose
        private String firstname;

        @SerializedName("lastname")
        @Expose
        private String lastname;

        @SerializedName("email")
        @Expose
        private String email;

        /**
         * May be null or empty. showAction offers the Call button only when it has characters.
         */
        @SerializedName("mobile")
        @Expose
        private String mobile;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
