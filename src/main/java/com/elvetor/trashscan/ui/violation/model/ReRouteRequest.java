/*
 * Holds a re-route flag and a property id that Gson maps to the JSON keys reRoute and propertyId;
 * both are boxed, so either can be null until set.
 */
package com.elvetor.trashscan.ui.violation.model;

import com.google.gson.annotations.SerializedName;

public class ReRouteRequest
{
    @SerializedName("reRoute")
    private Boolean reRoute;

    @SerializedName("propertyId")
    private Integer propertyId;

    public Boolean getReRoute() {
        return reRoute;
    }

    public void setReRoute(Boolean reRoute) {
        this.reRoute = reRoute;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }
}
