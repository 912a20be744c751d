/*
 * Request body of the property detail call, holding only the property id under property_id. It is
 * 0 if the id is never set.
 */
package com.elvetor.trashscan.ui.serviceReport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyDetailRequest {

    @SerializedName("property_id")
    @Expose
    private int propertyId;

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }
}
