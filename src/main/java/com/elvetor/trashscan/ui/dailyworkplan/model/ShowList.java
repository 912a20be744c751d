/*
 * Mutable row of a pick list: id and name identify and label an entry, while selected and pos
 * carry state the list can change through the setters. The Gson annotations let the same object be
 * read from or written to JSON under the id, name, selected and pos keys.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the searchable pick list (CommonUtils.showCustomDialog).
 */
public class ShowList {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("selected")
    @Expose
    private boolean selected;

    /**
     * An int position; 0 both when set to the first entry and when never set.
     */
    @SerializedName("pos")
    @Expose
    private int pos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boolean getter named getSelected rather than isSelected.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
