/*
 * Gson model of the property list reply. Status and message wrap a Data with the result code, the
 * message and the PropertyListItem entries. Data and its items are Serializable so the whole reply
 * can be put into an Intent. The detail screen reads the list back and uses its position extra as
 * an index into it.
 */
package com.elvetor.trashscan.ui.serviceReport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of subProperties: the properties of the subscriber with their service state today.
 */
public class GetPropertyResponse {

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

    /**
     * Serializable: it is passed to the property detail screen as an Intent extra.
     */
    public static class Data implements Serializable {

        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        /**
         * Declared as a List, but Gson fills it with an ArrayList, which is Serializable, so the
         * reply survives being put into an Intent extra.
         */
        @SerializedName("property_list")
        @Expose
        private List<PropertyListItem> propertyList;

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public List<PropertyListItem> getPropertyList() {
            return propertyList;
        }
    }

    /**
     * position is set on the device (index in the list), not sent by the server.
     */
    public static class PropertyListItem implements Serializable {

        @SerializedName("property_id")
        @Expose
        private int propertyId;

        @SerializedName("property_name")
        @Expose
        private String propertyName;

        /**
         * Missing keys give false here and 0 for the count below.
         */
        @SerializedName("all_complete")
        @Expose
        private boolean allComplete;

        @SerializedName("check_property_count")
        @Expose
        private int checkPropertyCount;

        /**
         * Because it has a SerializedName, a position key in the reply would also fill it.
         * setPosition overwrites that value on the device.
         */
        @SerializedName("position")
        @Expose
        private int position;

        public int getPropertyId() {
            return propertyId;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public boolean isAllComplete() {
            return allComplete;
        }

        public int getCheckPropertyCount() {
            return checkPropertyCount;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
