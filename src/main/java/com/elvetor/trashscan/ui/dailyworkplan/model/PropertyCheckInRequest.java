/*
 * Body of a property check-in, filled by setters and written by Gson as property_id, lat and long;
 * "long" sits on the field lng since it is a Java keyword, and an unset id is sent as 0.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyCheckInRequest {

    @SerializedName("property_id")
    @Expose
    private int propertyId;

    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("long")
    @Expose
    private String lng;

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
