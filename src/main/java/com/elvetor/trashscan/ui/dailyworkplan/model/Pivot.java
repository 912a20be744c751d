/*
 * Gson-mapped pair of integer ids read from a task's pivot object, property_id and task_id; there
 * are no setters, and a key missing from the JSON leaves its value at 0.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pivot implements Serializable {


    @SerializedName("property_id")
    @Expose
    private int property_id;
    @SerializedName("task_id")
    @Expose
    private int task_id;

    public int getProperty_id() {
        return property_id;
    }

    public int getTask_id() {
        return task_id;
    }
}
