/*
 * Gson maps a reply with status, message and data; data holds a result code and message plus a
 * list of categories, each an id and a label. Callers check getStatus and the inner code before
 * reading getCategoryList. Absent keys leave 0 or null, so a missing category_list makes the
 * getter return null rather than an empty list.
 */
package com.elvetor.trashscan.ui.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetReportIssueCategoryResponse {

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

        /**
         * Null when the category_list key is absent; an empty JSON array gives an empty list.
         */
        @SerializedName("category_list")
        @Expose
        private List<Category> categoryList;

        public int getResponsecode() {
            return responseCode;
        }

        /**
         * The getter name is spelled getReponsemsg; callers must use that spelling.
         */
        public String getReponsemsg() {
            return responseMsg;
        }

        public List<Category> getCategoryList() {
            return categoryList;
        }
    }

    public static class Category {

        @SerializedName("id")
        @Expose
        private int id;

        /**
         * The JSON key "category" is read into the field value, which getValue returns.
         */
        @SerializedName("category")
        @Expose
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
