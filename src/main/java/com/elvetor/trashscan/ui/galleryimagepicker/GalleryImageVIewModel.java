/*
 * Reads image rows from a media cursor on a background thread and publishes the result as
 * LiveData. A caller passes a cursor and a mode flag to getData. A pooled task walks the cursor,
 * keeps only files that exist and are at least 1 KB, and removes duplicates by bucket id in folder
 * mode or by path in image mode. It then posts the list to the private MutableLiveData, which
 * observers see through the read-only imagesList.
 */
package com.elvetor.trashscan.ui.galleryimagepicker;

import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvetor.trashscan.ui.galleryimagepicker.datamodel.PhotosModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads gallery images and image folders from a media cursor on a background thread
 * and publishes them through {@link #imagesList}.
 */

public class GalleryImageVIewModel extends ViewModel {

    /**
     * Static, so it is shared by every instance; each getData task overwrites it with its own
     * dirStatus from a worker thread.
     */
    public static boolean dir = false;
    private static final String TAG = GalleryImageVIewModel.class.getSimpleName();

    private MutableLiveData<ArrayList<PhotosModel>> _imagesList = new MutableLiveData<>();
    // The external LiveData interface to the property is immutable, so only this class can modify

    public LiveData<ArrayList<PhotosModel>> imagesList = _imagesList;

    /**
     * Each getData call becomes a separate task on this pool of four threads.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);


    public GalleryImageVIewModel() {
    }

    /**
     * method to populate images and folders
     */
    public void getData(boolean dirStatus,Cursor cursor)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dir=dirStatus;
                    ArrayList<PhotosModel> imagesList = new ArrayList<>();
                    String imageBucket = null;
                    String bucketId = null;
                    String imagePath = null;

                    List<String> bucketIdList = new ArrayList<>(); // To store bucket IDs
                    List<String> imagePathList = new ArrayList<>(); // To store image paths

                    // Columns are looked up by index into the adapter's projection array: 4 is the
                    // thumbnail, 2 the bucket name, 3 the bucket id before Android Q, and 1 the
                    // file path.
                    String[] projections = GalleryPickerAdapter.projections;
                    Log.d("MyTag","PhotosData ");
                    // If the cursor is already closed, the loop is skipped and an empty list is
                    // still posted.
                    if (!cursor.isClosed()) {
                        while (cursor.moveToNext()) {
                            String imageThumbNail = cursor.getString(cursor.getColumnIndexOrThrow(projections[4]));
                            imageBucket = cursor.getString(cursor.getColumnIndexOrThrow(projections[2]));

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                            } else {
                                bucketId = cursor.getString(cursor.getColumnIndexOrThrow(projections[3]));
                            }

                            imagePath = cursor.getString(cursor.getColumnIndexOrThrow(projections[1]));

                            Log.d("MyTag", "imageBucket name " + imageBucket);
                            Log.d("MyTag", "bucketId " + bucketId);

                            File file= new File(imagePath);
                            // Integer division to kilobytes, so a 900-byte file gives 0 and is
                            // dropped by the check below, while a 2048-byte file gives 2 and is
                            // kept.
                            long length = file.length() / 1024;

                            if (file.exists() && length > 0){
                                // Folder mode keeps the first image met for each bucket id, with
                                // no thumbnail. Image mode keeps one entry per path, with its
                                // thumbnail.
                                if (dirStatus)
                                {
                                    PhotosModel photosModel = new PhotosModel( bucketId,imageBucket,imagePath,null);
                                    if (!bucketIdList.contains(bucketId)) {
                                        imagesList.add(photosModel);
                                        bucketIdList.add(bucketId);
                                    }
                                }
                                else
                                {

                                    PhotosModel photosModel = new PhotosModel( bucketId,imageBucket,imagePath,imageThumbNail);
                                    if (!imagePathList.contains(imagePath)){
                                        imagesList.add(photosModel);
                                        imagePathList.add(imagePath);
                                    }

                                }
                            }

                        }
                    }

                    // postValue is used because this runs off the main thread; observers receive
                    // the list on the main thread.
                    _imagesList.postValue(imagesList);

                } catch (Exception e) {
                    // A missing column makes getColumnIndexOrThrow throw, which ends up here; then
                    // nothing is posted and observers keep their previous value.
                    Log.e(TAG, "run: " + e.getMessage());
                }
            }
        });

    }
}
