/*
 * Gson holder for a nested schedule reply. Data lists Properties, each Properties lists Buildings,
 * and each Buildings lists Unit entries that hold a unit's number, address and barcode. A reader
 * walks these levels in order, property, then building, then unit. Each list is null, not empty,
 * when its key is missing from the JSON, so every level needs a null check. All fields are read
 * through getters only.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of addNoteScheduleV3: the properties scheduled on which_date, with buildings and units.
 */
public class AddNotesListResponse {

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
         * Null when the reply has no properties key, so it must be checked before iterating.
         */
        @SerializedName("properties")
        @Expose
        private List<Properties> properties;

        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }

        public List<Properties> getProperties() {
            return properties;
        }
    }

    /**
     * getId() is a primitive int: it is put in an Intent extra that is read with getIntExtra.
     */
    public static class Properties {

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
         * The property type arrives as a String here, while ScanV2Response carries it as an int.
         */
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Each property's own buildings; the list can be null for one property and present for
         * another.
         */
        @SerializedName("buildings")
        @Expose
        private List<Buildings> buildings;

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
    }

    public static class Buildings {

        @SerializedName("building")
        @Expose
        private String building;

        @SerializedName("building_address")
        @Expose
        private String buildingAddress;

        @SerializedName("units")
        @Expose
        private List<Unit> unit;

        public String getBuilding() {
            return building;
        }

        public String getBuildingAddress() {
            return buildingAddress;
        }

        public List<Unit> getUnit() {
            return unit;
        }
    }

    /**
     * Has the same unit_number, address1, address2 and barcode_id keys that AddNoteRequest sends,
     * so a unit taken from this list can fill a note request field for field.
     */
    public static class Unit {

        @SerializedName("unit_number")
        @Expose
        private String unitNumber;

        @SerializedName("address1")
        @Expose
        private String address1;

        @SerializedName("address2")
        @Expose
        private String address2;

        /**
         * Barcode of the unit as a string, the same type as AddNoteRequest's barcode_id.
         */
        @SerializedName("barcode_id")
        @Expose
        private String barcodeId;

        public String getUnitNumber() {
            return unitNumber;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getBarcodeId() {
            return barcodeId;
        }
    }
}
