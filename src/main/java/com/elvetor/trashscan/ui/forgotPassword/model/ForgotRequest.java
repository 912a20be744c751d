/*
 * Gson request body with a single "email" key, filled through setEmail; a null email is left out
 * of the JSON under Gson's default settings.
 */
package com.elvetor.trashscan.ui.forgotPassword.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotRequest {

    @SerializedName("email")
    @Expose
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
