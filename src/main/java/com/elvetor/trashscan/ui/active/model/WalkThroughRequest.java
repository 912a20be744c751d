/*
 * Gson request body for a walk-through. It carries building text under the key buliding, latitude
 * and longitude as strings, property and building ids as ints, and a reRoute flag. Each field has
 * a getter and setter, and the object is filled field by field before it is sent.
 */
package com.elvetor.trashscan.ui.active.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalkThroughRequest {

    @Expose
    @SerializedName("buliding")
    private String buliding;
    @Expose
    @SerializedName("lat")
    private String lat;
    /**
     * The field propertyid is sent under the camelCase key propertyId, while buildingId goes out
     * as building_id.
     */
    @Expose
    @SerializedName("propertyId")
    private int propertyid;
    /**
     * The value is sent under the key long, which is a Java keyword and cannot be a field name.
     */
    @Expose
    @SerializedName("long")
    private String longitude;
    @Expose
    @SerializedName("building_id")
    private int buildingId;
    /**
     * Boxed Boolean, so it stays null when never set, and by default Gson leaves null fields out
     * of the JSON.
     */
    @Expose
    @SerializedName("reRoute")
    private Boolean reRoute;

    public Boolean getReRoute() {
        return reRoute;
    }

    public void setReRoute(Boolean reRoute) {
        this.reRoute = reRoute;
    }


    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int building_id) {
        this.buildingId = building_id;
    }

    public String getBuliding() {
        return buliding;
    }

    public void setBuliding(String buliding) {
        this.buliding = buliding;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getPropertyid() {
        return propertyid;
    }

    public void setPropertyid(int propertyid) {
        this.propertyid = propertyid;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
