/*
 * Request body for the notes of one unit: Gson writes the property id and unit number under
 * snake_case keys through its constructor only.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoteListRequest {

    @SerializedName("property_id")
    @Expose
    private int propertyId;

    @SerializedName("unit_number")
    @Expose
    private String unit;

    public NoteListRequest(int propertyId, String unit) {
        this.propertyId = propertyId;
        this.unit = unit;
    }
}
