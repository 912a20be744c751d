/*
 * Gson writes the @Expose fields that the setters filled. Latitude and longitude travel as
 * strings, and callers fill them with String.valueOf of the location's numbers.
 */
package com.elvetor.trashscan.ui.violation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of reportViolation and routeCheck. type 0 = unit, 1 = route check point.
 */
public class ViolationRequest {

    @SerializedName("barcode_id")
    @Expose
    private String barcodeId;

    @SerializedName("lat")
    @Expose
    private String lat;

    /**
     * The JSON key is "long", which is a Java keyword, so the field is named lng.
     */
    @SerializedName("long")
    @Expose
    private String lng;

    @SerializedName("type")
    @Expose
    private int type;

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setType(int type) {
        this.type = type;
    }
}
