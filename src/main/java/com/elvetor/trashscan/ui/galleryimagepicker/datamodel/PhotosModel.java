package com.elvetor.trashscan.ui.galleryimagepicker.datamodel;

/**
 * One gallery entry: a folder (thumbnail null) or an image of a folder. Nothing reads the
 * thumbnail.
 */
public class PhotosModel {

    private final String bucketId;
    private final String bucketName;
    private final String imagePath;

    public PhotosModel(String bucketId, String bucketName, String imagePath, String thumbnail) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.imagePath = imagePath;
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
}
