/*
 * Holds the paging input for an activity-log request. Gson writes the two ints under the keys page
 * and record_per_page, and 0 is sent for any value never set.
 */
package com.elvetor.trashscan.ui.active.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveLogRequest {

    @SerializedName("page")
    @Expose
    private int page;

    @SerializedName("record_per_page")
    @Expose
    private int recordPerPage;

    public void setPage(int page) {
        this.page = page;
    }

    public void setRecordPerPage(int recordPerPage) {
        this.recordPerPage = recordPerPage;
    }
}
