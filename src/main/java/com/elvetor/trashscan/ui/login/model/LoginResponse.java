/*
 * Gson maps a reply with status, message and data onto this class. Data carries the result code
 * and message together with the auth token, user id, subscriber flag and user type, all as ints
 * except the strings. Keys that are absent leave 0 or null.
 */
package com.elvetor.trashscan.ui.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * Public and without a getter, so callers read the field directly.
     */
    @SerializedName("status")
    @Expose
    public int status;

    /**
     * No getter exists for message.
     */
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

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

        /**
         * Read from the JSON key auth_token.
         */
        @SerializedName("auth_token")
        @Expose
        private String authtoken;

        @SerializedName("user_id")
        @Expose
        private int userId;

        /**
         * An int flag taken from is_subscriber, not a boolean.
         */
        @SerializedName("is_subscriber")
        @Expose
        private int isSubscriber;

        @SerializedName("user_type")
        @Expose
        private int userType;

        public int getResponsecode() {
            return responseCode;
        }

        public String getResponsemsg() {
            return responseMsg;
        }

        public String getAuthtoken() {
            return authtoken;
        }

        public int getUserId() {
            return userId;
        }

        public int getIsSubscriber() {
            return isSubscriber;
        }

        public int getUserType() {
            return userType;
        }
    }
}
