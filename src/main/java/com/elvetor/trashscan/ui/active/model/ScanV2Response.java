/*
 * Gson holder for the scan reply. Data describes the scanned barcode's property and unit, and
 * buildingname lists the property's buildings as Building entries, each with an id, a name and an
 * address. Gson fills all fields from the JSON, and the getters expose them read-only. Any key
 * missing from the JSON leaves its field at 0 or null.
 */
package com.elvetor.trashscan.ui.active.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of scanQrcodeV2 for a barcode that can be activated: the property it belongs to
 * (type 1 single family home, 2 garden style apartment, 3 high rise, 4 town home) and its buildings.
 */
public class ScanV2Response {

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
         * An int here, while ActiveResponse and WalkThroughResponse hold their codes as strings.
         */
        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        /**
         * Property type as an int; ActiveRequest takes its type as a string, so the value is
         * converted when it is copied across.
         */
        @SerializedName("type")
        @Expose
        private int type;

        @SerializedName("property_name")
        @Expose
        private String propertyName;

        @SerializedName("address1")
        @Expose
        private String address1;

        @SerializedName("address2")
        @Expose
        private String address2;

        @SerializedName("unit")
        @Expose
        private String unit;

        @SerializedName("unit_address")
        @Expose
        private String unitAddress;

        /**
         * A list of Building objects. It is null, not empty, when the key is missing, so it must
         * be checked before it is used to fill a list.
         */
        @SerializedName("buildingname")
        @Expose
        private List<Building> buildingname;

        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }

        public int getType() {
            return type;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public List<Building> getBuildingname() {
            return buildingname;
        }
    }

    public static class Building {

        /**
         * An int id, the same type as ActiveRequest's building_id.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("building_name")
        @Expose
        private String buildingName;

        @SerializedName("address")
        @Expose
        private String address;

        public int getId() {
            return id;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getAddress() {
            return address;
        }
    }
}
