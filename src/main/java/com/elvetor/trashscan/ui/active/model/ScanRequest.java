/*
 * Request body holding one barcode id, which Gson writes under the JSON key barcode_id.
 */
package com.elvetor.trashscan.ui.active.model;

import com.google.gson.annotations.SerializedName;

public class ScanRequest {

    @SerializedName("barcode_id")
    private String barcodeId;

    public String getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }
}
