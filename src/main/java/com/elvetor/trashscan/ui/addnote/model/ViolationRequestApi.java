/*
 * Gson request body for reporting a violation: reason, required action, request and barcode ids, a
 * free-text note, coordinates and a device id, all as strings, plus an int type. Callers fill it
 * through setters before it is serialized.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.SerializedName;

public class ViolationRequestApi {
    @SerializedName("reasonid")
    private String reasonid;
    @SerializedName("special_note")
    private String specialNote;
    @SerializedName("requestid")
    private String requestid;
    @SerializedName("barcode_id")
    private String barcodeId;
    @SerializedName("requiredactionid")
    private String requiredactionid;
    /**
     * Coordinates travel here as strings under the keys long and lat, unlike the numeric pair in
     * the pickup request.
     */
    @SerializedName("long")
    private String lng;
    @SerializedName("lat")
    private String lat;
    @SerializedName("mobile_uniqe_id")
    private String mobile_uniqe_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This field is public and has no SerializedName, so its JSON key comes from the field name
     * rather than from an explicit annotation. As an int it is 0 unless set.
     */
    public int type;

    public String getMobile_uniqe_id() {
        return mobile_uniqe_id;
    }

    public void setMobile_uniqe_id(String mobile_uniqe_id) {
        this.mobile_uniqe_id = mobile_uniqe_id;
    }

    public void setReasonid(String reasonid) {
        this.reasonid = reasonid;
    }

    public String getReasonid() {
        return reasonid;
    }

    public void setSpecialNote(String specialNote) {
        this.specialNote = specialNote;
    }

    public String getSpecialNote() {
        return specialNote;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public void setRequiredactionid(String requiredactionid) {
        this.requiredactionid = requiredactionid;
    }

    public String getRequiredactionid() {
        return requiredactionid;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    @Override
    public String toString() {
        return
                "ViolationRequestApi{" +
                        "reasonid = '" + reasonid + '\'' +
                        ",special_note = '" + specialNote + '\'' +
                        ",requestid = '" + requestid + '\'' +
                        ",barcode_id = '" + barcodeId + '\'' +
                        ",requiredactionid = '" + requiredactionid + '\'' +
                        "}";
    }
}
