/*
 * Gson request body for a pickup location: a property id, unit number, building, coordinates and a
 * reroute flag. Fields are set through plain setters and read back unchanged, and nothing is
 * validated.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickUpV2Request {


    @SerializedName("property_id")
    @Expose
    private int propertyId;

    @SerializedName("unit_number")
    @Expose
    private String unitNumber;

    /**
     * The wire key is spelled buliding exactly as written, so renaming it changes what the server
     * receives.
     */
    @SerializedName("buliding")
    @Expose
    private String building;

    /**
     * The JSON key is long, a Java keyword, so the field carries a different name. Both
     * coordinates are sent as numbers.
     */
    @SerializedName("long")
    @Expose
    private double longitude;

    @SerializedName("lat")
    @Expose
    private double latitude;

    /**
     * A boxed Boolean, so it stays null when never set, unlike the primitive fields, which default
     * to 0.
     */
    @SerializedName("reRoute")
    @Expose
    private Boolean reRoute;

    public Boolean getReRoute() {
        return reRoute;
    }

    public void setReRoute(Boolean reRoute) {
        this.reRoute = reRoute;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }
}
