/*
 * Gson request body with five string keys: email, password, device_token, platform and
 * app_version. Each is filled through its own setter; under Gson's default settings any field left
 * null is not written to the JSON.
 */
package com.elvetor.trashscan.ui.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * The field name matches the JSON key device_token exactly.
     */
    @SerializedName("device_token")
    @Expose
    private String device_token;

    @SerializedName("platform")
    @Expose
    private String platform;

    /**
     * The Java field appVersion is written under the JSON key app_version.
     */
    @SerializedName("app_version")
    @Expose
    private String appVersion;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
