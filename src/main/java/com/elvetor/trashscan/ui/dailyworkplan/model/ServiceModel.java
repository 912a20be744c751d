/*
 * Mutable holder pairing an int id with a Boolean start flag, which stays null until
 * setServiceStarted runs, so unboxing it before then throws.
 */
package com.elvetor.trashscan.ui.dailyworkplan.model;

public class ServiceModel {
    private int id;




    private Boolean isServiceStarted;

    public Boolean getServiceStarted() {
        return isServiceStarted;
    }

    public void setServiceStarted(Boolean serviceStarted) {
        isServiceStarted = serviceStarted;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }



}
