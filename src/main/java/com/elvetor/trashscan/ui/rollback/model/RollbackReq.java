/*
 * Request body that names an activity by id and carries a latitude and a longitude. All three are
 * strings, and each has its own setter.
 */
package com.elvetor.trashscan.ui.rollback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RollbackReq {

    @SerializedName("activity_id")
    @Expose
    private String activity_id;

    @SerializedName("lat")
    @Expose
    private String lat;

    /**
     * The JSON key is long, a Java keyword, so the field takes another name.
     */
    @SerializedName("long")
    @Expose
    private String lng;

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
