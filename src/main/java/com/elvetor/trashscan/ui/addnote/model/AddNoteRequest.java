/*
 * Request body that is only written: the caller fills it through setters, and Gson serializes it
 * under the keys in @SerializedName. Unset strings stay null, and Gson's default settings leave
 * them out of the JSON. The int type is always sent, so a request whose type is never set goes out
 * as 0.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of "note": a new note on a unit (type 0) or a property service note (type 1).
 * reason is the note reason id, image a Base64 JPEG/PNG (or empty) of type image_type.
 */
public class AddNoteRequest {

    @SerializedName("address1")
    @Expose
    private String address1;

    @SerializedName("address2")
    @Expose
    private String address2;

    @SerializedName("unit_number")
    @Expose
    private String unitNumber;

    @SerializedName("barcode_id")
    @Expose
    private String barcodeId;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("reason")
    @Expose
    private String reason;

    /**
     * The picture travels inline as text inside the JSON body, not as a separate upload part.
     */
    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("image_type")
    @Expose
    private String imageType;

    @SerializedName("lat")
    @Expose
    private String lat;

    /**
     * Sent under the key long, as in ActiveRequest.
     */
    @SerializedName("long")
    @Expose
    private String lng;

    /**
     * The key string is sent exactly as written, spelling included; any change to it changes the
     * JSON the server receives.
     */
    @SerializedName("mobile_uniqe_id")
    @Expose
    private String mobileUniqeId;

    /**
     * A String, so a numeric id has to be turned into text before it is set.
     */
    @SerializedName("property_id")
    @Expose
    private String propertyId;

    /**
     * A primitive int, so it always appears in the JSON even when it is never set, and 0 is then
     * sent.
     */
    @SerializedName("type")
    @Expose
    private int type;

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMobileUniqeId(String mobileUniqeId) {
        this.mobileUniqeId = mobileUniqeId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
