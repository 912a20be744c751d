/*
 * Update body for one note, filled in a single constructor call and written by Gson under
 * snake_case keys such as barcode_id and unit_number. It has no setters, so a change means
 * building a new instance.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of updateNote. Archiving sends is_archive true with status 6; image is a Base64 picture
 * or empty when the picture is unchanged.
 */
public class UpdateNoteRequest {

    @SerializedName("address1")
    @Expose
    private String address1;

    @SerializedName("address2")
    @Expose
    private String address2;

    @SerializedName("barcode_id")
    @Expose
    private String barcodeId;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("image_type")
    @Expose
    private String imageType;

    /**
     * Boxed Booleans. With Gson's default settings a null value is left out of the JSON rather
     * than sent as false.
     */
    @SerializedName("is_archive")
    @Expose
    private Boolean isArchive;

    @SerializedName("is_image_deleted")
    @Expose
    private Boolean isImageDeleted;

    @SerializedName("lat")
    @Expose
    private String lat;

    /**
     * The JSON key is long, which cannot be a Java field name, so the field is lng.
     */
    @SerializedName("long")
    @Expose
    private String lng;

    /**
     * Server id of the note being changed. As a primitive it is always written, unlike the boxed
     * flags.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("reason")
    @Expose
    private String reason;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("unit_number")
    @Expose
    private String unit;

    /**
     * Arguments follow the field order above. Any String or Boolean passed as null is dropped from
     * the output by Gson's default settings.
     */
    public UpdateNoteRequest(String address1, String address2, String barcodeId, String description, String image,
                             String imageType, Boolean isArchive, Boolean isImageDeleted, String lat, String lng,
                             int id, String reason, int status, String unit) {
        this.address1 = address1;
        this.address2 = address2;
        this.barcodeId = barcodeId;
        this.description = description;
        this.image = image;
        this.imageType = imageType;
        this.isArchive = isArchive;
        this.isImageDeleted = isImageDeleted;
        this.lat = lat;
        this.lng = lng;
        this.id = id;
        this.reason = reason;
        this.status = status;
        this.unit = unit;
    }
}
