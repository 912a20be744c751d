/*
 * Gson model of the profile fetch reply. Status and message sit at the top level. A nested Data
 * carries the result code and message together with the user's title, names, email, mobile,
 * gender, numeric user type and picture link. Only getters exist, so an instance is filled by
 * deserialization and callers can only read it. The outer message has no getter.
 */
package com.elvetor.trashscan.ui.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of userProfile. profile_image is a URL (or empty).
 */
public class UserProfileResponse {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("firstname")
        @Expose
        private String firstname;

        @SerializedName("lastname")
        @Expose
        private String lastname;

        @SerializedName("email")
        @Expose
        private String email;

        @SerializedName("mobile")
        @Expose
        private String mobile;

        @SerializedName("gender")
        @Expose
        private String gender;

        /**
         * Read as an int. If the key is absent it stays 0, as do status and responseCode.
         */
        @SerializedName("user_type")
        @Expose
        private int userType;

        /**
         * Treat both null (key absent) and an empty string as no picture before trying to load it.
         */
        @SerializedName("profile_image")
        @Expose
        private String profileImage;

        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }

        public String getTitle() {
            return title;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getGender() {
            return gender;
        }

        public int getUserType() {
            return userType;
        }

        public String getProfileImage() {
            return profileImage;
        }
    }
}
