/*
 * Request body that the caller fills through setters and Gson turns into JSON under the snake_case
 * keys in @SerializedName. There are no getters, so the object is only written and then
 * serialized. Fields left unset go out as Gson defaults: buildingId as 0, and strings as null,
 * which Gson's default settings leave out of the JSON.
 */
package com.elvetor.trashscan.ui.active.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of activateCodeV2. type is the scanned property's type ("1".."4") as a string.
 */
public class ActiveRequest {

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
     * The coordinates travel as strings, so the caller chooses how they are formatted; the
     * longitude key is the single word long.
     */
    @SerializedName("lat")
    @Expose
    private String latitude;

    @SerializedName("long")
    @Expose
    private String longitude;

    @SerializedName("unit_number")
    @Expose
    private String unitNumber;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("building")
    @Expose
    private String building;

    @SerializedName("floor")
    @Expose
    private String floor;

    @SerializedName("building_address")
    @Expose
    private String buildingAddress;

    /**
     * The only int field, so an unset id is sent as 0 instead of being left out like an unset
     * string.
     */
    @SerializedName("building_id")
    @Expose
    private int buildingId;

    @SerializedName("unit_address")
    @Expose
    private String unitAddress;

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }
}
