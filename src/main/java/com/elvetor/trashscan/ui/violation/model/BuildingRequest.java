package com.elvetor.trashscan.ui.violation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of getUnit: the units of one building of a property.
 */
public class BuildingRequest {

    @SerializedName("property_id")
    @Expose
    private int propertyId;

    @SerializedName("building_id")
    @Expose
    private String buildingId;

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }
}
