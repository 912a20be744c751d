/*
 * Mutable holder that pairs a building's address text with its integer id. The constructor sets
 * both values, and each one has a plain getter and setter. Nothing here checks or reformats either
 * value.
 */
package com.elvetor.trashscan.ui.active.model;

public class BuildingModel {

    private String mBuildingAddress;
    private int mBuildingId;

    public BuildingModel(String mBuildingAddress, int mBuildingId) {
        this.mBuildingAddress = mBuildingAddress;
        this.mBuildingId = mBuildingId;
    }

    public String getBuildingAddress() {
        return mBuildingAddress;
    }

    public void setBuildingAddress(String mBuildingAddress) {
        this.mBuildingAddress = mBuildingAddress;
    }

    public int getBuildingId() {
        return mBuildingId;
    }

    public void setBuildingId(int mBuildingId) {
        this.mBuildingId = mBuildingId;
    }
}
