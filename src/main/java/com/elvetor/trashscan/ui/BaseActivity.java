package com.elvetor.trashscan.ui;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elvetor.trashscan.utils.LocalHelper;

/**
 * Base of the plain (not data-bound) screens: shows them in the app's language and names the
 * storage permissions that can be asked for on the running Android version.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
    }

    /**
     * Permission to store pictures: write access up to Android 9, read access up to Android 12,
     * the media-images permission from Android 13.
     */
    public static String getExternalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /**
     * Permission to read pictures: read access up to Android 12, the media-images permission from
     * Android 13.
     */
    public static String getReadExternalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
