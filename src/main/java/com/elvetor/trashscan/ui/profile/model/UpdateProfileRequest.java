/*
 * Holds the values sent as the profile update body. Each setter stores its argument unchanged, and
 * the JSON keys come from the SerializedName annotations rather than from the field names.
 */
package com.elvetor.trashscan.ui.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of updateProfile: the mobile number and, when changed, a Base64 profile picture.
 */
public class UpdateProfileRequest {

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("image_type")
    @Expose
    private String imageType;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
