package com.elvetor.trashscan.utils.customcamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class CameraUtils {

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Decodes the JPEG on a worker thread, turns it upright by its EXIF orientation and hands the
     * bitmap to the callback on the main thread (null if the bytes do not decode).
     */
    public static void decodeBitmap(final byte[] jpeg, final BitmapCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Bitmap bitmap = decodeUpright(jpeg);
            main.post(() -> callback.onBitmapReady(bitmap));
        }).start();
    }

    static Bitmap decodeUpright(byte[] jpeg) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            degrees = new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
