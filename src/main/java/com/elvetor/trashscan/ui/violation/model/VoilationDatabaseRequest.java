/*
 * Bundles one VoilationInfo with its list of VoilationImageInfo as one Java-serializable object;
 * the fields are public, so the accessors are optional.
 */
package com.elvetor.trashscan.ui.violation.model;

import com.elvetor.trashscan.db.domain.VoilationImageInfo;
import com.elvetor.trashscan.db.domain.VoilationInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the VoilationInfo and every list element are
 * serializable at runtime.
 */
public class VoilationDatabaseRequest implements Serializable
{
    public VoilationInfo voilationInfo;
    public List<VoilationImageInfo> voilationImageInfo;

    public VoilationInfo getVoilationInfo() {
        return voilationInfo;
    }

    public void setVoilationInfo(VoilationInfo voilationInfo) {
        this.voilationInfo = voilationInfo;
    }

    public List<VoilationImageInfo> getVoilationImageInfo() {
        return voilationImageInfo;
    }

    public void setVoilationImageInfo(List<VoilationImageInfo> voilationImageInfo) {
        this.voilationImageInfo = voilationImageInfo;
    }

    @Override
    public String toString() {
        // Null fields print as null, and the list prints through its own toString.
        return "VoilationDatabaseRequest{" +
                "voilationInfo=" + voilationInfo +
                ", voilationImageInfo=" + voilationImageInfo +
                '}';
    }
}
