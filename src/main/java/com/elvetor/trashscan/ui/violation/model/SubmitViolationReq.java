/*
 * Carries one violation submission for Gson: a reason id, a required action id, an image string
 * with its image_type, and a barcode id, each under the JSON key its @SerializedName gives. Every
 * field has @Expose, so it stays in the output even from a Gson built to skip unexposed fields.
 */
package com.elvetor.trashscan.ui.violation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitViolationReq
{
   @Expose
   @SerializedName("reasonid")
   private int reasonid;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("barcode_id")
    private String barcodeId;

    @Expose
    @SerializedName("image_type")
    private String image_type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getRequiredactionid()
    {
        return requiredactionid;
    }

    public void setRequiredactionid(int requiredactionid)
    {
        this.requiredactionid = requiredactionid;
    }

    /**
     * Declared after its accessors but serialized like the rest; as an int it is sent as 0 if
     * never set.
     */
    @Expose
   @SerializedName("requiredactionid")
    private int requiredactionid;

    public int getReasonid() {
        return reasonid;
    }

    public void setReasonid(int reasonid) {
        this.reasonid = reasonid;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }
}
