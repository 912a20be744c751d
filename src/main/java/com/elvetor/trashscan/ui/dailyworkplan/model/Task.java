/*
 * Gson-mapped task record read from JSON and listed inside TaskDetailResponse.Data. Each field is
 * bound to its JSON key by @SerializedName, and the class has getters only, so values arrive only
 * through deserialization. A key absent from the JSON leaves an int at 0 and a string, Pivot or
 * list null. Task and its nested TaskImage implement Serializable, so a task with its images can
 * be put into an Intent or Bundle; that also needs Pivot to be Serializable, which it is.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Task implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("user_id")
    @Expose
    private int user_id;

    @SerializedName("pivot")
    @Expose
    private Pivot pivot;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("barcode_id")
    @Expose
    private String barcode_id;

    @SerializedName("start_date")
    @Expose
    private String start_date;

    @SerializedName("end_date")
    @Expose
    private String end_date;

    @SerializedName("frequency")
    @Expose
    private String frequency;

    @SerializedName("mediaType")
    @Expose
    private String mediaType;

    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;

    @SerializedName("mediaThumb")
    @Expose
    private String mediaThumb;

    /**
     * Kept as the raw int from JSON; nothing here maps it to a boolean, so callers compare the
     * number themselves.
     */
    @SerializedName("is_photo")
    @Expose
    private int is_photo;

    @SerializedName("task_status")
    @Expose
    private int task_status;

    /**
     * Null when the JSON omits the key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("task_image")
    @Expose
    private ArrayList<TaskImage> task_image;



    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public Pivot getPivot() {
        return pivot;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBarcode_id() {
        return barcode_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaThumb() {
        return mediaThumb;
    }

    public int getIs_photo() {
        return is_photo;
    }

    public int getTask_status() {
        return task_status;
    }

    /**
     * Returns the field itself, so a change a caller makes to the list shows up in this task.
     */
    public ArrayList<TaskImage> getTask_image() {
        return task_image;
    }

    /**
     * One image entry of a task; task_id holds an int id rather than a reference to a Task object.
     */
    public static class TaskImage implements Serializable{

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("files_name")
        @Expose
        private String files_name;

        @SerializedName("media_type")
        @Expose
        private String media_type;

        @SerializedName("task_id")
        @Expose
        private int task_id;

        public int getId() {
            return id;
        }

        public String getFiles_name() {
            return files_name;
        }

        public int getTask_id() {
            return task_id;
        }

        public String getMedia_type() {
            return media_type;
        }
    }
}
