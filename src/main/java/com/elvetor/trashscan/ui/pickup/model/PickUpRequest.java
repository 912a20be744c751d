/*
 * Gson request body for a barcode with its position and optional reroute details; the coordinates
 * are sent as strings.
 */
package com.elvetor.trashscan.ui.pickup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickUpRequest {

    @SerializedName("barcode_id")
    @Expose
    private String barcodeId;

    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("long")
    @Expose
    private String lng;

    /**
     * A boxed Boolean, so leaving it null drops the reRoute key from the JSON under Gson's default
     * settings, while a primitive would always send false.
     */
    @SerializedName("reRoute")
    @Expose
    private Boolean reRoute;

    @SerializedName("reroute_property")
    @Expose
    private String rerouteProperty;

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setReRoute(Boolean reRoute) {
        this.reRoute = reRoute;
    }

    public void setRerouteProperty(String rerouteProperty) {
        this.rerouteProperty = rerouteProperty;
    }
}
