package com.elvetor.trashscan.ui.galleryimagepicker.datamodel;

import android.database.Cursor;
import android.util.Log;

import com.elvetor.trashscan.ui.galleryimagepicker.GalleryPickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosData {

    public static boolean dir;

    /**
     * Builds one model per usable cursor row. With dir true, only the first row for each distinct
     * bucketId value is kept. With dir false, every usable row is kept. Rows whose file is missing
     * or under 1 KB are dropped.
     */
    public static List<PhotosModel> getData(boolean dir, Cursor c) {
        // This static field is overwritten on every call, so it holds the mode of the latest call.
        PhotosData.dir = dir;
        List<PhotosModel> photosModels = new ArrayList<PhotosModel>();
        List<String> bucketIdList = new ArrayList<String>();
        List<String> imagePathList = new ArrayList<String>();
        String[] projections = GalleryPickerAdapter.projections;
        Log.d("MyTag", "PhotosData");
        while (c.moveToNext()) {
            String imageThumbNail = c.getString(c.getColumnIndex(projections[4]));
            String imageBucket = c.getString(c.getColumnIndex(projections[2]));
            String bucketId = c.getString(c.getColumnIndex(projections[3]));
            String imagePath = c.getString(c.getColumnIndex(projections[1]));
            PhotosModel photosModel = null;
            File file = new File(imagePath);
            // Integer division: a 1023-byte file gives 0 and is skipped below, like a missing
            // file, whose length is 0.
            long size = file.length() / 1024;

            if (file.exists() && size > 0) {
                if (dir) {

                    photosModel = new PhotosModel(bucketId, imageBucket, imagePath, null);//to show folders in recycler
                    if (!bucketIdList.contains(bucketId)) {//to avoid repeating folders
                        photosModels.add(photosModel);
                        bucketIdList.add(bucketId);
                    }
                } else {

                    photosModel = new PhotosModel(bucketId, imageBucket, imagePath, imageThumbNail);//for subfolders

                    if (!imagePathList.contains(imagePath))
                        photosModels.add(photosModel);
                }
            }

        }
        return photosModels;
    }
}
