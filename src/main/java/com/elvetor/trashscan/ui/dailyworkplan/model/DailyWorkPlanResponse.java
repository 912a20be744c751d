/*
 * Gson maps the work-plan JSON into a tree: the outer reply holds status, message and one Data
 * object, Data carries either a list of Properties or a list of Records, each Properties holds
 * Buildings, and each Buildings holds its Unit and RouteCheckPoints lists. Fields are matched to
 * JSON keys by the @SerializedName strings, not by the Java names, so renaming a field is harmless
 * while changing a string stops that value from loading. A key the reply lacks leaves its field at
 * the Java default: 0 for int, false for boolean, null for strings, lists and objects. Properties
 * and the types nested in it implement Serializable, so a parsed property can go whole through
 * Java serialization.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getEmployescheduleV3/V4, workPlanFillterApiV2, getProperty, getBuilding and getUnit.
 * The plan calls fill properties; getProperty fills records (id and name of each property).
 */
public class DailyWorkPlanResponse {

    /**
     * Outer result code, checked before anything in data; 0 when the key is missing.
     */
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the reply has no data object, so getData() must be checked before reading
     * codes or lists from it.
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

    /**
     * One shape serves every call named above; each reply fills only the keys it sends, so for a
     * given call either properties or recordsList is normally null.
     */
    public static class Data {

        /**
         * Inner result code, a second check after the outer status.
         */
        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        @SerializedName("properties")
        @Expose
        private List<Properties> properties;

        /**
         * The Java name differs from the JSON key "records"; only the key matters to Gson.
         */
        @SerializedName("records")
        @Expose
        private List<Records> recordsList;

        /**
         * Read as an int flag; a reply without the key gives 0.
         */
        @SerializedName("is_manual_pickup")
        @Expose
        private int isManualPickup;

        /**
         * Spelled getResponsecode with a lower-case c, unlike getResponseCode in the dashboard
         * models, so calls must use this spelling.
         */
        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }

        public List<Properties> getProperties() {
            return properties;
        }

        public List<Records> getRecordsList() {
            return recordsList;
        }

        public int getIsManualPickup() {
            return isManualPickup;
        }
    }

    /**
     * type is "1".."4" (single family home, garden style, high rise, town home).
     * property_check_out: 1 open, 2 and 3 done.
     */
    public static class Properties implements Serializable {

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

        /**
         * Kept as a String, so comparisons against the type codes must use strings, not ints.
         */
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Null when the property arrives without buildings, as it is for one built by the
         * two-argument constructor.
         */
        @SerializedName("buildings")
        @Expose
        private List<Buildings> buildings;

        @SerializedName("property_check_out")
        @Expose
        private int propertyCheckOut;

        /**
         * Like the counts below, 0 when the key is absent.
         */
        @SerializedName("task_pending")
        @Expose
        private int taskPending;

        @SerializedName("task_count")
        @Expose
        private int task_count;

        @SerializedName("re_route_started_count")
        @Expose
        private int re_route_started_count;

        /**
         * The JSON key keeps the server's spelling "compeleted"; the string must match exactly for
         * the count to load.
         */
        @SerializedName("re_route_compeleted_count")
        @Expose
        private int re_route_compeleted_count;

        /**
         * The only constructor, filling just id and name for a property built locally; every other
         * field stays at its default (null lists and strings, 0 counts). With no no-argument
         * constructor, Gson creates parsed instances without running this one.
         */
        public Properties(int id, String name) {
            this.id = id;
            this.name = name;
        }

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

        public String getType() {
            return type;
        }

        public List<Buildings> getBuildings() {
            return buildings;
        }

        public int getPropertyCheckOut() {
            return propertyCheckOut;
        }

        public int getTaskPending() {
            return taskPending;
        }

        public int getTask_count() {
            return task_count;
        }

        public int getRe_route_started_count() {
            return re_route_started_count;
        }

        public int getRe_route_compeleted_count() {
            return re_route_compeleted_count;
        }
    }

    /**
     * A building of a property, serializable along with it; buildingId is a String, the same type
     * as building_id in ReportIssueSubmitRequest.
     */
    public static class Buildings implements Serializable {

        @SerializedName("building")
        @Expose
        private String building;

        @SerializedName("building_id")
        @Expose
        private String buildingId;

        @SerializedName("walk_through")
        @Expose
        private int walkThrough;

        /**
         * Null if the building has no units key.
         */
        @SerializedName("units")
        @Expose
        private List<Unit> units;

        /**
         * Checkpoints come in their own list, apart from units, with a route completion count in
         * place of pickup and status.
         */
        @SerializedName("route_check_points")
        @Expose
        private List<RouteCheckPoints> routeCheckPoints;

        public String getBuilding() {
            return building;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public int getWalkThrough() {
            return walkThrough;
        }

        public List<Unit> getUnits() {
            return units;
        }

        public List<RouteCheckPoints> getRouteCheckPoints() {
            return routeCheckPoints;
        }
    }

    /**
     * type must not be null (rows compare it with "routeCheckPoint" and sort by it).
     */
    public static class Unit implements Serializable {

        @SerializedName("unit_number")
        @Expose
        private String unitNumber;

        @SerializedName("address1")
        @Expose
        private String address1;

        @SerializedName("address2")
        @Expose
        private String address2;

        @SerializedName("barcode_id")
        @Expose
        private String barcodeId;

        /**
         * Pickup state as an int from the reply; setPickup lets the app change it after parsing.
         */
        @SerializedName("pickup")
        @Expose
        private int pickup;

        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Read from a JSON boolean; a missing key gives false.
         */
        @SerializedName("status")
        @Expose
        private boolean status;

        public String getUnitNumber() {
            return unitNumber;
        }

        /**
         * Unit is mutable through these setters, so a unit held in a list can be updated in place
         * after parsing.
         */
        public void setUnitNumber(String unitNumber) {
            this.unitNumber = unitNumber;
        }

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getBarcodeId() {
            return barcodeId;
        }

        public void setBarcodeId(String barcodeId) {
            this.barcodeId = barcodeId;
        }

        public int getPickup() {
            return pickup;
        }

        public void setPickup(int pickup) {
            this.pickup = pickup;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    /**
     * Read-only checkpoint entry; it shares the unit_number, address1, barcode_id and type keys
     * with Unit.
     */
    public static class RouteCheckPoints implements Serializable {

        @SerializedName("unit_number")
        @Expose
        private String unitNumber;

        @SerializedName("address1")
        @Expose
        private String address1;

        @SerializedName("barcode_id")
        @Expose
        private String barcodeId;

        /**
         * 0 when the key is missing.
         */
        @SerializedName("route_complete_count")
        @Expose
        private int routeCompleteCount;

        @SerializedName("type")
        @Expose
        private String type;

        public String getUnitNumber() {
            return unitNumber;
        }

        public String getAddress1() {
            return address1;
        }

        public String getBarcodeId() {
            return barcodeId;
        }

        public int getRouteCompleteCount() {
            return routeCompleteCount;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * id and name of one property; id is a String here though Properties.id is an int, so matching
     * the two needs a conversion. Unlike Properties, Records is not Serializable.
     */
    public static class Records {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
