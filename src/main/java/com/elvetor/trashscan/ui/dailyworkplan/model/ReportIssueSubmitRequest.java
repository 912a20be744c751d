/*
 * Gson request body built through setters; each field is written under its @SerializedName key,
 * and "long" is carried by the field lng because long is a Java keyword. Unset ints go out as 0,
 * and with Gson's default settings unset strings are left out.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of reportIssue: an exception for a property (building_id "0" for the whole property).
 */
public class ReportIssueSubmitRequest {

    @SerializedName("property_id")
    @Expose
    private int propertyId;

    /**
     * A String, so the whole-property value is the text "0", not a number.
     */
    @SerializedName("building_id")
    @Expose
    private String buildingId;

    @SerializedName("reason_id")
    @Expose
    private int reasonId;

    /**
     * Free text; nothing here checks its length or emptiness.
     */
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("long")
    @Expose
    private String lng;

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
