package com.elvetor.trashscan.ui.galleryimagepicker.datamodel;

/**
 * One gallery entry: a folder (thumbnail null) or an image of a folder.
 */
public class PhotosModel {

    private final String bucketId;
    private final String bucketName;
    private final String imagePath;
    private final String thumbnail;

    public PhotosModel(String bucketId, String bucketName, String imagePath, String thumbnail) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.imagePath = imagePath;
        this.thumbnail = thumbnail;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
