package com.elvetor.trashscan.ui.galleryimagepicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo chosen for upload. path is the file name inside filesDir/TrashScan; galleryPath is the
 * gallery file it was copied from ("" for camera shots). Nothing reads the selected flag.
 */
public class ImageModel implements Parcelable {

    private final String path;
    private final String galleryPath;

    public ImageModel(String path, boolean selected, String galleryPath) {
        this.path = path;
        this.galleryPath = galleryPath;
    }

    protected ImageModel(Parcel in) {
        path = in.readString();
        galleryPath = in.readString();
    }

    public String getPath() {
        return path;
    }

    public String getGalleryPath() {
        return galleryPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(galleryPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
