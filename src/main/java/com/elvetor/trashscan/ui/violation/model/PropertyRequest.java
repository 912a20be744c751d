package com.elvetor.trashscan.ui.violation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of getBuilding: the buildings of one property.
 */
public class PropertyRequest {

    @SerializedName("property_id")
    @Expose
    private int propertyId;

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }
}
