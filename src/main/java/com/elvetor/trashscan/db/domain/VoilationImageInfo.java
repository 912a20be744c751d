/*
 * Maps one row of the voilation_image table: an auto-numbered id, the voilation_id it belongs to,
 * and the image path stored in the path column.
 */
package com.elvetor.trashscan.db.domain;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "voilation_image")
public class VoilationImageInfo {
    /**
     * Left at 0 for a new object; the insert treats 0 as absent and lets the database pick the
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "voilation_id")
    public String voilationId;

    /**
     * Private, so persistence code reads and writes it only through getImagePath and setImagePath.
     */
    @ColumnInfo(name = "path")
    private String imagePath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVoilationId() {
        return voilationId;
    }

    public void setVoilationId(String voilationId) {
        this.voilationId = voilationId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @NonNull
    @Override
    public String toString() {
        return "VoilationImageInfo{" +
                "id=" + id +
                ", voilationId='" + voilationId + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
