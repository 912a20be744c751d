/*
 * Request body for a paged violation list, with building id and unit number as strings and page
 * size and page number as ints. Gson writes them under snake_case keys. The values are fixed at
 * construction, since there are no getters or setters.
 */
package com.elvetor.trashscan.ui.active.model;

import com.google.gson.annotations.SerializedName;

public class ViolationListRequest {

    public ViolationListRequest(String buildingID, String unitNumber, int recordPerPage, int page) {
        this.buildingID = buildingID;
        this.unitNumber = unitNumber;
        this.recordPerPage = recordPerPage;
        this.page = page;
    }

    @SerializedName("building_id")
    private String buildingID;

    @SerializedName("unit_number")
    private String unitNumber;

    @SerializedName("record_per_page")
    private int recordPerPage;

    @SerializedName("page")
    private int page;
}
