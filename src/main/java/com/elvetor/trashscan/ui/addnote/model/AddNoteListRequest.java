/*
 * Gson request body holding two strings, sent under the JSON keys which_date and image_type. The
 * class only stores them, with no validation or defaults, so fields left unset stay null.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddNoteListRequest {


    @SerializedName("which_date")
    @Expose
    private String whichDate;

    @SerializedName("image_type")
    @Expose
    private String image_type;

    public String getWhichDate() {
        return whichDate;
    }

    public void setWhichDate(String whichDate) {
        this.whichDate = whichDate;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }
}
