/*
 * Request body filled through setters and written by Gson as property_id, lat, long and reason;
 * the JSON key "long" is held by the field longitude. For the task call only setProperty_id is
 * needed, since with Gson's defaults the unset strings are left out of the JSON.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of task (property_id only) and propertyCheckout (also lat, long and reason).
 */
public class TaskDetailRequest {

    @SerializedName("property_id")
    @Expose
    private int property_id;

    @SerializedName("lat")
    @Expose
    private String latitude;

    @SerializedName("long")
    @Expose
    private String longitude;

    @SerializedName("reason")
    @Expose
    private String reason;

    public void setProperty_id(int property_id) {
        this.property_id = property_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
