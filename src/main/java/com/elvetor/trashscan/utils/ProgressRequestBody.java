/*
 * Streams a file as an image request body in 2048-byte chunks. After each chunk a percentage is
 * posted to UploadCallbacks on the main thread, then onError after a read or write failure, or
 * onFinish after the last chunk.
 */
package com.elvetor.trashscan.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file upload body (content type image/&lt;imageType&gt;) that reports on the main thread how
 * much of the file has been written.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final String mImageType;
    private final UploadCallbacks mListener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, String imageType, UploadCallbacks listener) {
        mFile = file;
        mImageType = imageType;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/" + mImageType);
    }

    @Override
    public long contentLength() {
        // writeTo sends the whole file, so this length matches the bytes written only while the
        // file is unchanged.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        Handler handler = new Handler(Looper.getMainLooper());
        long uploaded = 0;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing in long arithmetic keeps the result from truncating
                // to 0: with 10,000 bytes, three chunks send 6,144 and 100*6144/10000 gives 61. An
                // empty file never enters the loop, so only onFinish is posted.
                final int percentage = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onProgressUpdate(percentage);
                    }
                });
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            // Rethrown so the HTTP call fails; onFinish is not posted in this case.
            throw e;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }
}
