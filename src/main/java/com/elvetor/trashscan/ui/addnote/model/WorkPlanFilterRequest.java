/*
 * Request body holding one free-text search term, set through its setter and sent by Gson as
 * search_text.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkPlanFilterRequest {

    @SerializedName("search_text")
    @Expose
    private String searchText;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
