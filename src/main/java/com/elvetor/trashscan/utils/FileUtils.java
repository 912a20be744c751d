/*
 * Static helpers for files in the app's private TrashScan folder and for copying streams. Two
 * methods build a new .jpg path there named by the current time; they return null when the folder
 * cannot be made or the type is not 1. The others read a stream into bytes, copy one file to
 * another through channels, and write a stream to a file.
 */
package com.elvetor.trashscan.utils;

import android.content.Context;
import android.util.Log;

import com.elvetor.trashscan.utils.customcamera.DateFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Returns only a path; no file is created. The name is "IMG_" plus a timestamp with one-second
     * resolution, so two calls within the same second give the same path.
     */
    public static File getOutputMediaFile(Context context, int type) {
        File mediaStorageDir = new File(context.getFilesDir().getAbsolutePath() + "/TrashScan/");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "Oops! Failed create Attachments directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile = null;

        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    public static File getOutputGalleryMediaFile(int type, Context context) {
        File mediaStorageDir = new File(context.getFilesDir().getAbsolutePath() + "/TrashScan/");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "Oops! Failed create Attachments directory");
                return null;
            }
        }

        // The file name is the number from DateFormatter.currentTimeMillisLocal followed by
        // ".jpg".
        String timeStamp = String.valueOf(DateFormatter.currentTimeMillisLocal());
        File mediaFile;
        if (type == 1) {
            File mediaStorageDir1 = new File(context.getFilesDir().getAbsolutePath() + "/TrashScan/");
            mediaFile = new File(mediaStorageDir1.getAbsolutePath() + File.separator + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1. The stream is not closed here, so the
     * caller still owns it.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    public static void copyFile(File sourceFile, File destFile) throws IOException {
        // A missing source returns quietly, and the destination is left untouched.
        if (!sourceFile.exists()) {
            return;
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            // FileOutputStream truncates an existing destination before the copy.
            destination = new FileOutputStream(destFile).getChannel();
            if (destination != null && source != null) destination.transferFrom(source, 0, source.size());
        } finally {
            // Both channels are closed in the finally block, so they are also closed when the
            // transfer throws.
            if (source != null) source.close();
            if (destination != null) destination.close();
        }
    }

    /**
     * Errors are printed rather than thrown, so the caller cannot tell whether the write
     * succeeded. The output is closed by try-with-resources, and the input stream is closed in the
     * finally block.
     */
    public static void writeStreamToFile(InputStream is, File outfile) {

        try {
            try (OutputStream out = new FileOutputStream(outfile)) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = is.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
